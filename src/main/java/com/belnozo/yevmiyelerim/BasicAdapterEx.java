/*
 * Settings list adapter: each row is the platform's one-line layout holding the item's getbilgi
 * text, and the inflater and data come from TemelListeAdapter.
 */
package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Settings menu rows, one text each. The ListView's own item click opens the setting.
 */
class BasicAdapterEx extends TemelListeAdapter<Model_Arr> {

    public BasicAdapterEx(Activity a, ArrayList<Model_Arr> d) {
        super(a, d, a.getResources());
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is itself a TextView, so a recycled row is cast and
        // reused with no lookup.
        TextView vi = (TextView) convertView;
        if(convertView==null){
            vi = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        vi.setText(data.get(position).getbilgi());
        return vi;
    }
}
