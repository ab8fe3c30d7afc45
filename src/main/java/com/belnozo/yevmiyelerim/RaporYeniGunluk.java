/*
 * Shows a per-day income and collection report for one year and month passed in the launching
 * intent's extras. onCreate opens the database and sets the header, then calls setListData(3) to
 * fill CustomListViewValuesArr before the adapter is built. setListData runs three grouped queries
 * on kayitlar in order. The first creates one row per day. The second adds AB=0 sums into four
 * buckets chosen by UcretlendirmeTuru. The third adds AB=1 sums into Tahsilat. The list is
 * attached only when at least one day was found, and the database helper is closed in onDestroy.
 */
package com.belnozo.yevmiyelerim;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.Locale;

public class RaporYeniGunluk extends AppCompatActivity{

    /**
     * Built over CustomListViewValuesArr in onCreate and set on the list only when that list is
     * non-empty.
     */
    CustomListeAdapterGunluk adapter;
    /**
     * Holds this activity once onCreate runs and is passed to the adapter as its owner.
     */
    public RaporYeniGunluk lst = null;
    /**
     * One entry per day of the chosen month, appended in query order: newest year and month first,
     * then days ascending. Amounts are kept as decimal strings that are parsed, summed and written
     * back as text. The adapter receives this list by reference.
     */
    public ArrayList<GunlukRapor_Model> CustomListViewValuesArr = new ArrayList<>();
    ListView list;
    TextView tKavram,tSearch;
    /**
     * Read from the intent extras; the month is compared as two-character text, so it is expected
     * in the range 1–12.
     */
    private int pYil=0,pAy=0;
    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
    clsFunctions MyFunc = new clsFunctions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.raporyeni);

        initToolbar();
        // The launching intent must carry extras; Bundle.getInt returns 0 for a missing key.
        Bundle bundleg = getIntent().getExtras();
        pYil = bundleg.getInt("pYil");
        pAy = bundleg.getInt("pAy");

        lst = this;
        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();

        // This one readable handle serves all three queries in setListData.
        mDb = mDbHelper.getReadableDatabase();
        // The Turkish locale applies to this database's localized collation.
        mDb.setLocale(new Locale("tr"));

        list = (ListView) findViewById(R.id.listrapor);
        TextView LblAym = (TextView)findViewById(R.id.LblAym);
        LblAym.setText(pYil + " / "+MyFunc.getMonthName(pAy)+" " + getResources().getString(R.string.RaporBaslik));

        // Rows must be filled before the adapter is created and before the emptiness check below
        // reads the list size.
        setListData(3);
        adapter = new CustomListeAdapterGunluk(lst, CustomListViewValuesArr,getResources());
        // With no matching days, no adapter is set and a long toast reports that no records were
        // found.
        if(CustomListViewValuesArr.size() > 0){
            list.setAdapter(adapter);
        }
        else{
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.RaporKayitBulunamadi), Toast.LENGTH_LONG).show();
        }

    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuisverenekstresi));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);

        // The toolbar's back arrow behaves the same as the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    /**
     * Handles a click on the list item at the given position.
     */
    public void onItemClick(int mPosition)
    {
        GunlukRapor_Model tempValues = CustomListViewValuesArr.get(mPosition);
        if(tempValues.getYil()>0 && tempValues.getAy()==0) {

        }
        else if(tempValues.getYil()<=0)
        {
            tempValues.getAy();
        }
    }

    /**
     * Only raporTuru 3 sets the field list, filter and ordering that all three queries share. Pass
     * one builds the day rows, pass two adds receivables by pay type, and pass three adds
     * collections.
     */
    public void setListData(int raporTuru)
    {
        String siralama = "",kosul="",alanlar="";
        // The second and third queries append " AND AB=…" to kosul, so they rely on kosul
        // beginning with the WHERE that case 3 sets.
        switch (raporTuru){
            case 3:
                // substr is 1-based, so Tarih holds the day in characters 1–2, the month in 4–5
                // and the year in 7–10. UcretlendirmeTuru is also part of the grouping.
                alanlar = "substr(Tarih,7,4),substr(Tarih,4,2),substr(Tarih,1,2),UcretlendirmeTuru";
               // The month is matched as text, so single digits are padded: pAy 3 gives '03',
               // while pAy 11 gives '11'.
               if(pAy<10)
                {
                    kosul = "WHERE substr(Tarih,7,4)='"+pYil+"' AND substr(Tarih,4,2)='0"+pAy+"'";
                }
                else{
                    kosul = "WHERE substr(Tarih,7,4)='"+pYil+"' AND substr(Tarih,4,2)='"+pAy+"'";
                }

                siralama = "substr(Tarih,7,4) DESC,substr(Tarih,4,2) DESC,substr(Tarih,1,2) ASC";
                break;
        }


        // Grouping includes UcretlendirmeTuru, so one day can come back once per pay type; the
        // scan below collapses these into a single row.
        String sql =  "SELECT DISTINCT "+ alanlar +" " +
                " FROM kayitlar "+ kosul + " " +
                " GROUP BY "+ alanlar + " " +
                " ORDER BY " + siralama;

        Cursor rs = mDb.rawQuery(sql,null);
        if(rs.getCount() >0) {
            if (rs.moveToFirst()) {
                do {
                    // Columns 0–2 are year, month and day as text; parsing drops leading zeros, so
                    // "03" becomes 3, matching the ints stored in the model.
                    int xYil = Integer.parseInt(rs.getString(0));
                    int xAy = Integer.parseInt(rs.getString(1));
                    int xGun = Integer.parseInt(rs.getString(2));

                    // Compares with every row already added. The loop-local pYil, pAy and pGun
                    // shadow the fields only inside this loop.
                    int lClone = 0;
                    if (CustomListViewValuesArr.size() > 0) {
                        for (int l = 0; l < CustomListViewValuesArr.size(); l++) {
                            int pYil = CustomListViewValuesArr.get(l).getYil();
                            int pAy = CustomListViewValuesArr.get(l).getAy();
                            int pGun = CustomListViewValuesArr.get(l).getGun();
                            if (pYil == xYil && pAy == xAy && pGun==xGun) {
                                lClone = 1;
                            }
                        }
                    }//if
                    if (lClone == 0) {
                        // A new day starts with all five amounts set to "0" and empty
                        // descriptions, so the later Double.valueOf calls on them always have a
                        // number to parse.
                        GunlukRapor_Model satir = new GunlukRapor_Model();
                        satir.setYil(xYil);
                        satir.setAy(xAy);
                        satir.setGun(xGun);
                        satir.setYevmiye("0");
                        satir.setSaatli("0");
                        satir.setGoturu("0");
                        satir.setGider("0");
                        satir.setTahsilat("0");
                        satir.setAlacakAciklama("");
                        satir.setTahsilatAciklama("");
                        CustomListViewValuesArr.add(satir);
                    }

                } while (rs.moveToNext());
            } //if
        }//ifcount>0
        rs.close();

        //Yevmiyeli işlerin alacak toplamları

         sql =  "SELECT Sum(Tutar) as ToplamTutar,"+ alanlar +", Aciklama "+
                " FROM kayitlar "+ kosul + " AND AB=0 " +
                " GROUP BY "+ alanlar +",Aciklama" +
                " ORDER BY " + siralama;
        // Sums Tutar per day, pay type and Aciklama. Column 0 is the sum and 1–3 are year, month
        // and day, while UcretlendirmeTuru and Aciklama are looked up by column name.
        Cursor rsYevmiye = mDb.rawQuery(sql,null);
        if(rsYevmiye.getCount()>0) {
            if (rsYevmiye.moveToFirst()) {
                do {
                    double xToplamTutar = Double.valueOf(rsYevmiye.getString(0));
                    int xUcretlendirmeTuru = Integer.valueOf(rsYevmiye.getString(rsYevmiye.getColumnIndex("UcretlendirmeTuru")).toString());
                    int xYil = Integer.valueOf(rsYevmiye.getString(1));
                    int xAy = Integer.valueOf(rsYevmiye.getString(2));
                    int xGun = Integer.valueOf(rsYevmiye.getString(3));

                    int lClone = 0;
                    int l = 0;
                    if (CustomListViewValuesArr.size() > 0) {
                        for (l = 0; l < CustomListViewValuesArr.size(); l++) {
                            int pYil = CustomListViewValuesArr.get(l).getYil();
                            int pAy = CustomListViewValuesArr.get(l).getAy();
                            int pGun = CustomListViewValuesArr.get(l).getGun();
                            if (pYil == xYil && pAy == xAy && pGun==xGun) {
                                lClone = 1;
                                // Breaking keeps l at the matching row, which the code below
                                // updates.
                                break;
                            }

                        }
                    }//if
                    if (lClone == 1) {
                        // The pay type picks the bucket: 1 Yevmiye, 2 Saatli, 3 Goturu, 99 Gider;
                        // any other type adds nothing. For example, two type-1 entries of 100 and
                        // 150 with the same Aciklama form one group of 250, turning Yevmiye "0"
                        // into "250.0".
                        if(xUcretlendirmeTuru==1) {
                            double xYevmiye =0;
                            xYevmiye = Double.valueOf(CustomListViewValuesArr.get(l).getYevmiye());
                            CustomListViewValuesArr.get(l).setYevmiye(String.valueOf(xYevmiye + xToplamTutar));
                        }
                        else if(xUcretlendirmeTuru==2) {
                            double xSaatli = Double.valueOf(CustomListViewValuesArr.get(l).getSaatli());
                            CustomListViewValuesArr.get(l).setSaatli(String.valueOf(xSaatli + xToplamTutar));
                        }
                        else if(xUcretlendirmeTuru==3) {
                            double xGoturu = Double.valueOf(CustomListViewValuesArr.get(l).getGoturu());
                            CustomListViewValuesArr.get(l).setGoturu(String.valueOf(xGoturu + xToplamTutar));
                        }
                        else if(xUcretlendirmeTuru==99) {
                            double xGider = Double.valueOf(CustomListViewValuesArr.get(l).getGider());
                            CustomListViewValuesArr.get(l).setGider(String.valueOf(xGider + xToplamTutar));
                        }
                        // Runs for every matched group whatever its type, so each group overwrites
                        // the day's description and the last one processed remains.
                        CustomListViewValuesArr.get(l).setAlacakAciklama(rsYevmiye.getString(rsYevmiye.getColumnIndex("Aciklama")).toString());
                    }
                    else {
                        GunlukRapor_Model satir = new GunlukRapor_Model();
                        satir.setYil(xYil);
                        satir.setAy(xAy);
                        satir.setAy(xGun);
                        satir.setYevmiye(rsYevmiye.getString(0));
                        satir.setSaatli("0");
                        satir.setGoturu("0");
                        satir.setGider("0");
                        satir.setTahsilat("0");
                        satir.setAlacakAciklama("");
                        satir.setTahsilatAciklama("");
                        CustomListViewValuesArr.add(satir);
                    }
                } while (rsYevmiye.moveToNext());
            } //if
        }//if count >0
        rsYevmiye.close();

        // Same grouping as above but for AB=1; every sum goes into Tahsilat regardless of pay
        // type.
        sql =  "SELECT Sum(Tutar) as ToplamTutar,"+ alanlar +", Aciklama "+
                " FROM kayitlar "+ kosul + " AND AB=1 " +
                " GROUP BY "+ alanlar +",Aciklama"+
                " ORDER BY " + siralama;

        //Tahsilat toplamları
        Cursor rsTahsilat = mDb.rawQuery(sql,null);

        if(rsTahsilat.getCount()>0) {
            if (rsTahsilat.moveToFirst()) {
                do {
                    double xToplamTutar = Double.valueOf(rsTahsilat.getString(0));
                    int xUcretlendirmeTuru = Integer.valueOf(rsTahsilat.getString(rsTahsilat.getColumnIndex("UcretlendirmeTuru")).toString());
                    int xYil = Integer.valueOf(rsTahsilat.getString(1));
                    int xAy = Integer.valueOf(rsTahsilat.getString(2));
                    int xGun = Integer.valueOf(rsTahsilat.getString(3));

                    int lClone = 0;
                    int l = 0;
                    if (CustomListViewValuesArr.size() > 0) {
                        for (l = 0; l < CustomListViewValuesArr.size(); l++) {
                            int pYil = CustomListViewValuesArr.get(l).getYil();
                            int pAy = CustomListViewValuesArr.get(l).getAy();
                            int pGun = CustomListViewValuesArr.get(l).getGun();
                            if (pYil == xYil && pAy == xAy && pGun==xGun) {
                                lClone = 1;
                                break;
                            }
                        }
                    }//if
                    if (lClone == 1) {
                        // Adds to the day's running collection total and overwrites its collection
                        // description with this group's Aciklama.
                        double xTahsilat = Double.valueOf(CustomListViewValuesArr.get(l).getTahsilat());
                            CustomListViewValuesArr.get(l).setTahsilat(String.valueOf(xTahsilat  + xToplamTutar));
                            CustomListViewValuesArr.get(l).setTahsilatAciklama(rsTahsilat.getString(rsTahsilat.getColumnIndex("Aciklama")).toString());

                    }
                    else {
                        GunlukRapor_Model satir = new GunlukRapor_Model();
                        satir.setYil(xYil);
                        satir.setAy(xAy);
                        satir.setAy(xGun);
                        satir.setYevmiye(rsYevmiye.getString(0));
                        satir.setSaatli("0");
                        satir.setGoturu("0");
                        satir.setGider("0");
                        satir.setTahsilat("0");
                        satir.setAlacakAciklama("");
                        satir.setTahsilatAciklama("");
                        CustomListViewValuesArr.add(satir);
                    }
                } while (rsTahsilat.moveToNext());
            } //if
        }//if
        rsTahsilat.close();

    }

    @Override
    protected void onDestroy() {
        // Closes the helper that opened the database in onCreate, before the activity is torn
        // down.
        mDbHelper.close();
        super.onDestroy();
    }

}
