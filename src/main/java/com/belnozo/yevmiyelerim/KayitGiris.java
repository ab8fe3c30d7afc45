/*
 * Records one work entry. The user picks an employer and a work type from lists read out of the
 * SQLite tables isveren and isTurleri. The pay fields matching the work type's pay type are shown
 * (1 daily, 2 hourly, 3 piece), and text watchers keep the hourly and piece totals current as the
 * user types. The toolbar menu's save action runs Kaydet, which checks both selections, stores the
 * employer as the preferred default, inserts a row into kayitlar, may play a sound, shows an
 * interstitial ad if one has loaded and closes the screen. When a list is empty, a yes/no prompt
 * opens a popup that inserts a new work type or employer and reloads that list.
 */
package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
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

/**
 * Screen for adding one work record; the selection fields below are filled by the pick dialogs and
 * read by Kaydet.
 */
public class KayitGiris extends AppCompatActivity {

    clsFunctions MyFunc = new clsFunctions();
    Calendar myCal = Calendar.getInstance();

    /**
     * Row id of the chosen work type, written into kayitlar as isTurID; 0 until a work type is
     * picked.
     */
    private int nSelectedIsID = 0;
    /**
     * Pay type of the chosen work type: 1 daily, 2 hourly, 3 piece. 0 means nothing is picked, and
     * Kaydet refuses to save in that case.
     */
    private int nSelectedIsTurID = 0;
    /**
     * Chosen employer id, taken from the stored default in onCreate or from the employer dialog;
     * Kaydet refuses to save while it is 0.
     */
    private int nSelectedIsverenID = 0;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    CustomListeAdapter_Isveren adapterIsveren;
    /**
     * Backing list for adapterIsveren; setListDataIsveren clears and refills it and then builds a
     * new adapter over it, so dialog positions match list indexes.
     */
    ArrayList<SSS_Model> SpnListIsveren = new ArrayList<>();

    CustomListeAdapter_spnis adapterIs;
    /**
     * Backing list for adapterIs, kept in step with it by setListDataIs in the same way as the
     * employer pair.
     */
    ArrayList<is_Model> SpnListIs = new ArrayList<>();

    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    TableLayout rowGunluk,  rowSaatlik, rowParca;
    TextView txt_GunlukYevmiye, txt_SaatUcret, txt_SaatTutar, txt_ParcaUcret, txt_ParcaTutar;
    EditText txtParcaMiktar,txt_Saat,txt_Dakika;
    LinearLayout btnDtPicker;
    private String cIsturuYevmiye = "Yevmiye";
    /**
     * Currency suffix appended to every amount label; it is stripped again before any label text
     * is parsed back into a number.
     */
    private String tmpParaBirimi;
    static final String SharedPref = "yevmiyelerim";

    /**
     * Set asynchronously by the load callback in ReklamAyarla; it stays null until an ad arrives,
     * and also when ads are switched off or the load fails.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Read from preferences in onCreate; only the value 1 makes Kaydet play the save sound.
     */
    int nCalismaSesDurum = 0;
    private SoundPool soundPool;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lykayitgiris);

        //Ses Efecti
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC,100);
        // The first sound loaded here is played by Kaydet through sound ID 1.
        soundPool.load(this, R.raw.mesaikaydet, 1);//Mesai Kayıt
        soundPool.load(this, R.raw.izinkaydet, 2);//İzin Ekleme

        //Reklam
        ReklamAyarla();

        initToolbar();

        cIsturuYevmiye = getResources().getString(R.string.isverenSeciniz) ;

        //Aktüel Sistem Para Birimi
        tmpParaBirimi = "";
        // The device's locale, since the calendar sets a default locale with no country.
        // Currency.getInstance throws when a locale has no country, so the suffix then stays empty.
        try {
            Currency currency = Currency.getInstance(getResources().getConfiguration().locale);
            // The regex strips ASCII letters, digits and underscores from the symbol, so a symbol
            // made only of letters such as "USD" leaves an empty suffix, while a non-ASCII sign
            // survives.
            tmpParaBirimi = currency.getSymbol().replaceAll("\\w","");
        }catch (Exception e){
            tmpParaBirimi = "";
        }

        // The database must be open before the list loaders and the default-employer query further
        // down, since they all go through mDbHelper.
        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();

        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));

        txt_GunlukYevmiye = findViewById(R.id.lblGunlukUcret);
        txt_SaatUcret = findViewById(R.id.lblSaatUcreti);
        txt_ParcaUcret = findViewById(R.id.lblParcaUcret);
        txt_ParcaTutar = findViewById(R.id.lblParcaTutar);
        txtParcaMiktar = findViewById(R.id.txtParcaMiktar);

        txt_Saat = findViewById(R.id.txtCalisilanSaat);
        txt_Dakika = findViewById(R.id.txtCalisilanDakika);
        txt_SaatTutar = findViewById(R.id.lblSaatTutar);

        // Recomputes the piece total on each edit of the quantity. For example, a piece price
        // label "2.5 ₺ " and a quantity of 4 give 10. The label's trailing spaces are tolerated
        // because Double.valueOf trims whitespace.
        txtParcaMiktar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty quantity shows a zero total instead of parsing.
                if(txtParcaMiktar.getText().toString().length() ==0){
                    txt_ParcaTutar.setText("0" + " " + tmpParaBirimi);
                }else{
                    double dParcaUcret = Double.valueOf(txt_ParcaUcret.getText().toString().replace(tmpParaBirimi, ""));
                    double dParcaMiktar = MyFunc.getDoubleDeger(txtParcaMiktar.getText().toString());

                    double dIsTutari = dParcaMiktar * dParcaUcret;

                    txt_ParcaTutar.setText(MyFunc.FormatliSayi(dIsTutari) + " " + tmpParaBirimi);
                }
            }
        });

        // Hours and minutes edits run the same computation: both fields are read on every change,
        // so the total is correct whichever field the user edits last.
        txt_Saat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double dSaatUcret = 0;
                double dSaatTutar = 0;
                double dSaat =0;
                double dDakika = 0;

                txt_SaatTutar.setText("0" + " " + tmpParaBirimi);
                // The hourly rate is parsed back from its label, where the work type selection
                // placed it together with the currency suffix.
                dSaatUcret = Double.valueOf(txt_SaatUcret.getText().toString().replace(tmpParaBirimi, ""));

                String cSaat = txt_Saat.getText().toString();
                String cDakika = txt_Dakika.getText().toString();
                if (cDakika.length() > 0) {
                    if (cDakika.length() > 0) {
                        dDakika = Integer.parseInt(cDakika);
                    }
                    // Whole hours are split off the minutes first. For example, 75 minutes become
                    // 1 hour and 15 minutes before the typed hours are added.
                    if(dDakika>=60){
                        double dKalanDakika = dDakika % 60;
                        dSaat = (dDakika - dKalanDakika)/60;
                        dDakika = dKalanDakika;
                    }
                }

                if (cSaat.length() > 0) {
                    dSaat = dSaat + MyFunc.getDoubleDeger(cSaat);
                }

                // Everything is folded into total minutes and split again, so fractional hours are
                // handled as well. With 2 hours, 75 minutes and a rate of 40, the minutes become
                // 195, the hours 3, and the total is 15*40/60 + 3*40 = 130. An hours value of 1.5
                // with no minutes gives 90 minutes, which is 1.5 times the rate.
                dDakika = dDakika + (dSaat * 60);
                dSaat = (dDakika - (dDakika % 60)) / 60;

                dSaatTutar = (dDakika % 60) * dSaatUcret / 60;
                dSaatTutar = dSaatTutar + (dSaat * dSaatUcret);

                txt_SaatTutar.setText(MyFunc.FormatliSayi(dSaatTutar) + " " + tmpParaBirimi);
            }
        });

        // Mirror of the hours watcher, so that changing the minutes also refreshes the hourly
        // total.
        txt_Dakika.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                double dSaatUcret = 0;
                double dSaatTutar = 0;
                double dSaat =0;
                double dDakika = 0;

                txt_SaatTutar.setText("0" + " " + tmpParaBirimi);
                dSaatUcret = Double.valueOf(txt_SaatUcret.getText().toString().replace(tmpParaBirimi, ""));

                String cSaat = txt_Saat.getText().toString();
                String cDakika = txt_Dakika.getText().toString();
                if (cDakika.length() > 0) {
                    if (cDakika.length() > 0) {
                        dDakika = Integer.parseInt(cDakika);
                    }
                    if(dDakika>=60){
                        double dKalanDakika = dDakika % 60;
                        dSaat = (dDakika - dKalanDakika)/60;
                        dDakika = dKalanDakika;
                    }
                }

                if (cSaat.length() > 0) {
                    dSaat = dSaat + MyFunc.getDoubleDeger(cSaat);
                }
                dDakika = dDakika + (dSaat * 60);
                dSaat = (dDakika - (dDakika % 60)) / 60;

                dSaatTutar = (dDakika % 60) * dSaatUcret / 60;
                dSaatTutar = dSaatTutar + (dSaat * dSaatUcret);

                txt_SaatTutar.setText(MyFunc.FormatliSayi(dSaatTutar) + " " + tmpParaBirimi);
            }
        });

        //kayit listesini yükle
        setListDataIs();
        // Both lists are loaded before any pick dialog can open, because the dialogs check the
        // list sizes and use the adapters these calls build.
        setListDataIsveren();

        //varsayılan işverenı getir
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The default employer id is kept as a string and spliced into the query below. If no
        // active row matches, nSelectedIsverenID stays 0 and the employer label keeps its layout
        // text.
        String nIsverenID = preferences.getString("pIsverenID", "0");

        // Sound switch read once here; Kaydet uses it on save.
        nCalismaSesDurum = preferences.getInt("YevmiyeCalismaSesi", 0);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.setLocale(new Locale("tr"));
        // Only an active employer (pasif=0) is accepted as the default, so an inactive stored
        // default leaves the employer unset.
        Cursor c = db.rawQuery("SELECT isverenID,Unvan FROM isveren WHERE pasif=0 AND isverenID=" + nIsverenID, null);

        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                nSelectedIsverenID = Integer.valueOf(c.getString(c.getColumnIndex("isverenID")));
                TextView lblLabel = findViewById(R.id.TxtIsveren);
                lblLabel.setText(c.getString(c.getColumnIndex("Unvan")));
            }
        }
        c.close();

        rowGunluk = findViewById(R.id.lyGunlukYevmiye);
        rowSaatlik = findViewById(R.id.lySaatliYevmiye);
        rowParca = findViewById(R.id.lyParcaBasi);

        //takip başlangıç tarihi için
        {
            final TextView txt_TakipTarihi = findViewById(R.id.TxtBaslangicTarihi);
            // The date starts as today's date from MyFunc and is stored later in the text form
            // this label holds.
            txt_TakipTarihi.setText(MyFunc.GetCurrentDate());

            final DatePickerDialog.OnDateSetListener Baslangicdate = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Day and month are zero-padded into dd.MM.yyyy. monthOfYear is 0-based, so
                    // day 5 and month index 2 give "05.03." followed by the year.
                    String cGun = String.valueOf(dayOfMonth);
                    if (cGun.length() < 2) {
                        cGun = "0" + cGun;
                    }
                    String cAy = String.valueOf((monthOfYear + 1));
                    if (cAy.length() < 2) {
                        cAy = "0" + cAy;
                    }
                    txt_TakipTarihi.setText(cGun + "." + cAy + "." + String.valueOf(year));

                }

            };
            btnDtPicker = findViewById(R.id.but_tarihSec);
            btnDtPicker.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picker always opens at today's date, not at the date currently shown.
                    Calendar cal = Calendar.getInstance();
                    new DatePickerDialog(KayitGiris.this, Baslangicdate,
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH),
                            cal.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
        }

        //kayit türü seçiniz drop down list
        LinearLayout bt_is = findViewById(R.id.but_is);
        bt_is.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final AlertDialog.Builder builder;
                // An empty work type list offers to create a work type instead of showing an empty
                // picker.
                if(SpnListIs.size()<1){

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    //Yes button clicked
                                    showPopupIsKayit(KayitGiris.this);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    break;
                            }
                            // The list is reloaded after either answer. The popup's own save
                            // button reloads it again once its insert has run.
                            setListDataIs();
                        }
                    };

                    AlertDialog.Builder builderis = new AlertDialog.Builder(KayitGiris.this);
                    builderis.setMessage(getResources().getString(R.string.KayitliIsBulunamadi)).setPositiveButton(getResources().getString(R.string.sEvet), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.sHayir), dialogClickListener).show();
                }else{
                    builder = new AlertDialog.Builder(KayitGiris.this);
                    builder.setTitle(getResources().getString(R.string.isSeciniz));
                    builder.setAdapter(adapterIs, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // The tapped position indexes SpnListIs directly, since adapterIs was
                            // built over that same list.
                            is_Model sSel = SpnListIs.get(item);

                            // Pay type and row id are stored as text in the model and converted
                            // here; Kaydet later relies on both values.
                            nSelectedIsTurID = Integer.valueOf(sSel.getUcretlendirmeTuru());
                            nSelectedIsID = Integer.valueOf(sSel.getIsID());

                            TextView lblIsTuru = findViewById(R.id.Txtisturu);
                            lblIsTuru.setText(sSel.getIsAdi());
                            // All three pay rows are hidden and then only the one matching the pay
                            // type is shown. A pay type outside 1 to 3 leaves every row hidden.
                            rowGunluk.setVisibility(View.GONE);
                            rowSaatlik.setVisibility(View.GONE);
                            rowParca.setVisibility(View.GONE);
                            if (nSelectedIsTurID == 1) {
                                rowGunluk.setVisibility(View.VISIBLE);
                                txt_GunlukYevmiye.setText(sSel.getGunlukUcret() + " " + tmpParaBirimi);
                            } else if (nSelectedIsTurID == 2) {
                                rowSaatlik.setVisibility(View.VISIBLE);
                                txt_SaatUcret.setText(sSel.getSaatlikUcret() + " " + tmpParaBirimi);

                            } else if (nSelectedIsTurID == 3) {
                                rowParca.setVisibility(View.VISIBLE);
                                // The piece price label gets a trailing space after the suffix;
                                // the piece watcher's Double.valueOf still parses it because
                                // surrounding whitespace is ignored.
                                txt_ParcaUcret.setText(sSel.getParcaUcret()+" " + tmpParaBirimi + " ");
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(true);
                    builder.create();
                    builder.show();
                }
            }
        });

        //işveren seçiniz drop down list
        LinearLayout bt_isveren = findViewById(R.id.but_isveren);
        bt_isveren.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                final AlertDialog.Builder builder;
                // An empty employer list leads to the employer popup. The list is reloaded from
                // the popup's save button, not from this prompt.
                if(SpnListIsveren.size()<1){

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    //Yes button clicked
                                    showPopupIsverenKayit(KayitGiris.this);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builderisveren = new AlertDialog.Builder(KayitGiris.this);
                    builderisveren.setMessage(getResources().getString(R.string.KayitliIsverenBulunamadi)).setPositiveButton(getResources().getString(R.string.sEvet), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.sHayir), dialogClickListener).show();

                }else{
                    builder = new AlertDialog.Builder(KayitGiris.this);
                    builder.setTitle(getResources().getString(R.string.isverenSeciniz));
                    builder.setAdapter(adapterIsveren, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            SSS_Model sSel = SpnListIsveren.get(item);

                            // Choosing an employer here replaces the stored default for this
                            // screen; the preference itself is written only by Kaydet.
                            nSelectedIsverenID = Integer.valueOf(sSel.getIsverenID());

                            TextView lblLabel = findViewById(R.id.TxtIsveren);
                            lblLabel.setText(sSel.getbaslik());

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
        // Frees the loaded sounds when the screen goes away.
        soundPool.release();
        super.onDestroy();
    }

    private void initToolbar() {
        // The toolbar's back arrow calls onBackPressed, while the home item in
        // onOptionsItemSelected calls finish.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menucalismaekle));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    //Menu tuş tıklaması
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ekle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every menu item other than home is treated as the save action.
        if (id == android.R.id.home) {
            finish();
        } else {
            Kaydet();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the entry. Checks run in order: work type, employer, then a pay-type-specific input
     * check. Each failed check shows a message and returns without inserting anything.
     */
    private void Kaydet() {
        //Ayarlara Kayıt Yap
        if (nSelectedIsTurID == 0) {
            MyFunc.MesajGoster(this, getResources().getString(R.string.isSeciniz));
            return;
        }

        if (nSelectedIsverenID == 0) {
            MyFunc.MesajGoster(this, getResources().getString(R.string.isverenSeciniz));
            return;
        }

        // The chosen employer becomes the stored default with a synchronous commit. This happens
        // before the hours and quantity checks, so it is saved even when one of those later aborts
        // the save.
        editor = preferences.edit();
        editor.putString("pIsverenID", String.valueOf(nSelectedIsverenID));
        editor.commit();

        SQLiteDatabase database = mDbHelper.getWritableDatabase();
        database.setLocale(new Locale("tr"));

        // Defaults of "0" and 0 keep every column in the insert numeric for the pay types that do
        // not use it.
        String cSaat = "0",cDakika = "0";
        double dGunlukYevmiye = 0;
        double dSaatUcret = 0;
        double dSaatTutar = 0;
        double dParcaUcret = 0;
        double dParcaMiktar=0;
        double dIsTutari =0;

        if(nSelectedIsTurID==1){
            dGunlukYevmiye = MyFunc.getDoubleDeger(txt_GunlukYevmiye.getText().toString().replace(tmpParaBirimi, ""));
            dIsTutari = dGunlukYevmiye;
        }else if(nSelectedIsTurID==2){
            if (txt_Saat.getText().toString().length() > 0) {
                // Hours are stored as the text form of a double, so "2" becomes "2.0"; minutes are
                // stored as typed.
                cSaat = String.valueOf(MyFunc.getDoubleDeger(txt_Saat.getText().toString()));
            }
            if (txt_Dakika.getText().toString().length() > 0) {
                cDakika = txt_Dakika.getText().toString();
            }

            // Both fields empty blocks the save; one empty field counts as zero.
            if(txt_Saat.getText().toString().length()==0 && txt_Dakika.getText().toString().length()==0){
                MyFunc.MesajGoster(KayitGiris.this, getResources().getString(R.string.menucalismasaatigirin));
                return;
            }

            dSaatUcret = MyFunc.getDoubleDeger(txt_SaatUcret.getText().toString().replace(tmpParaBirimi, ""));
            // The hourly amount is taken from the total the watchers already displayed, with
            // commas removed before parsing, instead of being recomputed here.
            dSaatTutar = MyFunc.getDoubleDeger(txt_SaatTutar.getText().toString().replace(tmpParaBirimi, "").replace(",",""));
            dIsTutari = dSaatTutar;
        }else if(nSelectedIsTurID==3){
            dParcaUcret = MyFunc.getDoubleDeger(txt_ParcaUcret.getText().toString().replace(tmpParaBirimi, ""));
            dParcaMiktar = MyFunc.getDoubleDeger(txtParcaMiktar.getText().toString());

            // A zero or empty quantity blocks a piece-rate save.
            if (dParcaMiktar==0) {
                MyFunc.MesajGoster(KayitGiris.this, getResources().getString(R.string.isMiktariGiriniz));
                return;
            }
            // The piece amount is likewise read back from the total shown by the quantity watcher.
            dIsTutari = MyFunc.getDoubleDeger(txt_ParcaTutar.getText().toString().replace(tmpParaBirimi, "").replace(",",""));
        }

        // The dd.MM.yyyy label text is stored with dashes, for example "05.03.yyyy" becomes
        // "05-03-yyyy".
        String cTarih = ((TextView) findViewById(R.id.TxtBaslangicTarihi)).getText().toString().replace(".", "-");
        String cAciklama = ((EditText) findViewById(R.id.txtAciklama)).getText().toString();
        // Date and note are bound as the two ? parameters in that order; the ids and amounts are
        // concatenated into the statement text.
        database.execSQL("INSERT INTO kayitlar (Tarih,isverenID,isTurID,UcretlendirmeTuru,Aciklama,GunlukUcret,SaatlikUcret,SaatSure,DakikaSure,ParcaUcret,ParcaSayisi,Tutar) VALUES (?," + nSelectedIsverenID + "," + nSelectedIsID + "," + nSelectedIsTurID + ",?," + dGunlukYevmiye + "," + dSaatUcret + "," + cSaat + "," + cDakika + "," + dParcaUcret + "," + dParcaMiktar + "," + dIsTutari + ")", new Object[]{cTarih, cAciklama});

        if (nCalismaSesDurum==1) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Playback follows the device's media volume as a 0 to 1 ratio; a stream level of 6
            // out of 15 plays at 0.4.
            float volume = actualVolume / maxVolume;
            soundPool.play(1, volume, volume, 1, 0, 1f);
        }

        // The ad is shown only if its asynchronous load has finished; otherwise the screen closes
        // without one.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(KayitGiris.this);
        }

        // The screen closes right after the insert, so the record list it returns to is the one
        // that must show the new entry.
        this.finish();
    }

    /**
     * Hides the banner when GetReklamDurumu returns true. Otherwise it starts the ads SDK,
     * requests an interstitial for Kaydet and loads the banner.
     */
    private void ReklamAyarla() {
        //Reklam Kontrolü
        ReklamIslemleri reklamHelper = new ReklamIslemleri(this);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        boolean reklamli = reklamHelper.GetReklamDurumu();

        if (reklamli) {
            // In this branch nothing is loaded, so mInterstitialAd stays null and Kaydet shows no
            // ad.
            mAdView.setVisibility(View.GONE);
        } else {
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdRequest adRequestInter = new AdRequest.Builder().build();

            // The load completes later on a callback; until then, or after a failure,
            // mInterstitialAd is null.
            InterstitialAd.load(this,getResources().getString(R.string.InterstitialID), adRequestInter,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Rebuilds the employer list from active rows sorted by name, then builds a new adapter over
     * it so later dialogs see the current rows.
     */
    public void setListDataIsveren() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.setLocale(new Locale("tr"));

        Cursor cursor = db.rawQuery("SELECT isverenID,Unvan FROM isveren  WHERE Pasif=0 ORDER BY Unvan ASC", null);
        // The list is cleared first, so repeated calls never duplicate entries.
        SpnListIsveren.clear();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    SSS_Model sc = new SSS_Model();
                    sc.setIsverenID(cursor.getString(cursor.getColumnIndex("isverenID")));
                    sc.setbaslik(cursor.getString(cursor.getColumnIndex("Unvan")));

                    SpnListIsveren.add(sc);
                } while (cursor.moveToNext());
            }
        }

        cursor.close();
        adapterIsveren = new CustomListeAdapter_Isveren(this, SpnListIsveren, getResources());
    }

    /**
     * Rebuilds the work type list from active rows, newest id first, and replaces adapterIs; every
     * column is read as a string.
     */
    public void setListDataIs() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.setLocale(new Locale("tr"));

        Cursor cursor = db.rawQuery("SELECT isTurID,isAdi,UcretlendirmeTuru,GunlukUcret,SaatlikUcret,ParcaUcret,Aciklama FROM isTurleri  WHERE Pasif=0 ORDER BY isTurID DESC", null);
        SpnListIs.clear();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    is_Model im = new is_Model();

                    im.setIsID(cursor.getString(cursor.getColumnIndex("isTurID")));
                    im.setIsAdi(cursor.getString(cursor.getColumnIndex("isAdi")));
                    im.setAciklama(cursor.getString(cursor.getColumnIndex("Aciklama")));
                    im.setGunlukUcret( cursor.getString(cursor.getColumnIndex("GunlukUcret")));
                    im.setParcaUcret(cursor.getString(cursor.getColumnIndex("ParcaUcret")));
                    im.setSaatlikUcret( cursor.getString(cursor.getColumnIndex("SaatlikUcret")));
                    im.setUcretlendirmeTuru( cursor.getString(cursor.getColumnIndex("UcretlendirmeTuru")));

                    SpnListIs.add(im);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        adapterIs = new CustomListeAdapter_spnis(this, SpnListIs, getResources());
    }


    /**
     * Popup for adding a work type, opened from the empty-list prompt. Choosing a pay type shows
     * its price field, and saving inserts the row and reloads the list.
     */
    public void showPopupIsKayit(final Activity context) {
        final Dialog layoutKayit = new Dialog(context);

        layoutKayit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutKayit.setContentView(R.layout.lyisekle);
        layoutKayit.setCancelable(true);
        // A transparent window background lets the layout's own shape show; the size set in params
        // is applied after show.
        layoutKayit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(layoutKayit.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        ImageView closeButton = (ImageView) layoutKayit.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                layoutKayit.dismiss();
            }
        });

        Button btnKaydet = layoutKayit.findViewById(R.id.ButizinKaydet);
        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText txtAd = layoutKayit.findViewById(R.id.txtisadi);
                EditText txtAciklama = layoutKayit.findViewById(R.id.txtisNot);
                EditText txtParcaUcret = layoutKayit.findViewById(R.id.txtParcaUcret);
                EditText txtSaatUcreti = layoutKayit.findViewById(R.id.txtSaatUcret);
                EditText txtYevmiye = layoutKayit.findViewById(R.id.txtGunlukUcret);
                RadioButton rdBtn_Yevmiyeli = layoutKayit.findViewById(R.id.yevmiyeliRadio);
                RadioButton rdBtn_Saatlik = layoutKayit.findViewById(R.id.Saatliradio);
                RadioButton rdBtn_Parca = layoutKayit.findViewById(R.id.parcaradio);
                CheckBox chkPasif = layoutKayit.findViewById(R.id.chk_pasif);
                TextView lblUyari = layoutKayit.findViewById(R.id.txtUyariMesaji);

                // Apostrophes become backticks because name and note are placed inside quoted SQL
                // literals, where an apostrophe would end the literal.
                String cAciklama = txtAciklama.getText().toString().replace("'", "`");
                String cAdi = txtAd.getText().toString().replace("'", "`");
                int nPasif = 0;

                if (chkPasif.isChecked()) {
                    nPasif = 1;
                }
                int nIsTuru = 0;
                double dYevmiyeUcreti = 0;
                double dSaatUcreti = 0;
                double dParcaUcreti = 0;

                // With no radio button checked the form asks for a pay type, since Kaydet refuses a
                // work type of pay type 0.
                if (rdBtn_Yevmiyeli.isChecked()) {
                    nIsTuru = 1;
                    if (txtYevmiye.getText().toString().length() == 0) {
                        lblUyari.setText(getResources().getString(R.string.YevmiyeUcretiGiriniz));
                        return;
                    }
                    // A decimal comma reads as a point; text that is still not a number is rejected.
                    try {
                        dYevmiyeUcreti = Double.valueOf(txtYevmiye.getText().toString().replace(",", "."));
                    } catch (NumberFormatException e) {
                        lblUyari.setText(getResources().getString(R.string.YevmiyeUcretiGiriniz));
                        return;
                    }
                } else if (rdBtn_Saatlik.isChecked()) {
                    nIsTuru = 2;
                    if (txtSaatUcreti.getText().toString().length() == 0) {
                        lblUyari.setText(getResources().getString(R.string.SaatUcretiGiriniz));
                        return;
                    }
                    try {
                        dSaatUcreti = Double.valueOf(txtSaatUcreti.getText().toString().replace(",", "."));
                    } catch (NumberFormatException e) {
                        lblUyari.setText(getResources().getString(R.string.SaatUcretiGiriniz));
                        return;
                    }
                } else if (rdBtn_Parca.isChecked()) {
                    nIsTuru = 3;
                    if (txtParcaUcret.getText().toString().length() == 0) {
                        lblUyari.setText(getResources().getString(R.string.GoturuUcretiGiriniz));
                        return;
                    }
                    try {
                        dParcaUcreti = Double.valueOf(txtParcaUcret.getText().toString().replace(",", "."));
                    } catch (NumberFormatException e) {
                        lblUyari.setText(getResources().getString(R.string.GoturuUcretiGiriniz));
                        return;
                    }
                } else {
                    lblUyari.setText(getResources().getString(R.string.UcretlendirmeTuruSeciniz));
                    return;
                }

                // A separate helper instance opens the database for this insert, and the handle is
                // closed once the insert is done.
                DatabaseHelper kayitgiris = new DatabaseHelper(context);
                kayitgiris.openDataBase();

                SQLiteDatabase db = kayitgiris.getReadableDatabase();
                db.setLocale(new Locale("tr"));

                db = kayitgiris.getWritableDatabase();
                db.setLocale(new Locale("tr"));

                // The row is inserted only while no work type has been picked on the main form.
                // The popup is reached only through the empty-list prompt, and at that point
                // nothing can have been picked.
                if (nSelectedIsTurID == 0) {
                    // All values except Pasif are written as quoted text; a price like 12.5 is
                    // stored as '12.5'.
                    db.execSQL("INSERT INTO isTurleri (isAdi,UcretlendirmeTuru,GunlukUcret,SaatlikUcret,ParcaUcret,Aciklama,Pasif) VALUES ('" + cAdi + "','" + String.valueOf(nIsTuru) + "','" + String.valueOf(dYevmiyeUcreti) + "','" + String.valueOf(dSaatUcreti) + "','" + String.valueOf(dParcaUcreti) + "','" + cAciklama + "'," + String.valueOf(nPasif) + ")");
                }
                db.close();

                // The reload makes the new work type appear in the picker on the next tap, and
                // closing the popup ends the flow.
                setListDataIs();
                layoutKayit.dismiss();
            }
        });

        Button btnisSil = (Button) layoutKayit.findViewById(R.id.butizinSil);
        // The delete button is hidden because this popup only adds work types.
        btnisSil.setVisibility(View.GONE);

        RadioGroup rdGroup = (RadioGroup) layoutKayit.findViewById(R.id.radioGroupTur);
        // Shows only the price field of the checked pay type and moves focus into it, so the field
        // the save check reads is the one on screen.
        rdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LinearLayout lineerYevmiye = layoutKayit.findViewById(R.id.lineerYevmiye);
                LinearLayout lineerSaat = layoutKayit.findViewById(R.id.lineerSaatlik);
                LinearLayout lineerParca = layoutKayit.findViewById(R.id.lineerParca);
                RadioButton rdBtn_Yevmiyeli = layoutKayit.findViewById(R.id.yevmiyeliRadio);
                RadioButton rdBtn_Saatlik = layoutKayit.findViewById(R.id.Saatliradio);
                RadioButton rdBtn_Parca = layoutKayit.findViewById(R.id.parcaradio);

                EditText txtParcaUcret = layoutKayit.findViewById(R.id.txtParcaUcret);
                EditText txtSaatUcreti = layoutKayit.findViewById(R.id.txtSaatUcret);
                EditText txtYevmiye = layoutKayit.findViewById(R.id.txtGunlukUcret);
                lineerYevmiye.setVisibility(View.GONE);
                lineerSaat.setVisibility(View.GONE);
                lineerParca.setVisibility(View.GONE);

                if (checkedId == rdBtn_Yevmiyeli.getId()) {
                    lineerYevmiye.setVisibility(View.VISIBLE);
                    txtYevmiye.requestFocus();
                } else if (checkedId == rdBtn_Saatlik.getId()) {
                    lineerSaat.setVisibility(View.VISIBLE);
                    txtSaatUcreti.requestFocus();
                } else if (checkedId == rdBtn_Parca.getId()) {
                    lineerParca.setVisibility(View.VISIBLE);
                    txtParcaUcret.requestFocus();
                } else {
                    lineerYevmiye.setVisibility(View.GONE);
                    lineerSaat.setVisibility(View.GONE);
                    lineerParca.setVisibility(View.GONE);
                }
            }
        });

        layoutKayit.show();
        // Wrap-content sizing is applied after show, so the window that is now showing takes that
        // size.
        layoutKayit.getWindow().setAttributes(params);
    }

    /**
     * Popup for adding an employer, opened from the empty employer prompt; saving inserts the row
     * and reloads the employer list.
     */
    public void showPopupIsverenKayit(final Activity context) {
        final Dialog layoutKayit = new Dialog(context);

        layoutKayit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutKayit.setContentView(R.layout.lyisverenekle);
        layoutKayit.setCancelable(true);
        layoutKayit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(layoutKayit.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        EditText txtAciklama = layoutKayit.findViewById(R.id.txtizinNot);
        EditText txtUnvan = (EditText) layoutKayit.findViewById(R.id.txtisveren_unvan);
        EditText txtTelefon = (EditText) layoutKayit.findViewById(R.id.txtisveren_Tel);
        CheckBox chkPasif = layoutKayit.findViewById(R.id.chk_pasif);

        ImageView closeButton = (ImageView) layoutKayit.findViewById(R.id.bt_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                layoutKayit.dismiss();
            }
        });

        Button btnKaydet = layoutKayit.findViewById(R.id.ButizinKaydet);
        btnKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText txtUnvan = (EditText) layoutKayit.findViewById(R.id.txtisveren_unvan);
                EditText txtTelefon = (EditText) layoutKayit.findViewById(R.id.txtisveren_Tel);
                EditText txtAciklama = layoutKayit.findViewById(R.id.txtizinNot);
                CheckBox chkPasif = layoutKayit.findViewById(R.id.chk_pasif);


                // Apostrophes are swapped for backticks, as in the work type popup, because the
                // values go into quoted SQL literals.
                String cAciklama = txtAciklama.getText().toString().replace("'", "`");
                String cUnvan = txtUnvan.getText().toString().replace("'", "`");
                String cTelefon = txtTelefon.getText().toString().replace("'", "`");


                int nPasif = 0;

                if (chkPasif.isChecked()) {
                    nPasif = 1;
                }

                // This helper is opened, used for readable and writable handles and closed again;
                // the insert itself goes through mDbHelper below.
                DatabaseHelper kayitgiris = new DatabaseHelper(context);
                kayitgiris.openDataBase();

                SQLiteDatabase db = kayitgiris.getReadableDatabase();
                db.setLocale(new Locale("tr"));
                db = kayitgiris.getWritableDatabase();
                db.setLocale(new Locale("tr"));
                kayitgiris.close();

                SQLiteDatabase database = mDbHelper.getWritableDatabase();
                database.setLocale(new Locale("tr"));
                // A new employer is inserted only while no employer is selected. The default from
                // preferences is loaded only when it is active, so an inactive one does not block
                // this.
                if (nSelectedIsverenID == 0) {
                    // New employers always get the colour "#FFFFFF", and Pasif comes from the
                    // checkbox.
                    database.execSQL("INSERT INTO isveren (Unvan,Telefon,Aciklama,Renk,Pasif) VALUES ('" + cUnvan + "','" + cTelefon + "','" + cAciklama + "','#FFFFFF'," + String.valueOf(nPasif) + ")");
                }
                database.close();

                // Reloading lets the next tap of the employer button list the new row; the new
                // employer is not selected automatically.
                setListDataIsveren();
                layoutKayit.dismiss();

            }
        });


        Button btnisSil = (Button) layoutKayit.findViewById(R.id.butizinSil);
        // The delete button is hidden because this popup only adds employers.
        btnisSil.setVisibility(View.GONE);

        layoutKayit.show();
        // As in the work type popup, the wrap-content size is applied once the dialog is showing.
        layoutKayit.getWindow().setAttributes(params);
    }
}
