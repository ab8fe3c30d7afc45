package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Settings menu rows, one text each. The ListView's own item click opens the setting.
 */
class BasicAdapterEx extends BaseAdapter {

    private ArrayList<Model_Arr> data;
    private LayoutInflater inflater;

    public BasicAdapterEx(Activity a, ArrayList<Model_Arr> d) {
        data = d;
        inflater = (LayoutInflater)a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView vi = (TextView) convertView;
        if(convertView==null){
            vi = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        vi.setText(data.get(position).getbilgi());
        return vi;
    }
}
