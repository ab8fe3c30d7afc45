/*
 * Saves an amount for a chosen employer as one row in the kayitlar table, with every wage field
 * set to zero and AB set to 1. On create it loads active employers for a picker dialog, fills the
 * date field with today, and prepares sounds and ads. The user picks an employer, or adds one when
 * none exist, then a date and an amount, and any non-home menu item runs Kaydet. Kaydet checks the
 * employer and amount, inserts the row, may play a sound and show a loaded interstitial, and
 * closes the screen. nSelectedIsverenID, SpnListIsveren and adapterIsveren are the state shared by
 * the picker, the add-employer dialog and the save.
 */
package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;

public class TahsilatGiris extends AppCompatActivity {
    clsFunctions MyFunc = new clsFunctions();
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    LinearLayout btnDtPicker;
    Calendar myCal = Calendar.getInstance();
    /**
     * 0 means no employer is chosen. Kaydet refuses to save while it is 0, and the add-employer
     * dialog inserts only while it is 0.
     */
    private int nSelectedIsverenID = 0;
    /**
     * Null until the interstitial load succeeds, and set back to null if loading fails. Kaydet
     * shows it only when it is non-null.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * Active employers in Unvan order, refilled by setListDataIsveren. Picker positions index into
     * this list, so it must be the list adapterIsveren was built from.
     */
    ArrayList <SSS_Model> SpnListIsveren = new ArrayList<SSS_Model>();
    CustomListeAdapter_IsverenTahsilat adapterIsveren;
    private SoundPool soundPool;
    EditText txt_Tutar;
    private String tmpParaBirimi;
    /**
     * Loaded from the YevmiyeTahsilatSesi preference. Only the value 1 makes Kaydet play a sound.
     */
    int nTahsilatSesDurum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lytahsilatgiris);


        initToolbar();
        ReklamIslemleri();

        // Allows at most 4 sounds to play at once, on the music stream.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);

        soundPool.load(this, R.raw.mesaikaydet, 1);
        soundPool.load(this, R.raw.izinkaydet, 2);
        tmpParaBirimi = "";
        try{
            // \w removes letters, digits and underscores, so a symbol such as "US$" keeps only
            // "$". Any failure, such as a locale whose country has no currency, leaves the field
            // empty.
            tmpParaBirimi = (Currency.getInstance(getResources().getConfiguration().locale)).getSymbol().replaceAll("\\w","");
        }catch (Exception ex){
            tmpParaBirimi = "";
        }

        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();
        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));

        txt_Tutar = (EditText) findViewById(R.id.txtTahsilatMiktar);
        SharedPreferences secilisverenPref = PreferenceManager.getDefaultSharedPreferences(this);
        secilisverenPref.getString("pIsverenID", "0");
        // The default 0 keeps the save silent until the preference is set.
        nTahsilatSesDurum = secilisverenPref.getInt("YevmiyeTahsilatSesi", 0);

        // Must run before the employer button can be tapped, because its click handler reads
        // SpnListIsveren and adapterIsveren.
        setListDataIsveren();

        final TextView txt_TakipTarihi = (TextView) findViewById(R.id.TxtTahsilatTarihi);
        // Starts as today in dd.MM.yyyy form, which is the same shape the date picker writes and
        // Kaydet reads back.
        txt_TakipTarihi.setText(MyFunc.GetCurrentDate());
        DatePickerDialog.OnDateSetListener Baslangicdate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                String sGun = String.valueOf(dayOfMonth);
                // monthOfYear is zero-based, so March arrives as 2. With day 5, the padding below
                // makes the field read 05.03.<year>.
                String sAy = String.valueOf(monthOfYear + 1);

                if (sGun.length() < 2)
                    sGun = "0" + sGun;
                if (sAy.length() < 2)
                    sAy = "0" + sAy;
                txt_TakipTarihi.setText(sGun + "."
                        + sAy + "." + String.valueOf(year));
            }
        };


        btnDtPicker = (LinearLayout) findViewById(R.id.ButTahsilatTarihi);

        btnDtPicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog always opens at today's date, not at the date already shown in the
                // field.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog dp = new DatePickerDialog(TahsilatGiris.this, Baslangicdate, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                dp.show();

            }

        });


        LinearLayout btnIsverenSec = (LinearLayout) findViewById(R.id.ButTahsilatIsverenSec);

        btnIsverenSec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {




                // With no active employers, the user is offered the add dialog instead of an empty
                // list. Choosing No does nothing.
                if(SpnListIsveren.size() < 1){
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    showPopupIsverenKayit(TahsilatGiris.this);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:

                                    break;
                            }
                        }
                    };


                    AlertDialog.Builder builder = new AlertDialog.Builder(TahsilatGiris.this);
                    builder.setMessage(getResources().getString(R.string.KayitliIsverenBulunamadi))
                            .setPositiveButton(getResources().getString(R.string.sEvet), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.sHayir), dialogClickListener).show();
                }else{
                    final AlertDialog.Builder builder = new AlertDialog.Builder(TahsilatGiris.this);
                    builder.setTitle(getResources().getString(R.string.isverenSeciniz));

                    // The item index points into SpnListIsveren, the same list the adapter shows.
                    builder.setAdapter(adapterIsveren, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            final SSS_Model spnList = SpnListIsveren.get(item);
                            // The ID is held as text in SSS_Model and parsed here. Kaydet treats a
                            // parsed value of 0 as no selection.
                            nSelectedIsverenID = Integer.valueOf(spnList.getIsverenID());
                            TextView txtSelectedIsveren = (TextView) findViewById(R.id.TxtTahsilatIsveren);
                            txtSelectedIsveren.setText(spnList.getbaslik());
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(true);
                    builder.create();
                    builder.show();
                }

        }

    });



}

    @Override
    protected void onDestroy() {
        // Frees the loaded samples. soundPool must not be played after this.
        soundPool.release();
        super.onDestroy();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuOdemeAl));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Tools.setSystemBarColor(this, R.color.grey_900);

        // This listener handles the navigation arrow and calls onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void ReklamIslemleri() {
        ReklamIslemleri myReklam = new ReklamIslemleri(this);
        // Reklamlari Ayarlayalim

        AdView mReklamAlt = (AdView) findViewById(R.id.adView);


        // When GetReklamDurumu returns true, the banner is hidden and no ad is initialised or
        // loaded, so mInterstitialAd stays null.
        if (myReklam.GetReklamDurumu()) {
            mReklamAlt.setVisibility(View.GONE);
        } else {
            // START - ADMob Reklam Bloðu Ekle
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdRequest adRequestIntertisiyel = new AdRequest.Builder().build();

            // The load is asynchronous. A save made before onAdLoaded runs finishes without
            // showing an ad.
            InterstitialAd.load(this, getResources().getString(R.string.InterstitialID), adRequestIntertisiyel,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });

            AdRequest adRequest = new AdRequest.Builder().build();
            mReklamAlt.loadAd(adRequest);
            // END - ADMob Reklam Bloðu Ekle

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ekle, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Every item other than home counts as save, so any entry added to menu_ekle would also
        // run Kaydet.
        if (id == android.R.id.home) {
            finish();
        }else {
            Kaydet();
        }
        return super.onOptionsItemSelected(item);
    }

    private void Kaydet(){
        // The employer check runs before the amount is read. With neither set, only the employer
        // message appears.
        if (nSelectedIsverenID == 0) {
            MyFunc.MesajGoster(this,getResources().getString(R.string.isverenSeciniz));
            return;
        }
        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
        mDb.setLocale(new Locale("tr"));

        // Empty text, or text that is not a number such as ".", gives 0.0 and is rejected below.
        // A decimal comma, as in "12,5", reads as a point.
        double dTutar=MyFunc.getDoubleDeger(txt_Tutar.getText().toString());

        // Only exactly 0 is rejected, so a negative amount passes and is stored.
        if (dTutar==0) {
            MyFunc.MesajGoster(this,getResources().getString(R.string.TahsilatTutariGiriniz));
            return;
        }



        TextView txt_TakipTarihi = (TextView) findViewById(R.id.TxtTahsilatTarihi);
        // The date is stored with dashes, so dd.MM.yyyy becomes dd-MM-yyyy in the Tarih column.
        String tahsilatTarihi = txt_TakipTarihi.getText().toString().replace(".","-");
        EditText txtNot = (EditText) findViewById(R.id.txtTahsilatNot);


        String Aciklama = txtNot.getText().toString();


        // Only the note goes through a ? parameter. The date and numbers are written into the
        // text, with dTutar formatted by Double.toString. That always uses a point and switches to
        // exponent form from 10^7 upward, so 12500000.0 becomes 1.25E7.
        String SqlInsert = "INSERT INTO kayitlar ("
                + "Tarih"
                + ",isverenID,isTurID,UcretlendirmeTuru"
                + ",Aciklama,GunlukUcret,SaatlikUcret"
                + ",SaatSure,DakikaSure,ParcaUcret"
                + ",ParcaSayisi,Tutar,AB"
                + ") VALUES ("
                + "'" +tahsilatTarihi + "',"
                + nSelectedIsverenID +  ","
                + 0 + ","
                + 0 + ","
                + "?,"
                + 0 + ","
                + 0.0 + ","
                + 0 + ","
                + 0 + ","
                + 0 + ","
                + 0 + ","
                + dTutar + ","
                + 1 + ")";

        // If execSQL throws, none of the steps below run and the screen stays open.
        mDb.execSQL(SqlInsert, new Object[]{Aciklama});


        if (nTahsilatSesDurum == 1) {
            AudioManager  amgr = (AudioManager)getSystemService(AUDIO_SERVICE);
            // Volume follows the music stream. At level 6 of a maximum of 15, the sound plays at
            // 0.4 on both channels.
            float volume = (float)amgr.getStreamVolume(AudioManager.STREAM_MUSIC)
                        / amgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            soundPool.play(1, volume, volume, 1, 0, 1f);
        }

        // Without a loaded ad, the screen closes straight after the insert.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }

        finish();

    }

    public void setListDataIsveren()
    {

        // Only employers with Pasif=0 are listed, sorted by Unvan.
        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
        mDb.setLocale(new Locale("tr"));
        final Cursor   crsIsveren = mDb.rawQuery(
                "SELECT isverenID,Unvan FROM isveren WHERE Pasif=0  ORDER BY Unvan ASC"
                , null);

        // The list is cleared first so that repeated calls, such as the one after adding an
        // employer, do not duplicate entries.
        SpnListIsveren.clear();

        // An empty result leaves the list empty, which makes the picker button offer the add
        // dialog.
        if (crsIsveren.getCount() > 0) {
            if (crsIsveren.moveToFirst()) {
                do {
                    SSS_Model sp= new SSS_Model();
                    sp.setIsverenID(crsIsveren.getString(crsIsveren.getColumnIndex("isverenID")));
                    sp.setbaslik(crsIsveren.getString(crsIsveren.getColumnIndex("Unvan")));
                    SpnListIsveren.add(sp);
                } while (crsIsveren.moveToNext());
            }
        }
        crsIsveren.close();


        // A new adapter is built on every call. The picker reads this field each time it opens, so
        // it always shows the latest list.
        adapterIsveren = new CustomListeAdapter_IsverenTahsilat( this, SpnListIsveren,getResources() );
    }

    /**
     * Shows a dialog that adds a row to isveren and then reloads the picker list. The insert only
     * happens while no employer is selected on this screen.
     */
    public  void showPopupIsverenKayit(final Activity context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lyisverenekle);
        dialog.setCancelable(true);
        // The window background is made transparent. The width and height set to WRAP_CONTENT
        // below are applied to the window only after show().
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        EditText txtNot = (EditText) dialog.findViewById(R.id.txtizinNot);
        EditText txtUnvan = (EditText) dialog.findViewById(R.id.txtisveren_unvan);
        EditText txtTel = (EditText) dialog.findViewById(R.id.txtisveren_Tel);
        CheckBox chkPasif = (CheckBox) dialog.findViewById(R.id.chk_pasif);

        ImageView bntiptal = (ImageView) dialog.findViewById(R.id.bt_close);
        bntiptal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        Button btnKaydet = (Button) dialog.findViewById(R.id.ButizinKaydet);
        btnKaydet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                EditText txtUnvan = (EditText) dialog.findViewById(R.id.txtisveren_unvan);
                EditText txtTel = (EditText) dialog.findViewById(R.id.txtisveren_Tel);
                EditText txtAciklama = (EditText) dialog.findViewById(R.id.txtizinNot);
                CheckBox chkPasif = (CheckBox) dialog.findViewById(R.id.chk_pasif);

                // Apostrophes become backticks, so "a'b" is stored as "a`b". This keeps each value
                // from ending the single-quoted SQL literal it is placed in.
                String Aciklama = txtAciklama.getText().toString().replace("'","`");
                String Unvan = txtUnvan.getText().toString().replace("'","`");
                String telefon = txtTel.getText().toString().replace("'","`");


                // The Pasif checkbox maps to 1 when checked and 0 when not.
                int nPasif = (chkPasif.isChecked()) ? 1 : 0;

                DatabaseHelper mDbHelper = new DatabaseHelper(context);
                mDbHelper.openDataBase();
                SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
                mDb.setLocale(new Locale("tr"));
                mDb = mDbHelper.getWritableDatabase();
                mDb.setLocale(new Locale("tr"));
                mDbHelper.close();
                String SqlInsert="";


                mDb = TahsilatGiris.this.mDbHelper.getWritableDatabase();
                mDb.setLocale(new Locale("tr"));
                if (nSelectedIsverenID == 0){
                    SqlInsert = "INSERT INTO isveren ("
                            + "Unvan"
                            + ",Telefon,Aciklama,Renk,Pasif"
                            + ") VALUES ("
                            + "'" +Unvan + "',"
                            + "'" +telefon + "',"
                            + "'" +Aciklama + "',"
                            + "'#FFFFFF'" + ","
                            + nPasif + ")";

                    mDb.execSQL(SqlInsert);
                }

                mDb.close();

                // An employer saved with Pasif checked does not appear after this reload, because
                // the query keeps only Pasif=0 rows.
                setListDataIsveren();

                dialog.dismiss();
            }
        });

        Button btnSil = (Button) dialog.findViewById(R.id.butizinSil);
        // The layout's delete button is hidden, because this dialog only adds.
        btnSil.setVisibility(View.GONE);


        dialog.show();

        dialog.getWindow().setAttributes(lp);


    }

}
