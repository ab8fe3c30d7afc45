/*
 * Shows every record saved for one calendar day, passed in as the "pDetayTarihi" extra, and lets
 * the user delete them. onCreate opens the database, works out a currency suffix, then calls
 * setListData. setListData queries kayitlar with job type and employer joined in, and turns each
 * row into a GunlukDetayRapor_Model with a formatted detail text. The list is attached only when
 * that query found rows. The options menu can wipe the whole day through mDb, which is opened in
 * onCreate and closed in onDestroy, while Yenile deletes a single record through its own helper.
 */
package com.belnozo.yevmiyelerim;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

import java.util.ArrayList;
import java.util.Currency;
import java.util.Locale;

public class GunDetayGoster extends AppCompatActivity  {

    CustomListeAdapterGunlukDP_ex adapter;
    ListView list;

    /**
     * Rows built by setListData; the adapter receives this same list, and Yenile removes entries
     * from it by position.
     */
    public ArrayList<GunlukDetayRapor_Model> CustomListViewValuesArr = new ArrayList<>();

    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    double nOzetYevmiye;
    double nOzetSaatli;
    double nOzetGoturu;
    double nOzetTahsilat;

    TextView tKavram,tSearch;
    /**
     * Day to report, expected with the day in characters 1–2, the month in 4–5 and the year in
     * 7–10, since every query slices it with substr at those positions.
     */
    private String cRaporTarihi="";
    /**
     * Currency text appended after every amount in the detail lines; it stays empty when the
     * device locale gives no usable currency.
     */
    private String tmpParaBirimi;
    public  RaporYeniGunluk lst=null;
    private AdView bannerReklam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lygundetaygoster);
        initToolbar();

        /* Aktiviteden gelen değerlere erişmek için öncelikle bir bundle oluşturuyoruz. */
        Bundle extras = getIntent().getExtras();
        /* Şimdi de aktiviteden gelen değerleri String değişkenlerine atıyoruz.*/
        cRaporTarihi = extras.getString("pDetayTarihi");

        /* create a database helper for working with the database */
        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();
        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));
        tmpParaBirimi = "";

        try {
            // Currency.getInstance throws for a device locale without a supported country, so the
            // catch leaves the suffix empty.
            Currency currency = Currency.getInstance(getResources().getConfiguration().locale);
            String symbol = currency.getSymbol();
            // \w strips letters, digits and underscore, so a symbol like "US$" keeps only "$" and
            // an all-letter symbol leaves an empty suffix.
            tmpParaBirimi= symbol.replaceAll("\\w", "");
        } catch (Exception e) {
            tmpParaBirimi = "";
        }

        list = (ListView) findViewById(R.id.listrapor);
        ((TextView) findViewById(R.id.LblAym)).setText(cRaporTarihi);

        // The list must be filled before the adapter is built, since the adapter gets
        // CustomListViewValuesArr and the size check below decides whether anything is attached.
        setListData(3);

        adapter=new CustomListeAdapterGunlukDP_ex( this, CustomListViewValuesArr,getResources());
        // With no rows the ListView gets no adapter at all and only a toast is shown.
        if(CustomListViewValuesArr.size()>0)
            list.setAdapter( adapter);
        else
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.RaporKayitBulunamadi), Toast.LENGTH_LONG).show();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuTakvim));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        //REKLAMLARI AYARLA
        ReklamIslemleri reklam=new ReklamIslemleri(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = (AdView)findViewById(R.id.adView);
        // When GetReklamDurumu returns true the banner is hidden and no ad request is sent;
        // otherwise an ad is loaded into it.
        if (reklam.GetReklamDurumu()) {
            mAdView.setVisibility(View.GONE);
        }else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_temizle, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up button finishes directly; any other item from menu_temizle opens the
        // confirmation dialog.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }else {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            // Matches year, month and day separately by slicing both the stored
                            // tarih and the report date, so every record of that day is deleted;
                            // separators and any text after position 10 are not compared.
                            String sql="DELETE FROM kayitlar WHERE substr(tarih,7,4)=substr(?,7,4) AND substr(tarih,4,2)=substr(?,4,2)  AND substr(tarih,1,2)=substr(?,1,2)";
                            mDb.execSQL(sql, new Object[]{cRaporTarihi, cRaporTarihi, cRaporTarihi});
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                    // Runs for either button, so the screen closes whether or not anything was
                    // deleted.
                    finish();
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.ListedekiKayitlariSil)).setPositiveButton(getResources().getString(R.string.sEvet), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.sHayir), dialogClickListener).show();


        }
                 return super.onOptionsItemSelected(item);
    }

    /**
     * Only RaporTipi 3 adds the date columns, the filter and the ordering; the column indices read
     * below assume those three date columns sit at positions 1 to 3.
     */
    public void setListData(int RaporTipi){
        /*secili günün kayıtlarını listeye basacak*/
        String qYil="";
        String qAlanlar="";
        String qSira="";
        // Null when RaporTipi is not 3, so rawQuery then gets no bound arguments.
        String[] qParametreler=null;
        if (RaporTipi==3)
        {
            // Rebuilds both sides as yyyy-mm-dd so SQLite DATE() can compare them; with the same
            // date bound at both ends, BETWEEN keeps only that one day.
            qYil="WHERE DATE(substr(Tarih,7,4) || '-' || substr(Tarih,4,2) || '-' || substr(Tarih,1,2)) BETWEEN  DATE(substr(?,7,4) || '-' || substr(?,4,2) || '-' || substr(?,1,2))  AND DATE(substr(?,7,4) || '-' || substr(?,4,2) || '-' || substr(?,1,2))";
            String tarih = String.valueOf(cRaporTarihi);
            // Six copies, because each of the six ? placeholders in the filter takes the same
            // date.
            qParametreler = new String[]{tarih, tarih, tarih, tarih, tarih, tarih};

            qAlanlar="substr(Tarih,7,4)," +
                    "    substr(Tarih,4,2),"+
                    "    substr(Tarih,1,2)";

            qSira=" substr(Tarih,7,4) DESC," +
                    "substr(Tarih,4,2) DESC," +
                    "substr(Tarih,1,2) ASC ";
        }

        // Resulting column order is 0 Tutar, 1 to 3 year, month and day, 4 Aciklama, 5
        // UcretlendirmeTuru, 6 GunlukUcret, 7 SaatlikUcret, 8 SaatSure, 9 DakikaSure, 10
        // ParcaUcret, 11 ParcaSayisi, 12 isAdi, 13 Unvan and 14 KayitID; the LEFT joins keep
        // records with no job type or employer, leaving 12 or 13 null.
        String sql="SELECT (Tutar) as ToplamTutar," +
                qAlanlar +
                ", kayitlar.Aciklama,"+
                "kayitlar.UcretlendirmeTuru," +
                "kayitlar.GunlukUcret," +
                "kayitlar.SaatlikUcret,"+
                "kayitlar.SaatSure,"+
                "kayitlar.DakikaSure,"+
                "kayitlar.ParcaUcret,"+
                "kayitlar.ParcaSayisi,"+
                "isTurleri.isAdi,"+
                "isveren.Unvan," +
                "kayitlar.KayitID "+
                " FROM kayitlar" +
                " LEFT OUTER JOIN isTurleri ON Kayitlar.isTurID=isTurleri.isTurID " +
                "LEFT OUTER JOIN isveren ON kayitlar.isverenID = isveren.isverenID "+
                qYil+
                " ORDER BY "+
                qSira;

        Cursor c = mDb.rawQuery(sql, qParametreler);
        if(c.getCount()>0){
            if (c.moveToFirst()) {
                do {
                    Double toplamtutar=Double.valueOf(c.getString(0));
                    int yil =Integer.valueOf(c.getString(1));
                    int ay = Integer.valueOf(c.getString(2));
                    int gun = Integer.valueOf(c.getString(3));
                    // UcretlendirmeTuru picks how the detail text is built below; a value other
                    // than 0, 1, 2, 3 or 99 leaves cIsDetay at its empty default.
                    int tip = Integer.valueOf(c.getString(5));

                    GunlukDetayRapor_Model tmpdetayRapor =new GunlukDetayRapor_Model();
                    tmpdetayRapor.setYil(yil);tmpdetayRapor.setAy(ay);tmpdetayRapor.setGun(gun);
                    tmpdetayRapor.setcAlacakAciklama(c.getString(4));
                    tmpdetayRapor.setcIsAdi(c.getString(12));
                    tmpdetayRapor.setcIsverenAdi(c.getString(13));
                    if(tip==1){
                        tmpdetayRapor.setcIsDetay("[" + getResources().getString(R.string.yevmiye) + "] " + getResources().getString(R.string.gunlukUcret) + ":" + c.getString(0) + " " + tmpParaBirimi );                    }
                    else if(tip==2){
                        // Hourly rows show the hourly rate and the hours worked, plus the minutes
                        // only when DakikaSure is above zero, then the stored Tutar; for example
                        // SaatSure 8 with DakikaSure 0 gives the hours line with nothing appended
                        // before the total line.
                        String tmpTxt="["+getResources().getString(R.string.saatli)+"] "+getResources().getString(R.string.sUcret) +" :" + c.getString(7) + " " + tmpParaBirimi +"\r\n" + getResources().getString(R.string.CalisilanSure) +": " + c.getString(8) + " " + getResources().getString(R.string.sSaat) +"";
                        if (Double.valueOf(c.getString(9).toString()) >0)
                            tmpTxt+= c.getString(9) + " " + getResources().getString(R.string.sDakika) ;

                        tmpdetayRapor.setcIsDetay(tmpTxt+"\r\n"+
                                getResources().getString(R.string.Tutar) + " =" + c.getString(0) + " " + tmpParaBirimi);
                    }
                    else if(tip==3){
                        // Piece-rate rows show the unit price from column 10 and the count from
                        // column 11 above the stored Tutar total, which is not recomputed here.
                        tmpdetayRapor.setcIsDetay("["+getResources().getString(R.string.goturu)+"] "+getResources().getString(R.string.goturuUcret)+" :" + c.getString(10) +" " + tmpParaBirimi+" \r\n" + getResources().getString(R.string.sMiktar) + " :" +c.getString(11) + "" +
                                "\r\n"+getResources().getString(R.string.Tutar) + " =" + c.getString(0) + " " + tmpParaBirimi);
                    }

                    else if(tip==99)
                        tmpdetayRapor.setcIsDetay("["+getResources().getString(R.string.Gider)+"] " + c.getString(0) +" " + tmpParaBirimi);

                    else if(tip==0)
                        tmpdetayRapor.setcIsDetay("["+getResources().getString(R.string.Tahsilat)+"] " + c.getString(0) + " " + tmpParaBirimi);

                    // KayitID is kept as text so that Yenile can put it into its DELETE statement.
                    tmpdetayRapor.setcKayitID(c.getString(14));
                    CustomListViewValuesArr.add(tmpdetayRapor);
                }
                while (c.moveToNext());
            }
        }
        c.close();

    }

    public void onItemClick(int mPosition)
    {
        GunlukDetayRapor_Model tmpdetayRapor = CustomListViewValuesArr.get(mPosition);

        if (tmpdetayRapor.getYil()>0 && tmpdetayRapor.getAy()==0){
        }else if (tmpdetayRapor.getYil()>0){
        }

    }

    /**
     * Deletes the record at mPosition from the database by its KayitID, then drops it from the
     * list, so later entries shift down by one position. It opens and closes its own helper
     * instead of using mDb.
     */
    public void Yenile(int mPosition)
    {
        GunlukDetayRapor_Model tmpdetayRapor = CustomListViewValuesArr.get(mPosition);

        DatabaseHelper mHelper = new DatabaseHelper(this);
        mHelper.openDataBase();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        db.setLocale(new Locale("tr"));
        db.execSQL("DELETE FROM kayitlar WHERE KayitID=" + tmpdetayRapor.getcKayitID());
        mHelper.close();

        CustomListViewValuesArr.remove(mPosition);
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate, which mDb came from.
        mDbHelper.close();
        super.onDestroy();
    }

}
