/*
 * ListView adapter over GunlukDetayRapor_Model rows. It inflates satir_gundetay once per recycled
 * view and keeps that view's fields in a ViewHolder tag. Each bind fills the date and text fields
 * and sets a delete handler that calls the host's Yenile with the row's position and then asks the
 * list to redraw. The handler casts activity, and the constructor accepts only a GunDetayGoster,
 * so that cast holds.
 */
package com.belnozo.yevmiyelerim;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the day detail: the record's date, work name, employer, detail text and note, with a
 * delete button that removes that record through GunDetayGoster.Yenile.
 */
class CustomListeAdapterGunlukDP_ex extends TemelListeAdapter<GunlukDetayRapor_Model> {

    public CustomListeAdapterGunlukDP_ex(GunDetayGoster a, ArrayList<GunlukDetayRapor_Model> d, Resources resLocal) {
        super(a, d, resLocal);
    }

    public static class ViewHolder{
        public TextView txtAy;
        public TextView txtIsAdi;
        public TextView txtIsveren;
        public TextView txtIsDetay;
        public TextView txtAciklama;
        public Button butSil;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        clsFunctions MyFunc = new clsFunctions();
        if(convertView==null){
            vi = inflater.inflate(R.layout.satir_gundetay, parent, false);
            holder = new ViewHolder();
            holder.txtAy = (TextView)vi.findViewById(R.id.LblAy);
            holder.txtIsAdi = (TextView)vi.findViewById(R.id.lblIsAdi);
            holder.txtIsveren = (TextView)vi.findViewById(R.id.lblIsveren);
            holder.txtIsDetay = (TextView)vi.findViewById(R.id.lblIsDetay);
            holder.txtAciklama = (TextView)vi.findViewById(R.id.lblAciklama);
            holder.butSil = (Button)vi.findViewById(R.id.butSil);
            vi.setTag(holder);
        }else {
            // A recycled row already carries its holder in its tag, so no findViewById lookups
            // repeat.
            holder=(ViewHolder)vi.getTag();
        }

        GunlukDetayRapor_Model tempValues = data.get(position);
        // The date reads as CustomListeAdapterGunlukDP shows it: day, month name, year.
        String AyAdi = "";
        // Zero parts are left out: day 5, month 3, year 0 gives the day, a space and the month
        // name, while day 0 makes the text start with a space.
        if (tempValues.getGun() > 0) AyAdi = String.valueOf(tempValues.getGun());
        if (tempValues.getAy() > 0) AyAdi = AyAdi + " " + MyFunc.getMonthName(tempValues.getAy());
        if (tempValues.getYil() > 0) AyAdi = AyAdi + " " + String.valueOf(tempValues.getYil());
        holder.txtAy.setText(AyAdi);
        holder.txtIsAdi.setText(tempValues.getcIsAdi());
        holder.txtIsveren.setText(tempValues.getcIsverenAdi());
        holder.txtIsDetay.setText(tempValues.getcIsDetay());
        holder.txtAciklama.setText(tempValues.getcAlacakAciklama());

        // Each bind replaces the listener, so a recycled button always deletes the row it now
        // shows.
        holder.butSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GunDetayGoster) activity).Yenile(position);
                notifyDataSetChanged();
            }
        });
        return vi;
    }
}
