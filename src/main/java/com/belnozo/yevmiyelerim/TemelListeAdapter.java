package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * What the list adapters share: the screen, its rows and an inflater. Positions are indexes into
 * the given list, as every caller assumes.
 */
abstract class TemelListeAdapter<T> extends BaseAdapter {

    Activity activity;
    ArrayList<T> data;
    LayoutInflater inflater;
    public Resources res;

    TemelListeAdapter(Activity a, ArrayList<T> d, Resources resLocal) {
        activity = a;data = d;res=resLocal;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }
}
