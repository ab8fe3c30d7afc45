/*
 * Binds YeniRapor_Model rows into the raporsatirigunluk layout, reusing a ViewHolder kept in the
 * view's tag. The layout's two explanation labels are hidden once, when a view is first inflated.
 * The totals are set as the model gives them, and each bind replaces the row's click handler, so a
 * tap reports the row's current position to RaporYeni3.
 */
package com.belnozo.yevmiyelerim;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the yearly summary: the year, with the month's name on a month row, then the totals
 * per pay type, expenses and payments. Tapping a row hands its position to RaporYeni3.
 */
class CustomListeAdapterOzet extends TemelListeAdapter<YeniRapor_Model> {

    public CustomListeAdapterOzet(RaporYeni3 a, ArrayList<YeniRapor_Model> d, Resources resLocal) {
        super(a, d, resLocal);
    }

    public static class ViewHolder{
        public TextView txtAy;
        public TextView txtYevmiye;
        public TextView txtSaatli;
        public TextView txtGoturu;
        public TextView txtGider;
        public TextView txtTahsilat;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        clsFunctions MyFunc = new clsFunctions();
        if(convertView==null){
            vi = inflater.inflate(R.layout.raporsatirigunluk, parent, false);
            holder = new ViewHolder();
            holder.txtAy = (TextView)vi.findViewById(R.id.LblAy);
            // The IDs belong to the shared row layout, so a label's ID need not match the total it
            // shows; these assignments are the only link between them.
            holder.txtYevmiye = (TextView)vi.findViewById(R.id.LblRaporMesai);
            holder.txtSaatli = (TextView)vi.findViewById(R.id.lblUcretliIzin);
            holder.txtGoturu = (TextView)vi.findViewById(R.id.lblUcretsizIzin);
            holder.txtGider = (TextView)vi.findViewById(R.id.lblDetayGider);
            holder.txtTahsilat = (TextView)vi.findViewById(R.id.lblRaporluIzin);
            // Hidden only when a view is inflated; recycled views keep GONE, so no bind repeats
            // this.
            vi.findViewById(R.id.LblRaporMesaiAciklamasi).setVisibility(View.GONE);
            vi.findViewById(R.id.LblRaporIzinAciklamasi).setVisibility(View.GONE);
            vi.setTag(holder);
        }else {
            holder=(ViewHolder)vi.getTag();
        }

        YeniRapor_Model tempValues = data.get(position);
        // A month above 0 puts its name first: month 4 gives the month name, a space, then the
        // year, and month 0 gives the year alone.
        String AyAdi = String.valueOf(tempValues.getYil());
        if (tempValues.getAy() > 0) AyAdi = MyFunc.getMonthName(tempValues.getAy()) + " " + AyAdi;
        holder.txtAy.setText(AyAdi);
        holder.txtYevmiye.setText(tempValues.getYevmiye());
        holder.txtSaatli.setText(tempValues.getSaatli());
        holder.txtGoturu.setText(tempValues.getGoturu());
        holder.txtGider.setText(tempValues.getGider());
        holder.txtTahsilat.setText(tempValues.getTahsilat());

        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RaporYeni3) activity).onItemClick(position);
            }
        });
        return vi;
    }
}
