/*
 * Shows the records between two dd.MM.yyyy dates received as Intent extras, with a total for each
 * payment kind. onCreate reads the extras, opens the database and calls setListData. setListData
 * queries kayitlar, turns each row into a GunlukDetayRapor_Model and adds its amount to one of
 * five running totals kept in fields. Only after that does onCreate write the totals into the
 * summary labels and attach the list adapter. The database helper stays open until onDestroy.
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
import java.util.Currency;
import java.util.Locale;

public class DetayliRaporGoster extends AppCompatActivity {

    /**
     * Raw dd.MM.yyyy text from the caller; setListData binds it into the SQL and depends on that
     * fixed layout.
     */
    private String cBaslangicTarihi="";
    private String cBitisTarihi="";
    private String cArananKelime="";

    TextView tSearch;
    TextView tKavram;

    /**
     * One running total for each row kind that setListData handles. Each starts at 0 and is only
     * added to, so a second call to setListData would add on top of the earlier sums.
     */
    double nOzetYevmiye;
    double nOzetSaatli;
    double nOzetGoturu;
    double nOzetGider;
    double nOzetTahsilat;

    private String tmpParaBirimi;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    ListView list;
    CustomListeAdapterGunlukDP adapter;

    /**
     * Filled by setListData and handed to the adapter; nothing here clears it.
     */
    public ArrayList<GunlukDetayRapor_Model> CustomListViewValuesArr = new ArrayList<GunlukDetayRapor_Model>();

    public RaporYeniGunluk lst = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detayliraporgoster);
        initToolbar();

        Bundle extras = getIntent().getExtras();

        // All three extras must be present. DetayliRapor always sends them, and a null keyword
        // would fail at its length check in setListData.
        cBaslangicTarihi = extras.getString("pBaslangicTarihi");
        cBitisTarihi = extras.getString("pBitisTarihi");
        cArananKelime = extras.getString("pKelime");


        tmpParaBirimi="";
        try {
            // Keeps only the non-word characters of the locale's currency symbol, so letters and
            // digits are dropped and US$ becomes $. Currency.getInstance throws for a locale
            // without a country, and the catch then leaves the symbol empty.
            tmpParaBirimi = Currency.getInstance(getResources().getConfiguration().locale).getSymbol().replaceAll("\\w", "");
        } catch (Exception ex){
            tmpParaBirimi="";
        }

        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();
        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));

        list = (ListView) findViewById(R.id.listrapor);

        TextView lblAym=(TextView)findViewById(R.id.LblAym);
        lblAym.setText(cBaslangicTarihi+ " / " + cBitisTarihi + " " + getResources().getString(R.string.Raporla));

        // Must run before the labels below are set, because it fills both the totals and the row
        // list.
        setListData(3);

        TextView tLblOzetYevmiye = (TextView) findViewById(R.id.LblOzetRaporMesai);
        TextView tLblOzetSaatlik = (TextView) findViewById(R.id.lblOzetUcretliIzin);
        TextView tLblOzetGoturu  = (TextView) findViewById(R.id.lblOzetlUcretsizIzin);
        TextView tLblOzetGider   = (TextView) findViewById(R.id.lblOzetGider);
        TextView tLblOzetTahsilat = (TextView) findViewById(R.id.lblOzetRaporluIzin);


        tLblOzetYevmiye.setText(String.valueOf(nOzetYevmiye));
        tLblOzetSaatlik.setText(String.valueOf(nOzetSaatli));
        tLblOzetGoturu.setText(String.valueOf(nOzetGoturu));
        tLblOzetGider.setText(String.valueOf(nOzetGider));
        tLblOzetTahsilat.setText(String.valueOf(nOzetTahsilat));

        adapter = new CustomListeAdapterGunlukDP( this, CustomListViewValuesArr,getResources() );
        // With no rows the adapter is built but not attached, and a toast reports that nothing was
        // found.
        if (CustomListViewValuesArr.size()>0){
            list.setAdapter( adapter );
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.RaporKayitBulunamadi),Toast.LENGTH_LONG).show();
        }
    }


    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.GunlukRapor));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Tools.setSystemBarColor(this, R.color.grey_900);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Runs one grouped query and appends its rows to CustomListViewValuesArr. Only RaporTipi 3
     * adds the date range, keyword filter, grouping and order.
     */
    public void setListData(int RaporTipi) {

        Cursor dbCursor;

        String tmp_WhereSQL = "";
        String tmp_GroupSQL = "";
        String tmpOrderSQL  = "";
        ArrayList<String> tmpArgs = new ArrayList<String>();

        if (RaporTipi==3){

                // Dates are stored as dd.MM.yyyy, so they are reordered to yyyy-MM-dd for comparison
                tmp_WhereSQL = "WHERE DATE(substr(Tarih,7,4) || '-' || substr(Tarih,4,2) || '-' || substr(Tarih,1,2)) BETWEEN " +
                        " DATE(substr(?,7,4) || '-' || substr(?,4,2) || '-' || substr(?,1,2)) " +
                        " AND DATE(substr(?,7,4) || '-' || substr(?,4,2) || '-' || substr(?,1,2))";
                // Each ? is used once, so the start date is bound three times and then the end
                // date three times, in placeholder order. The keyword, when present, is bound
                // last.
                for (int i = 0; i < 3; i++) {
                    tmpArgs.add(String.valueOf(cBaslangicTarihi));
                }
                for (int i = 0; i < 3; i++) {
                    tmpArgs.add(String.valueOf(cBitisTarihi));
                }

                if (cArananKelime.length()>0) {
                    tmp_WhereSQL=tmp_WhereSQL+" AND Notlar LIKE ?";
                    // Wrapped in % for a substring match; single quotes become backticks before
                    // binding.
                    tmpArgs.add("%" + cArananKelime.replace("'","`") + "%");
                }

                // Year, month and day are sliced from the dd.MM.yyyy text and become cursor
                // columns 1, 2 and 3.
                tmp_GroupSQL = "substr(Tarih,7,4),substr(Tarih,4,2),substr(Tarih,1,2)";

                // Zero-padded slices sort correctly as text: newest year and month first, with
                // days ascending inside a month.
                tmpOrderSQL = "substr(Tarih,7,4) DESC,substr(Tarih,4,2) DESC,substr(Tarih,1,2) ASC";
        }

        // Cursor columns: 0 sum, 1–3 year, month and day, 4 Aciklama, 5 UcretlendirmeTuru, 6
        // GunlukUcret, 7 SaatlikUcret, 8 SaatSure, 9 DakikaSure, 10 ParcaUcret, 11 ParcaSayisi, 12
        // KayitID.
        String SQL="SELECT Sum(Tutar) as ToplamTutar," + tmp_GroupSQL + ", Aciklama,UcretlendirmeTuru,GunlukUcret,SaatlikUcret,SaatSure,DakikaSure,ParcaUcret,ParcaSayisi,KayitID FROM kayitlar "+tmp_WhereSQL + "  GROUP BY " + tmp_GroupSQL+
                   ",Aciklama,UcretlendirmeTuru,GunlukUcret,SaatlikUcret,SaatSure,DakikaSure,ParcaUcret,ParcaSayisi,KayitID" +
                   " ORDER BY " + tmpOrderSQL;
        dbCursor = mDb.rawQuery(SQL, tmpArgs.toArray(new String[0]));
        if ((dbCursor.getCount()>0)){
            if (dbCursor.moveToFirst()) {
                do {
                    double tTutar=Double.valueOf(dbCursor.getString(0));
                    int tYil=Integer.valueOf(dbCursor.getString(1));
                    int tAy=Integer.valueOf(dbCursor.getString(2));
                    int tGun=Integer.valueOf(dbCursor.getString(3));

                    // Column 5 picks the branch: 1, 2, 3, 99 and 0 each fill their own text field
                    // and total. Any other value adds a row with only its date and kind set and
                    // changes no total.
                    int tCalismaTuru=Integer.valueOf(dbCursor.getString(5));

                    GunlukDetayRapor_Model satir = new GunlukDetayRapor_Model();

                    satir.setYil(tYil);
                    satir.setAy(tAy);
                    satir.setGun(tGun);

                    satir.setCisTuru(tCalismaTuru);

                    if (tCalismaTuru==1){

                        satir.setcAlacakAciklama(dbCursor.getString(4));
                        satir.setcYevmiye(String.valueOf(tTutar));

                        nOzetYevmiye=nOzetYevmiye+tTutar;

                    } else if (tCalismaTuru==2) {

                        satir.setcAlacakAciklama(dbCursor.getString(4));
                        // For example, a sum of 150.0 with column 7 as 50 and column 8 as 3 shows
                        // 150.0 (50 $ *3) when the symbol is $.
                        satir.setcSaatli(String.valueOf(tTutar) + " (" + dbCursor.getString(7) + " "+ tmpParaBirimi +" *" + dbCursor.getString(8) + ")");

                        nOzetSaatli=nOzetSaatli+tTutar;

                    } else if (tCalismaTuru==3){

                        satir.setcAlacakAciklama(dbCursor.getString(4));
                        // Same layout, taken from columns 10 and 11.
                        satir.setcGoturu(String.valueOf(tTutar) + " (" + dbCursor.getString(10) + " "+ tmpParaBirimi  +" *" + dbCursor.getString(11) + ")");

                        nOzetGoturu=nOzetGoturu+tTutar;

                    } else if (tCalismaTuru==99){

                        satir.setcAlacakAciklama(dbCursor.getString(4));
                        satir.setcGider(String.valueOf(tTutar));

                        nOzetGider=nOzetGider+tTutar;

                    } else if (tCalismaTuru==0){

                        // Kind 0 is the only branch that fills the tahsilat fields instead of the
                        // alacak description.
                        satir.setcTahsilatAciklama(dbCursor.getString(4));
                        satir.setcTahsilat(String.valueOf(tTutar));

                        nOzetTahsilat=nOzetTahsilat+tTutar;
                    }

                    CustomListViewValuesArr.add(satir);
                } while (dbCursor.moveToNext());
            }
        }
        dbCursor.close();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate.
        mDbHelper.close();
        super.onDestroy();
    }

    public void onItemClick(int mPosition)
    {
        GunlukDetayRapor_Model tempValues = CustomListViewValuesArr.get( mPosition );

        if (tempValues.getYil()>0 && tempValues.getAy()==0) {

        } else if (tempValues.getYil()>0) {

        }
    }

}
