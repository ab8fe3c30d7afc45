/*
 * Base work-type adapter on the platform's two-line row: the first line is the name, and the
 * second is built from the pay type code and the matching rate getter. CustomListeAdapteris calls
 * this getView and adds its click handler.
 */
package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Work type pick list: the work type's name, and below it its pay type with its rate.
 */
class CustomListeAdapter_spnis extends TemelListeAdapter<is_Model> {

    public CustomListeAdapter_spnis(Activity a, ArrayList<is_Model> d, Resources resLocal) {
        super(a, d, resLocal);
    }

    public static class ViewHolder{
        public TextView txtIsAdi;
        public TextView txtUcret;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if(convertView==null){
            vi = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            holder = new ViewHolder();
            holder.txtIsAdi = (TextView)vi.findViewById(android.R.id.text1);
            holder.txtUcret = (TextView)vi.findViewById(android.R.id.text2);
            vi.setTag(holder);
        }else {
            holder=(ViewHolder)vi.getTag();
        }
        is_Model tempValues = data.get(position);
        holder.txtIsAdi.setText(tempValues.getIsAdi());

        // Pay types: 1 daily, 2 hourly, 3 per piece; any other type shows no rate.
        String tur = tempValues.getUcretlendirmeTuru();
        // Starts empty, so an unknown code also clears text left in a recycled row.
        String ucret = "";
        // The code is compared as a string, so it must not be null; for example "2" with an hourly
        // rate of 50 shows the hourly label, " : ", then 50.
        if (tur.equals("1"))
            ucret = res.getString(R.string.yevmiye) + " : " + tempValues.getGunlukUcret();
        else if (tur.equals("2"))
            ucret = res.getString(R.string.saatli) + " : " + tempValues.getSaatlikUcret();
        else if (tur.equals("3"))
            ucret = res.getString(R.string.goturu) + " : " + tempValues.getParcaUcret();
        holder.txtUcret.setText(ucret);
        return vi;
    }
}
