package com.belnozo.yevmiyelerim;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The employer list of isverenler: the pick list's rows, where tapping a row opens its edit form.
 */
class CustomListeAdapterIsveren extends CustomListeAdapter_Isveren {

    public CustomListeAdapterIsveren(isverenler a, ArrayList<SSS_Model> d, Resources resLocal) {
        super(a, d, resLocal);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = super.getView(position, convertView, parent);
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((isverenler) activity).onItemClick(position);
            }
        });
        return vi;
    }
}
