/*
 * Shows GunlukDetayRapor_Model rows with the same raporsatirigunluk layout and ViewHolder scheme
 * as CustomListeAdapterGunluk. Here the amounts arrive as strings: the wage is parsed and passed
 * through clsFunctions.FormatliSayi, and the other amounts are shown as returned. An empty list is
 * reported as one placeholder row whose date label reads "...".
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

class CustomListeAdapterGunlukDP extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    /**
     * Untyped list that getView casts to GunlukDetayRapor_Model; an element of any other type
     * throws ClassCastException.
     */
    private ArrayList data;
    private LayoutInflater inflater=null;
    public Resources res;
    GunlukDetayRapor_Model tempValues=null;
    int i=0;

    public CustomListeAdapterGunlukDP(Activity a, ArrayList d,Resources resLocal) {
        activity = a;data = d;res=resLocal;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns 1 for an empty list to make a slot for the placeholder; getView checks data.size()
     * again to tell the two cases apart.
     */
    @Override
    public int getCount() {
        if(data.size()<=0)
            return 1;
        return data.size();
    }

    /**
     * Returns the position, not the model; the record itself is only reachable through data.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }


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
            tempValues = (GunlukDetayRapor_Model) data.get(position);
        }


        // A row is inflated only when no recycled view is offered; otherwise its tagged holder is
        // reused.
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


        // For the placeholder only the date label is written; the other views keep whatever the
        // inflated or recycled row already held.
        if(data.size()<=0)
        {
            holder.txtAy.setText("...");
        }
        else
        {
            tempValues=null;
            tempValues = ( GunlukDetayRapor_Model ) data.get( position );
            String AyAdi = "";

            // Parts are added only when positive, so day 0 leaves the label starting with a space
            // before the month name.
            if (tempValues.getGun() > 0) AyAdi = String.valueOf(tempValues.getGun());
            if (tempValues.getAy() > 0) AyAdi = AyAdi + " " + MyFunc.getMonthName(tempValues.getAy());
            if (tempValues.getYil() > 0) AyAdi = AyAdi + " " + String.valueOf(tempValues.getYil());
            holder.txtAy.setText(AyAdi);
            // An empty wage becomes 0 before Double.valueOf, which would throw
            // NumberFormatException on an empty string.
            String vYevmiye=tempValues.getcYevmiye().toString();
            if (vYevmiye.isEmpty())
            {vYevmiye="0";}

            // The formatted wage gets a trailing space, as the description lines do.
            holder.txtYevmiye.setText(MyFunc.FormatliSayi(Double.valueOf(vYevmiye))+" ");
            // These string amounts are shown as returned, with no number formatting here.
            holder.txtGoturu.setText(tempValues.getcGoturu());
            holder.txtGider.setText(tempValues.getcGider());
            holder.txtSaatli.setText(tempValues.getcSaatli());
            holder.txtTahsilat.setText(tempValues.getcTahsilat());

            // Visibility is set in both branches because a recycled row may still show an earlier
            // record's descriptions.
            if (tempValues.getcAlacakAciklama().toString().isEmpty())
            {
                holder.txtAlacakAciklamasi.setVisibility(View.GONE);
            }else{
                holder.txtAlacakAciklamasi.setVisibility(View.VISIBLE);
                holder.txtAlacakAciklamasi.setText(tempValues.getcAlacakAciklama().toString()+" ");
            }
            if (tempValues.getcTahsilatAciklama().toString().isEmpty())
            {
                holder.txtTahsilatAciklamasi.setVisibility(View.GONE);
            }else{
                holder.txtTahsilatAciklamasi.setVisibility(View.VISIBLE);
                holder.txtTahsilatAciklamasi.setText(tempValues.getcTahsilatAciklama().toString()+" ");  }

            // A new listener holding this position replaces any listener left on the recycled row.
            vi.setOnClickListener(new OnItemClickListener( position ));
        }
        return vi;
    }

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
