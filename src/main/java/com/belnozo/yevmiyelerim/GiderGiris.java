/*
 * Lets the user record an expense entry and saves it as a row in the kayitlar table. onCreate
 * opens the database, loads the active employers, sets the date field to today and wires the date
 * picker, the employer picker and the chip field of expense types. The chip field is filled from
 * items_gider. Typed text that is not yet a chip is kept in newInputChip, and the employer picker
 * sets nSelectedIsverenID. Choosing any menu item except home calls Kaydet, which validates the
 * amount, joins the expense labels, inserts the row, may play a sound and show a loaded
 * interstitial ad, then closes the screen.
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
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Screen for entering a single expense; the fields below hold the state that the listeners set up
 * in onCreate and that Kaydet reads when saving.
 */
public class GiderGiris extends AppCompatActivity {

    /**
     * Helper used here for today's date text, parsing the amount and showing the validation
     * message.
     */
    clsFunctions MyFunc = new clsFunctions();
    Calendar myCal = Calendar.getInstance();
    LinearLayout btnDtPicker;

    EditText txt_Tutar;
    private ChipsInput mChipsInput;
    /**
     * Chips offered for autocomplete, built once from items_gider; each chip's id is its position
     * in that list as a string.
     */
    private List<GiderChip> items = new ArrayList<>();
    /**
     * Mirrors the chips added and removed through the listener; Kaydet reads the widget's own
     * selected list instead.
     */
    private List<ChipInterface> items_added = new ArrayList<>();
    CustomListeAdapter_IsverenTahsilat adapterIsveren;
    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
    private SoundPool soundPool;
    private String tmpParaBirimi;
    private InterstitialAd mInterstitialAd;
    /**
     * Expense types shown both as filterable chips and in the list dialog, so both show the same
     * entries in the same order.
     */
    private List<clsGider> items_gider = new ArrayList<>();
    /**
     * Text typed into the chip field that has not become a chip; cleared whenever a chip is added,
     * and saved by Kaydet as an extra expense type when longer than one character.
     */
    String newInputChip="";

    /**
     * Active employers, in the same order as the rows of adapterIsveren, so a picked position
     * indexes straight into this list.
     */
    ArrayList<SSS_Model> SpnListIsveren = new ArrayList<SSS_Model>();
    /**
     * Value 1 turns on the save sound; any other value, including the default 0 when the setting
     * was never stored, keeps it silent.
     */
    int nTahsilatSesDurum = 0;
    /**
     * Stays 0 until an employer is picked, and is written as isverenID of the saved row.
     */
    private int nSelectedIsverenID=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lygidergiris);
        initToolbar();
        initComponent();
        ReklamAyarla();

        // Pool of up to four streams on the music stream; Kaydet later plays the sound with ID 1.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        soundPool.load(this, R.raw.mesaikaydet,  1);
        soundPool.load(this, R.raw.izinkaydet,  2);

        // Para Birimi
        tmpParaBirimi = "";
        try {
            // \w strips letters, digits and underscore, so only the symbol characters remain:
            // "US$" becomes "$" and a purely alphabetic symbol becomes "". Currency.getInstance
            // throws when the device locale has no usable country, hence the empty fallback.
            tmpParaBirimi = Currency.getInstance(getResources().getConfiguration().locale).getSymbol().replaceAll("\\w", "");
        } catch (Exception ex) {
            tmpParaBirimi = "";
        }

        // The helper is opened once here and reused by Kaydet, setListDataIsveren and the
        // add-employer dialog; every connection taken in this class gets the same Turkish locale.
        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();
        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));

        txt_Tutar = (EditText) findViewById(R.id.txtGiderMiktar);

        // shared tan Yevmiye Bilgilerini Al
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        pref.getString("pIsverenID", "0");
        // Read once at start, so a change to the setting shows up the next time this screen opens.
        nTahsilatSesDurum = pref.getInt("YevmiyeTahsilatSesi", 0);

        //Isveren Liste Doldur
        setListDataIsveren();

        final TextView txt_TakipTarihi = (TextView)findViewById(R.id.TxtGiderTarihi);


        // Starting value of the date field; after a pick the listener below writes it as
        // day.month.year.
        txt_TakipTarihi.setText(MyFunc.GetCurrentDate());

        // DatePicker months are zero-based, hence the +1, and day and month get a leading zero;
        // day 5 with month index 2 becomes "05.03." followed by the year.
        final DatePickerDialog.OnDateSetListener Baslangicdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String cSDay = String.valueOf(dayOfMonth);
                if (cSDay.length() < 2) {
                    cSDay = "0" + cSDay;
                }

                String cSMonthOfYear = String.valueOf(monthOfYear + 1);
                if (cSMonthOfYear.length() < 2) {
                    cSMonthOfYear = "0" + cSMonthOfYear;
                }

                String date = cSDay + "." + cSMonthOfYear + "."+year;
                txt_TakipTarihi.setText(date);
            }
        };

        btnDtPicker = (LinearLayout)findViewById(R.id.but_gidertarihSec);
        btnDtPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                // The picker always opens on today, not on the date already shown in the field.
                DatePickerDialog DtPckr = new DatePickerDialog(GiderGiris.this, Baslangicdate, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));

                DtPckr.show();
            }
        });


        // İşveren Seçimi
        LinearLayout btn_isverenuygula = (LinearLayout)findViewById(R.id.but_giderisveren);
        btn_isverenuygula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no active employers there is nothing to pick, so the user is offered the
                // add-employer dialog instead.
                if (SpnListIsveren.size() < 1)
                {

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Yes button clicked
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // The add dialog reloads SpnListIsveren on save, so the next tap
                                // on this button opens the picker.
                                showPopupIsverenKayit(GiderGiris.this);
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(GiderGiris.this);
                    //Uyarı Mesajı
                    builder.setMessage(getResources().getString(R.string.KayitliIsverenBulunamadi)).setPositiveButton(getResources().getString(R.string.sEvet), dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.sHayir), dialogClickListener).show();
                    return;
                }

                // Seçim listesi için
                AlertDialog.Builder builder = new AlertDialog.Builder(GiderGiris.this);
                builder.setTitle(getResources().getString(R.string.isverenSeciniz));

                // The adapter was built over SpnListIsveren, so the tapped position selects the
                // matching model; the ID is kept as a string in the model and parsed to an int
                // here.
                builder.setAdapter(adapterIsveren, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        SSS_Model model = SpnListIsveren.get(position);
                        nSelectedIsverenID = Integer.valueOf(model.getIsverenID());
                        TextView txtIsveren =(TextView)findViewById(R.id.TxtgiderIsveren);
                        txtIsveren.setText(model.getbaslik());
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(true);
                builder.create();
                builder.show();
            }
        });

        // ChipsInput
        mChipsInput.clearFocus();
    }

    @Override
    protected void onDestroy() {
        // Frees the loaded clips when the screen is destroyed; the pool cannot play after this.
        soundPool.release();
        super.onDestroy();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuGiderEkle));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);
        // The toolbar arrow goes through the normal back handling, the same as the device back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiderGiris.this.onBackPressed();
            }
        });
    }

    private void initComponent() {
        // Must come before getGiderChipList, which builds the filterable chips from items_gider.
        items_gider = clsFunctions.getGiderData(this);
        ImageButton btngider = (ImageButton) findViewById(R.id.giderlistesi);
        btngider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGiderler();
            }
        });

        mChipsInput = (ChipsInput) findViewById(R.id.chips_input);

        getGiderChipList();

        // Keeps items_added and newInputChip in step with what the user does in the chip field.
        mChipsInput.addChipsListener(new ChipsInput.ChipsListener() {
            @Override
            public void onChipAdded(ChipInterface chip, int newSize) {
                items_added.add(chip);
                String query;

                query = "SELECT GiderTuru FROM Giderler WHERE GiderTuru=?";

                Cursor cursor = mDbHelper.getReadableDatabase().rawQuery(query, new String[]{chip.getLabel().toString()});
                if (cursor.getCount()==0){
                    chip.getLabel().toString();
                }
                cursor.close();
                // Once the text has become a chip it is cleared, so Kaydet does not save the same
                // label a second time.
                newInputChip = "";
                // chip added
            }

            @Override
            public void onChipRemoved(ChipInterface chip, int newSize) {
                items_added.remove(chip);
                // chip removed
            }

            @Override
            public void onTextChanged(CharSequence text) {
                Log.e("TAG", "text changed: " + text.toString());
                // Holds the latest typed text; whatever is left here when saving becomes an extra
                // expense type.
                newInputChip = text.toString();
            }
        });
    }

    /**
     * Builds the chips with ids "0", "1", ... in items_gider order and hands them to the widget
     * for filtering; items is only appended to, so this runs once, from initComponent.
     */
    private void getGiderChipList() {
        Integer id=0;
        for (clsGider item : items_gider) {
            GiderChip chip = new GiderChip(id.toString(), item.imageDrw, item.name,"");
            items.add(chip);
            id=id+1;
        }

        mChipsInput.setFilterableList(items);
    }

    /**
     * Full-width dialog listing every expense type; tapping one adds it as a chip with the same
     * image and name, then closes the dialog.
     */
    private void dialogGiderler() {
        final android.app.Dialog dialog = new android.app.Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_giderler);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the dialog window's current attributes so only width and height change; they
        // are applied after show().
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        final AdapterGiderler mAdapter = new AdapterGiderler(this, items_gider);
        rv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterGiderler.OnItemClickListener() {
            @Override
            public void onItemClick(View view, clsGider obj, int pos) {
                // Yeni Chip Ekle
                mChipsInput.addChip(obj.imageDrw,obj.name,"");
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * When GetReklamDurumu is true, the banner is hidden and no interstitial is loaded, so
     * mInterstitialAd stays null and Kaydet shows no ad.
     */
    private void ReklamAyarla() {
        ReklamIslemleri MyReklam = new ReklamIslemleri(this);
        AdView adView = (AdView) findViewById(R.id.adView);
        if (MyReklam.GetReklamDurumu() == true) {
            adView.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getResources().getString(R.string.InterstitialID), adRequest,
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

            // The banner loads with its own request, separately from the interstitial.
            AdRequest adRequest2 = new AdRequest.Builder().build();
            adView.loadAd(adRequest2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ekle, menu);
        return true;
    }


    /**
     * Home closes the screen; every other menu item saves through Kaydet.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Kaydet();
        }

        return super.onOptionsItemSelected(item);
    }

    private void Kaydet() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.setLocale(new Locale("tr"));

        String query;

        // An amount that parses to zero stops the save below with a message, and nothing is
        // written.
        double dblTutar = MyFunc.getDoubleDeger(txt_Tutar.getText().toString());

        if (dblTutar == 0) {
            MyFunc.MesajGoster(this, getResources().getString(R.string.TahsilatTutariGiriniz));
            return;
        }

        // Giderler ekleniyor
        String giderKalemleri = "";

        // Selected chip labels are joined with semicolons, so chips "Fuel" and "Food" give
        // "Fuel;Food".
        for (int i=0;i < mChipsInput.getSelectedChipList().size();i++){
            if (giderKalemleri.length() == 0){
                giderKalemleri = mChipsInput.getSelectedChipList().get(i).getLabel().toString();
            } else {
                giderKalemleri = giderKalemleri + ";" + mChipsInput.getSelectedChipList().get(i).getLabel().toString();
            }
        }

        // Text of two or more characters is added to Giderler when no row with that name exists,
        // then appended to the list; chip "Fuel" plus typed "Rent" gives "Fuel;Rent". A single
        // typed character is dropped.
        if (newInputChip.length() > 1){
            Cursor cursor = db.rawQuery("SELECT GiderTuru FROM Giderler WHERE GiderTuru=?", new String[]{newInputChip});
            if (cursor.getCount()==0){
                db.execSQL("INSERT INTO Giderler (GiderTuru) VALUES (?)", new Object[]{newInputChip});
            }
            giderKalemleri = giderKalemleri + ";" + newInputChip;
            cursor.close();
        }

        // The date is stored with dashes, so "dd.MM.yyyy" becomes "dd-MM-yyyy".
        String tarih = ((TextView)findViewById(R.id.TxtGiderTarihi)).getText().toString().replace(".","-");

        String gider_aciklama;
        gider_aciklama = ((EditText)findViewById(R.id.txtgiderAciklama)).getText().toString();

        // Fixed values mark the row as an expense (UcretlendirmeTuru 99, Gidermi 1) with all wage
        // fields zero. The amount goes in through Double's string form, so 150.5 is written as
        // 150.5. Date, description and expense list are bound to the ? placeholders in that order.
        query = "INSERT INTO kayitlar (Tarih,isverenID,isTurID,UcretlendirmeTuru,Aciklama,GunlukUcret,SaatlikUcret,SaatSure,DakikaSure,ParcaUcret,ParcaSayisi,Tutar,AB,Gidermi,GiderKalemleri) VALUES " +
                "(?," + nSelectedIsverenID + ",0,99,?," + 0 + "," + 0.0 + "," + 0 + "," + 0 + "," + 0 + "," + 0 + "," + dblTutar + "," + 0 + "," + 1 + ",?)";

        db.execSQL(query, new Object[]{tarih, gider_aciklama, giderKalemleri});
        // Plays at the music stream's current volume as a fraction of its maximum; at 7 of 15 each
        // channel gets about 0.47.
        if (nTahsilatSesDurum == 1) {
            AudioManager audioManager = (AudioManager) this.getSystemService(this.AUDIO_SERVICE);
            float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float leftVolume = curVolume / maxVolume;
            float rightVolume = curVolume / maxVolume;
            int priority = 1;
            int no_loop = 0;
            float normal_playback_rate = 1f;
            soundPool.play(1, leftVolume, rightVolume, priority, no_loop, normal_playback_rate);
        }

        // The ad is shown only if one finished loading; the screen closes either way.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }

        GiderGiris.this.finish();
    }


    /**
     * Reloads the employers that are not marked Pasif, sorted by Unvan. The list is cleared first
     * so repeated calls do not duplicate rows, and the adapter is rebuilt over the same list.
     */
    public void setListDataIsveren() {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.setLocale(new Locale("tr"));
        String sSQL = "SELECT isverenID,Unvan FROM isveren WHERE Pasif=0 " +
                " ORDER BY Unvan ASC";

        Cursor cursor = db.rawQuery(sSQL, null);
        SpnListIsveren.clear();
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    SSS_Model sd = new SSS_Model();
                    sd.setIsverenID(cursor.getString(cursor.getColumnIndex("isverenID")));
                    sd.setbaslik(cursor.getString(cursor.getColumnIndex("Unvan")));
                    SpnListIsveren.add(sd);
                }
                while (cursor.moveToNext());
            }
        }
        cursor.close();
        adapterIsveren = new CustomListeAdapter_IsverenTahsilat(GiderGiris.this, SpnListIsveren, GiderGiris.this.getResources());
    }


    // İşveren Ekle Penceresi
    public void showPopupIsverenKayit(final Activity context) {
        // Dialog with a transparent background sized to its content, for adding one employer.
        final android.app.Dialog dialog = new android.app.Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lyisverenekle);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        EditText txtAciklama = (EditText) dialog.findViewById(R.id.txtizinNot);
        EditText txtisverenAdi = (EditText) dialog.findViewById(R.id.txtisveren_unvan);
        EditText txtTelefon =(EditText) dialog.findViewById(R.id.txtisveren_Tel);

        CheckBox chkPasif = (CheckBox) dialog.findViewById(R.id.chk_pasif);

        //Popup Pencereyi Kapatma
        ImageView btnClose = (ImageView) dialog.findViewById(R.id.bt_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Apostrophes in all three text fields become backticks before the insert string is built,
        // so "Baker's Yard" is stored as "Baker`s Yard".
        Button buttonKaydet = (Button) dialog.findViewById(R.id.ButizinKaydet);
        buttonKaydet.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                EditText txtUnvan = (EditText) dialog.findViewById(R.id.txtisveren_unvan);
                EditText txtTelefon = (EditText) dialog.findViewById(R.id.txtisveren_Tel);
                EditText txtAciklama = (EditText) dialog.findViewById(R.id.txtizinNot);
                CheckBox chkPasif = (CheckBox) dialog.findViewById(R.id.chk_pasif);

                String notunIcerik = txtAciklama.getText().toString();
                notunIcerik = notunIcerik.replace("'","`");

                String txtIsverenAdi = txtUnvan.getText().toString();
                txtIsverenAdi = txtIsverenAdi.replace("'","`");

                String txtIsverenTel = txtTelefon.getText().toString();
                txtIsverenTel = txtIsverenTel.replace("'","`");

                String query;
                String renk; renk = "#FFFFFF";
                // A checked box inserts the employer as inactive, so the reload below filters it
                // out of the picker.
                int nPasif = chkPasif.isChecked() == true ? 1 : 0;

                DatabaseHelper mDbHelper;
                mDbHelper = new DatabaseHelper(context);
                mDbHelper.openDataBase();
                final SQLiteDatabase mDbRead = mDbHelper.getReadableDatabase();
                mDbRead.setLocale(new Locale("tr"));
                final SQLiteDatabase mDbWrite = mDbHelper.getWritableDatabase();
                mDbWrite.setLocale(new Locale("tr"));
                mDbHelper.close();

                // Yeni İşveren Kaydı
                final SQLiteDatabase db = GiderGiris.this.mDbHelper.getWritableDatabase();
                db.setLocale(new Locale("tr"));

                // The insert only runs while no employer has been picked on this screen.
                if (nSelectedIsverenID == 0) {
                    query = "INSERT INTO isveren (Unvan,Telefon,Aciklama,Renk,Pasif) VALUES ('" + txtIsverenAdi + "','" + txtIsverenTel + "','" + notunIcerik + "','" + renk + "'," + nPasif + ")";
                    db.execSQL(query);
                }
                db.close();

                // Reloads the list so the new active employer can be picked right away.
                setListDataIsveren();
                dialog.dismiss();
            }
        });

        // The delete button is hidden because this dialog only adds employers.
        Button buttonSil = (Button) dialog.findViewById(R.id.butizinSil);
        buttonSil.setVisibility(View.GONE);

        dialog.show();
        // As in dialogGiderler, the copied attributes are applied once the dialog is showing.
        dialog.getWindow().setAttributes(lp);
    }

}
