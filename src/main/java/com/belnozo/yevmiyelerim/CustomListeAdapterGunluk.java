/*
 * Shows GunlukRapor_Model rows in the raporsatirigunluk layout for a ListView, one row per model
 * in list order. getView reuses recycled rows through ViewHolder, builds a date label from day,
 * month name and year, writes the four amounts in Double's default string form and shows each
 * description line only when it is non-empty. An empty list is reported as a single placeholder
 * row so the list is never blank.
 */
package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

class CustomListeAdapterGunluk extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    /**
     * Untyped list that getView casts to GunlukRapor_Model; an element of any other type throws
     * ClassCastException.
     */
    private ArrayList data;
    /**
     * Each instance keeps its own inflater, so no adapter holds on to another's activity.
     */
    private LayoutInflater inflater=null;
    public Resources res;
    GunlukRapor_Model tempValues=null;
    int i=0;

    public CustomListeAdapterGunluk(Activity a, ArrayList d,Resources resLocal) {
        activity = a;data = d;res=resLocal;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns 1 for an empty list so the placeholder row has a slot; getView checks data.size()
     * again to tell that case apart.
     */
    @Override
    public int getCount() {
        if(data.size()<=0)
            return 1;
        return data.size();
    }

    /**
     * Returns the position itself, not the model, so a caller that needs the record must read
     * data.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }


    /**
     * Caches the row's TextViews in the view's tag so recycled rows skip findViewById.
     */
    public static class ViewHolder{
        public TextView txtAy;
        public TextView txtYevmiye;
        public TextView txtSaatli;
        public TextView txtGoturu;
        public TextView txtGider;
        public TextView txtTahsilat;
        public TextView txtAlacakAciklamasi;
        public TextView txtTahsilatAciklamasi;
        public TextView txtAyDetay;
    }



    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        clsFunctions MyFunc =new clsFunctions();
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(); //--DECIMAL FORMATI
        DecimalFormat decimalFormat = new DecimalFormat("#.00", otherSymbols);
        tempValues=null;
        if (data.size() > 0) {
            tempValues = (GunlukRapor_Model) data.get(position);
        }


        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in its tag is reused.
        if(convertView==null){
            vi = inflater.inflate(R.layout.raporsatirigunluk, null);
            holder = new ViewHolder();
            holder.txtAy = (TextView)vi.findViewById(R.id.LblAy);
            holder.txtYevmiye = (TextView)vi.findViewById(R.id.LblRaporMesai);
            holder.txtSaatli = (TextView)vi.findViewById(R.id.lblUcretliIzin);
            holder.txtGoturu = (TextView)vi.findViewById(R.id.lblUcretsizIzin);
            holder.txtGider = (TextView)vi.findViewById(R.id.lblDetayGider);
            holder.txtTahsilat = (TextView)vi.findViewById(R.id.lblRaporluIzin);
            holder.txtAlacakAciklamasi = (TextView)vi.findViewById(R.id.LblRaporMesaiAciklamasi);
            holder.txtTahsilatAciklamasi = (TextView)vi.findViewById(R.id.LblRaporIzinAciklamasi);
            vi.setTag(holder);
        }else {
            holder=(ViewHolder)vi.getTag();
         }


        // Placeholder row for an empty list; getCount returned 1, so position 0 arrives here. A
        // recycled row may still show an earlier record, so its values are cleared.
        if(data.size()<=0)
        {
            holder.txtAy.setText("...");
            holder.txtYevmiye.setText("");
            holder.txtSaatli.setText("");
            holder.txtGoturu.setText("");
            holder.txtGider.setText("");
            holder.txtTahsilat.setText("");
            holder.txtAlacakAciklamasi.setVisibility(View.GONE);
            holder.txtTahsilatAciklamasi.setVisibility(View.GONE);
            vi.setOnClickListener(null);
        }
        else
        {
            tempValues=null;
            tempValues = ( GunlukRapor_Model ) data.get( position );
            String AyAdi = "";

            // Each part is added only when positive: day 7, month 3 and a positive year give "7",
            // the month name and the year, while day 0 leaves the label starting with a space.
            if (tempValues.getGun() > 0) AyAdi = String.valueOf(tempValues.getGun());
            if (tempValues.getAy() > 0) AyAdi = AyAdi + " " + MyFunc.getMonthName(tempValues.getAy());
            if (tempValues.getYil() > 0) AyAdi = AyAdi + " " + String.valueOf(tempValues.getYil());
            holder.txtAy.setText(AyAdi);
            // An empty wage string is shown as 0.
            String vYevmiye=tempValues.getYevmiye().toString();
            if (vYevmiye.isEmpty())
            {vYevmiye="0";}
            holder.txtYevmiye.setText(String.valueOf(vYevmiye));

            // Double.toString prints whole numbers with .0, so 3 shows as 3.0 and 12.5 as 12.5.
            holder.txtSaatli.setText(Double.valueOf(tempValues.getSaatli()).toString());
            holder.txtGoturu.setText(Double.valueOf(tempValues.getGoturu()).toString());
            holder.txtGider.setText(Double.valueOf(tempValues.getGider()).toString());
            holder.txtTahsilat.setText(Double.valueOf(tempValues.getTahsilat()).toString());

            // Visibility is set in both branches because a recycled row may still carry the state
            // of an earlier record.
            if (tempValues.getAlacakAciklama().toString().isEmpty())
            {
                holder.txtAlacakAciklamasi.setVisibility(View.GONE);
            }else{
                holder.txtAlacakAciklamasi.setVisibility(View.VISIBLE);
                holder.txtAlacakAciklamasi.setText(tempValues.getAlacakAciklama().toString()+" ");
            }
            if (tempValues.getTahsilatAciklama().toString().isEmpty())
            {
                holder.txtTahsilatAciklamasi.setVisibility(View.GONE);
            }else{
                holder.txtTahsilatAciklamasi.setVisibility(View.VISIBLE);
                holder.txtTahsilatAciklamasi.setText(tempValues.getTahsilatAciklama().toString()+" ");  }


            // A fresh listener holding this position replaces any listener left on the recycled
            // row.
            vi.setOnClickListener(new OnItemClickListener( position ));
        }
        return vi;
    }

    /**
     * Only logs; each row gets its own OnItemClickListener instead.
     */
    @Override
    public void onClick(View v) {
        Log.v("CustomAdapter", "=====Row button clicked");
    }

    /********* Called when Item click in ListView ************/
    private class OnItemClickListener  implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;
        }

        @Override
        public void onClick(View arg0) {


        }
    }
}
