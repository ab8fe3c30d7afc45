package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Employer pick list: one row per employer showing its title. Positions are indexes into the
 * given list.
 */
class CustomListeAdapter_Isveren extends BaseAdapter {

    Activity activity;
    private ArrayList<SSS_Model> data;
    private LayoutInflater inflater;
    public Resources res;

    public CustomListeAdapter_Isveren(Activity a, ArrayList<SSS_Model> d, Resources resLocal) {
        activity = a;data = d;res=resLocal;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

    public static class ViewHolder{
        public TextView txtBaslik;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if(convertView==null){
            vi = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder();
            holder.txtBaslik = (TextView)vi.findViewById(android.R.id.text1);
            vi.setTag(holder);
        }else {
            holder=(ViewHolder)vi.getTag();
        }
        holder.txtBaslik.setText(data.get(position).getbaslik());
        return vi;
    }
}
