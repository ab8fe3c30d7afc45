package com.belnozo.yevmiyelerim;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * The work type list of isler: the pick list's rows, where tapping a row opens its edit form.
 */
class CustomListeAdapteris extends CustomListeAdapter_spnis {

    public CustomListeAdapteris(isler a, ArrayList<is_Model> d, Resources resLocal) {
        super(a, d, resLocal);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = super.getView(position, convertView, parent);
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((isler) activity).onItemClick(position);
            }
        });
        return vi;
    }
}
