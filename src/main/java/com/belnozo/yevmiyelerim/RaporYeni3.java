/*
 * Shows an earnings summary read from the kayitlar table: with no year it lists one row per year,
 * and with a year it lists one row per month of that year. onCreate reads the pYil/pAy extras,
 * opens a connection kept until onDestroy, and calls setListData. setListData fills
 * CustomListViewValuesArr in three passes: it creates an empty model for each period, adds summed
 * AB=0 amounts into the field chosen by UcretlendirmeTuru, then adds AB=1 sums into Tahsilat.
 * onItemClick drills down from a yearly row to this screen and from a monthly row to
 * RaporYeniGunluk.
 */
package com.belnozo.yevmiyelerim;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Locale;

public class RaporYeni3 extends AppCompatActivity {

    ListView list;
    CustomListeAdapterOzet adapter;
    TextView tKavram;
    TextView tSearch;
    /**
     * Holds one model per period. setListData fills it, and the adapter and onItemClick read it by
     * position.
     */
    public ArrayList<YeniRapor_Model> CustomListViewValuesArr = new ArrayList<YeniRapor_Model>();
    /**
     * pYil 0 means all years; pAy 0 means no month was chosen.
     */
    private int pYil=0;
    private int pAy=0;
    /**
     * This activity itself, handed to the adapter.
     */
    public RaporYeni3 lst = null;
    clsFunctions MyFunc=new clsFunctions();
    private DatabaseHelper mDbHelper;
    private InterstitialAd mInterstitialAd;
    private SQLiteDatabase mDb;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.raporyeni);
        initToolbar();
         // A key missing from the bundle reads as 0, which selects the all-years report.
         Bundle extras = getIntent().getExtras();
        pYil = extras.getInt("pYil");
        pAy = extras.getInt("pAy");
        lst = this;

        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();
        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));
        list=(ListView)findViewById(R.id.listrapor);
        TextView LblYil=(TextView) findViewById(R.id.LblAym);
        // pYil 0 gives per-year rows (type 1), and a year with pAy 0 gives per-month rows (type
        // 2). When both are set, only the heading is filled here and setListData is not called.
        if(pYil==0)
            setListData(1);
        else if(pYil>0 && pAy==0){
            setListData(2);
            LblYil.setText(pYil + getResources().getString(R.string.RaporBaslik));
        }
        else if(pYil>0 && pAy >0) {
            LblYil.setText(pYil + " / "+MyFunc.getMonthName(pAy)+" "+ getResources().getString(R.string.RaporBaslik));
        }

        adapter=new CustomListeAdapterOzet(lst, CustomListViewValuesArr,getResources());
        // The adapter is attached only when at least one period was found; otherwise a toast
        // reports that there are no records.
        if(CustomListViewValuesArr.size()>0)
            list.setAdapter( adapter );
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.RaporKayitBulunamadi) , Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The back arrow calls onBackPressed. This method also starts the ads SDK and either hides the
     * banner or loads an ad, depending on GetReklamDurumu().
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.YillikRapor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView=(AdView) findViewById(R.id.adView);

        ReklamIslemleri cReklam=new ReklamIslemleri(this);
        if (cReklam.GetReklamDurumu())
            mAdView.setVisibility(View.GONE);
       else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

    }

    /**
     * Builds SQL from string pieces and slices Tarih by position, assuming a day, month, year
     * layout. For example, for "25.03.2021", substr(7,4) is "2021", substr(4,2) is "03" and
     * substr(1,2) is "25". Type 1 groups by year, and type 2 groups by year and month within pYil.
     * The matching loops below handle only types 1 and 2.
     */
    public void setListData(int RaporTipi)
    {
        Boolean RaporItemBul=false;
        Boolean RaporItemTutarBul=false;
        String str="";
        String strOrderBy="";
        String strGroupBy="";
        if(RaporTipi==1)
        {
            strOrderBy="substr(Tarih,7,4) DESC";
            strGroupBy="substr(Tarih,7,4),UcretlendirmeTuru";
        }
        if(RaporTipi==2)
        {
            //ay bazında rapor
            str="WHERE substr(Tarih,7,4)='"+pYil+"'";
            strOrderBy="substr(Tarih,7,4) DESC,substr(Tarih,4,2) DESC";
            strGroupBy="substr(Tarih,7,4),substr(Tarih,4,2),UcretlendirmeTuru";
        }
        if(RaporTipi==3)
        {
            //gün bazında rapor
            strOrderBy="substr(Tarih,7,4) DESC,substr(Tarih,4,2) DESC,substr(Tarih,1,2) DESC";
            strGroupBy="substr(Tarih,7,4),substr(Tarih,4,2),substr(Tarih,1,2),UcretlendirmeTuru";
        }
        // Selects each distinct (period, UcretlendirmeTuru) pair; several pairs can share a
        // period, so the loop below adds a model only for periods not seen yet.
        String sql1="SELECT DISTINCT "+strGroupBy +" FROM kayitlar "+str+" GROUP BY "+strGroupBy +" ORDER BY " + strOrderBy;
        Cursor cursor= mDb.rawQuery(sql1,null);
        if(cursor.getCount()>0 ){
            if(cursor.moveToFirst()){
                do {
                    // Columns follow strGroupBy: column 0 is the year, and column 1 is the month
                    // in type 2 (in type 1 it is UcretlendirmeTuru and is not read here).
                    int nYil=Integer.valueOf(cursor.getString(0));
                    int nAy=0;
                    if(RaporTipi==2)
                        nAy=Integer.valueOf(cursor.getString(1));
                    RaporItemBul=false;
                    if(CustomListViewValuesArr.size()>0) {
                        // Linear scan; continue keeps the scan going, but RaporItemBul stays true
                        // once it is set.
                        for(int i=0;i<CustomListViewValuesArr.size();i++) {
                            int nModelYil=CustomListViewValuesArr.get(i).getYil();
                            int nModelAY=CustomListViewValuesArr.get(i).getAy();
                            if(RaporTipi==1) {
                                if (nModelYil == nYil) {
                                    RaporItemBul = true;
                                    continue;
                                }
                            }
                            if(RaporTipi==2){
                                if (nModelYil == nYil && nModelAY==nAy) {
                                    RaporItemBul = true;
                                    continue;
                                }
                            }
                        }
                    }
                    // New periods start with every amount as the string "0", so the later passes
                    // can parse and add to them.
                    if(!RaporItemBul) {
                        YeniRapor_Model md=new YeniRapor_Model();
                        md.setYil(nYil);
                        md.setAy(nAy);
                        md.setYevmiye("0");
                        md.setSaatli("0");
                        md.setGoturu("0");
                        md.setGider("0");
                        md.setTahsilat("0");
                        CustomListViewValuesArr.add(md);
                     }
                } while(cursor.moveToNext());
            }
        }
        cursor.close();

        //yevmiye rapor
        String sqlKoşulYevmiye=str;
        // Type 1 has no WHERE in str, so a KayitID>0 condition is supplied to let " AND AB=0" form
        // a complete clause.
        if(RaporTipi==1)
            sqlKoşulYevmiye="WHERE KayitID>0";
        // The sum is column 0, so the grouping columns shift by one: the year is column 1, and the
        // month is column 2 in type 2.
        String SorguYevmiye="SELECT Sum(Tutar) as ToplamTutar,"+strGroupBy +"  FROM kayitlar "+sqlKoşulYevmiye+" AND AB=0  GROUP BY "+strGroupBy +" ORDER BY " + strOrderBy;
        Cursor cRaporYevmiye= mDb.rawQuery(SorguYevmiye,null);
        if(cRaporYevmiye.getCount()>0){
            if(cRaporYevmiye.moveToFirst()) {
                do
                {
                    Double dTutar=Double.valueOf(cRaporYevmiye.getString(0));
                    // UcretlendirmeTuru is read by name because its column position differs
                    // between report types.
                    int UcretlendirmeTuru= Integer.valueOf(cRaporYevmiye.getString(cRaporYevmiye.getColumnIndex("UcretlendirmeTuru")).toString());
                    int nYil=Integer.valueOf(cRaporYevmiye.getString(1));
                    int nAy=0;
                    if(RaporTipi==2)
                        nAy=Integer.valueOf(cRaporYevmiye.getString(2));
                    RaporItemTutarBul=false;
                    int RaporItemIndex=0;
                    if(CustomListViewValuesArr.size()>0) {
                        // break leaves RaporItemIndex on the matching model, which the branch
                        // below updates.
                        for(RaporItemIndex=0;RaporItemIndex<CustomListViewValuesArr.size();RaporItemIndex++) {
                            int nModelYil=CustomListViewValuesArr.get(RaporItemIndex).getYil();
                            int nModelAY=CustomListViewValuesArr.get(RaporItemIndex).getAy();
                            if(RaporTipi==1) {
                                if (nYil == nModelYil) {
                                    RaporItemTutarBul = true;
                                    break;
                                }
                            }
                            if(RaporTipi==2) {
                                if (nYil == nModelYil && nAy==nModelAY) {
                                    RaporItemTutarBul = true;
                                    break;
                                }
                            }
                        }
                    }
                    if(RaporItemTutarBul)
                    {
                        // Amounts are strings, so each is parsed, added to and stored back. Types
                        // 1, 2, 3 and 99 add into Yevmiye, Saatli, Goturu and Gider; any other
                        // value is not added. For example, year 2021 with a type 1 sum of 300 and
                        // a type 2 sum of 120 ends with Yevmiye "300.0" and Saatli "120.0".
                        if(UcretlendirmeTuru==1) {
                            Double dOncekiTutar = Double.valueOf(CustomListViewValuesArr.get(RaporItemIndex).getYevmiye());
                            CustomListViewValuesArr.get(RaporItemIndex).setYevmiye(String.valueOf(dOncekiTutar + dTutar));
                        }
                        else if(UcretlendirmeTuru==2)
                        {
                            Double dOncekiTutar = Double.valueOf(CustomListViewValuesArr.get(RaporItemIndex).getSaatli());
                            CustomListViewValuesArr.get(RaporItemIndex).setSaatli(String.valueOf(dOncekiTutar + dTutar));
                        }
                        else if(UcretlendirmeTuru==3)
                        {
                            Double dOncekiTutar = Double.valueOf(CustomListViewValuesArr.get(RaporItemIndex).getGoturu());
                            CustomListViewValuesArr.get(RaporItemIndex).setGoturu(String.valueOf(dOncekiTutar + dTutar));
                        }
                        else if(UcretlendirmeTuru==99)
                        {
                            Double dOncekiTutar = Double.valueOf(CustomListViewValuesArr.get(RaporItemIndex).getGider());
                            CustomListViewValuesArr.get(RaporItemIndex).setGider(String.valueOf(dOncekiTutar + dTutar));
                        }
                    }
                    else
                    {
                        // Reached only for a period the first pass did not create; the whole sum
                        // is stored in Yevmiye.
                        YeniRapor_Model md=new YeniRapor_Model();
                        md.setYil(nYil);
                        md.setAy(nAy);
                        md.setYevmiye(cRaporYevmiye.getString(0));
                        md.setSaatli("0");
                        md.setGoturu("0");
                        md.setGider("0");
                        md.setTahsilat("0");
                        CustomListViewValuesArr.add(md);
                    }

                }while(cRaporYevmiye.moveToNext());
            }
        }
        cRaporYevmiye.close();

        //Tahsilatlar
        String Sorgu="SELECT Sum(Tutar) as ToplamTutar,"+strGroupBy +"  FROM kayitlar "+sqlKoşulYevmiye + " AND AB=1  GROUP BY "+strGroupBy +" ORDER BY " + strOrderBy;
        // Uses the same grouping as the pass above but over AB=1 rows; because UcretlendirmeTuru
        // is still grouped, several rows can add into one period's Tahsilat.
        Cursor cRaporTahsilat= mDb.rawQuery(Sorgu,null);
        if(cRaporTahsilat.getCount()>0){
            if(cRaporTahsilat.moveToFirst()){
                do {
                    Double dTutar=Double.valueOf(cRaporTahsilat.getString(0));
                    int nYil=Integer.valueOf(cRaporTahsilat.getString(1));
                    int nAy=0;
                    if(RaporTipi==2)
                        nAy=Integer.valueOf(cRaporTahsilat.getString(2));

                    RaporItemTutarBul=false;
                    int RaporItemIndex=0;
                    if(CustomListViewValuesArr.size()>0) {
                        for(RaporItemIndex=0;RaporItemIndex<CustomListViewValuesArr.size();RaporItemIndex++) {
                            int nModelYil=CustomListViewValuesArr.get(RaporItemIndex).getYil();
                            int nModelAY=CustomListViewValuesArr.get(RaporItemIndex).getAy();
                            if(RaporTipi==1) {
                                if (nYil == nModelYil) {
                                    RaporItemTutarBul = true;
                                    break;
                                }
                            }
                            if(RaporTipi==2) {
                                if (nYil == nModelYil && nAy==nModelAY) {
                                    RaporItemTutarBul = true;
                                    break;
                                }
                            }
                        }
                    }
                    if(RaporItemTutarBul)
                    {

                        // Tahsilat accumulates by the same parse-add-store steps, whatever the
                        // UcretlendirmeTuru.
                        Double dOncekiTutar=Double.valueOf(CustomListViewValuesArr.get(RaporItemIndex).getTahsilat());
                        CustomListViewValuesArr.get(RaporItemIndex).setTahsilat(String.valueOf(dOncekiTutar+dTutar));

                    }
                    else
                    {
                        YeniRapor_Model md=new YeniRapor_Model();
                        md.setYil(nYil);
                        md.setAy(nAy);
                        md.setYevmiye(cRaporTahsilat.getString(0));
                        md.setSaatli("0");
                        md.setGoturu("0");
                        md.setGider("0");
                        md.setTahsilat("0");
                        CustomListViewValuesArr.add(md);
                    }

                } while(cRaporTahsilat.moveToNext());
            }
        }
        cRaporTahsilat.close();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper that owns mDb, which was opened in onCreate.
        mDbHelper.close();
        super.onDestroy();
    }

    /**
     * mPosition indexes CustomListViewValuesArr directly, so it must match the order the adapter
     * was given. A row with a year and month 0 reopens this activity for that year; a row with a
     * month opens RaporYeniGunluk with both values.
     */
    public void onItemClick(int mPosition)
    {

        YeniRapor_Model tempValues = CustomListViewValuesArr.get( mPosition );
        if(tempValues.getYil()>0 && tempValues.getAy()==0) {
            Intent raporIntent = new Intent();
            Bundle extras = new Bundle();

            extras.putInt("pYil", tempValues.getYil());
            extras.putInt("pAy", 0);
            raporIntent.putExtras(extras);
            raporIntent.setClass(getApplicationContext(), RaporYeni3.class);
            startActivity(raporIntent);

        }
        else if(tempValues.getYil()>0 || tempValues.getAy()>0) {
            Intent raporIntent = new Intent();
            Bundle extras = new Bundle();

            extras.putInt("pYil", tempValues.getYil());
            extras.putInt("pAy", tempValues.getAy());
            raporIntent.putExtras(extras);
            raporIntent.setClass(getApplicationContext(), RaporYeniGunluk.class);
            startActivity(raporIntent);
        }
    }

}
