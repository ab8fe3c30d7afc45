/*
 * Base employer list adapter: it puts each SSS_Model's getbaslik in the platform's one-line row
 * and keeps the text view in a ViewHolder tag. CustomListeAdapterIsveren calls this getView and
 * adds a click handler to the row it returns.
 */
package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Employer pick list: one row per employer showing its title.
 */
class CustomListeAdapter_Isveren extends TemelListeAdapter<SSS_Model> {

    /**
     * Takes any Activity, so the employer screen and the entry screens can all host it.
     */
    public CustomListeAdapter_Isveren(Activity a, ArrayList<SSS_Model> d, Resources resLocal) {
        super(a, d, resLocal);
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
