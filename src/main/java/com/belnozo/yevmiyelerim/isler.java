/*
 * Shows the job types stored in the isTurleri table as a list and lets the user add, edit, mark as
 * passive or delete them through a popup form. onCreate opens the database through the helper,
 * fills CustomListViewValuesArr with setListData and binds it to the ListView. The field
 * nSelectedIsTurID is the shared state between the entry points and the form: onItemClick sets it
 * to a row's id, and a non-home menu item resets it to 0. showPopupKayit then uses it to choose
 * which row to load and whether Save runs an INSERT or an UPDATE. After each save, and after
 * either answer to the delete question, setListData rebuilds the list from the table.
 */
package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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

public class isler extends AppCompatActivity {


    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
    /**
     * Zero means the form is creating a new job type. Any other value is the isTurID of the row
     * being edited. It must be set before every showPopupKayit call, because the query, the save
     * and the delete all read it.
     */
    private int nSelectedIsTurID = 0;

    Resources res;
    CustomListeAdapteris adapter;

    ListView list;
    /**
     * Backing list handed to the adapter; setListData clears it and refills it in place, and
     * onItemClick indexes it by list position.
     */
    private ArrayList<is_Model> CustomListViewValuesArr = new ArrayList<is_Model>();

    RadioGroup RadioTurGrup;
    RadioButton rb_Yevmiye;
    RadioButton rb_Saatli;
    RadioButton rb_Parca;

    LinearLayout ly_Gunluk;
    LinearLayout ly_Saatlik;
    LinearLayout ly_Goturu;

    String tmpParaBirimi ="";

    private AdView bannerReklam;

    @Override
    protected void onCreate(Bundle bundle) {
        tmpParaBirimi = "";

        // Builds a bare currency symbol from the device locale. replaceAll("\\w", "") strips
        // letters, digits and underscores, so a symbol such as "€" stays as it is, while a
        // code-like symbol such as "USD" becomes empty. Currency.getInstance throws for a locale
        // without a supported country, and the catch then leaves the symbol empty.
        try {
            Locale defaultLocale = getResources().getConfiguration().locale;
            Currency currency = Currency.getInstance(defaultLocale);
            tmpParaBirimi = currency.getSymbol().replaceAll("\\w", "");
        } catch (Exception e) {
            tmpParaBirimi = "";
        }

        super.onCreate(bundle);
        setContentView(R.layout.lyisler);
        initToolbar();

        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();
        // The Turkish locale is set on every database handle in this class before it is queried.
        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));
        res = getResources();

        list = (ListView) findViewById(R.id.listSssGrupDetay);

        // This must run after list is assigned, because setListData also sets an adapter on that
        // ListView.
        setListData();
        adapter = new CustomListeAdapteris(this, CustomListViewValuesArr, getResources());
        list.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Closes the helper's database once the screen goes away.
        mDbHelper.close();
        super.onDestroy();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getResources().getString(R.string.menuIsler));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Starts the Mobile Ads SDK. The completion callback does nothing, so the banner request
        // below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adView);
        ReklamIslemleri _reklamIslemleri = new ReklamIslemleri(this);
        // A true result hides the banner entirely; otherwise a default ad request is loaded into
        // it.
        boolean ReklamDurumu = _reklamIslemleri.GetReklamDurumu();
        if (ReklamDurumu) {
            mAdView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_basic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen. Any other item from menu_basic opens an empty
        // form, and resetting the id to 0 makes Save insert a new row instead of updating the last
        // edited one.
        if (id == android.R.id.home) {
            finish();
        } else {
            nSelectedIsTurID = 0;
            showPopupKayit(this);
        }
        return super.onOptionsItemSelected(item);
    }

    private void showPopupKayit(Activity activity) {
        final Dialog layoutKayit = new Dialog(isler.this);
        // The title bar has to be removed before setContentView or the call throws.
        layoutKayit.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutKayit.setContentView(R.layout.lyisekle);
        layoutKayit.setCancelable(true);
        layoutKayit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window attributes are copied here and set to wrap-content, but they are only applied
        // after show() at the end of the method.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(layoutKayit.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        final EditText txt_isadi = (EditText) layoutKayit.findViewById(R.id.txtisadi);
        final EditText txt_isNot = (EditText) layoutKayit.findViewById(R.id.txtisNot);
        final EditText txt_parcaUcret = (EditText) layoutKayit.findViewById(R.id.txtParcaUcret);
        final EditText txt_saatUcret = (EditText) layoutKayit.findViewById(R.id.txtSaatUcret);
        final EditText txt_gunlukUcret = (EditText) layoutKayit.findViewById(R.id.txtGunlukUcret);

        final RadioButton rb_Yevmiye = (RadioButton) layoutKayit.findViewById(R.id.yevmiyeliRadio);
        final RadioButton rb_Saatli = (RadioButton) layoutKayit.findViewById(R.id.Saatliradio);
        final RadioButton rb_Parca = (RadioButton) layoutKayit.findViewById(R.id.parcaradio);

        final LinearLayout ly_Gunluk = (LinearLayout) layoutKayit.findViewById(R.id.lineerYevmiye);
        final LinearLayout ly_Saatlik = (LinearLayout) layoutKayit.findViewById(R.id.lineerSaatlik);
        final LinearLayout ly_Goturu = (LinearLayout) layoutKayit.findViewById(R.id.lineerParca);
        final CheckBox chk_pasif = (CheckBox) layoutKayit.findViewById(R.id.chk_pasif);

        SQLiteDatabase _db = mDbHelper.getWritableDatabase();
        _db.setLocale(new Locale("tr"));
        // Loads the row whose isTurID equals nSelectedIsTurID. If no row matches, the loop is
        // skipped and the form keeps the defaults from its layout.
        Cursor c = _db.rawQuery("SELECT isAdi,UcretlendirmeTuru,GunlukUcret,SaatlikUcret,ParcaUcret,Aciklama,Pasif FROM isTurleri WHERE isTurID=" + nSelectedIsTurID, null);

        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    // All three amount panels are hidden first, so only the one matching
                    // UcretlendirmeTuru is shown. The codes are 1 for daily, 2 for hourly and 3
                    // for piece pay. For example, a stored type "2" checks rb_Saatli, copies
                    // SaatlikUcret into the hourly field and shows ly_Saatlik. Panel visibility is
                    // set by hand here because the radio listener is attached only later.
                    ly_Goturu.setVisibility(View.GONE);
                    ly_Saatlik.setVisibility(View.GONE);
                    ly_Gunluk.setVisibility(View.GONE);

                    txt_isNot.setText(c.getString(5).toString());
                    txt_isadi.setText(c.getString(0).toString());

                    // A stored Pasif of 1 ticks the box, and any other number leaves it clear.
                    if (Integer.valueOf(c.getString(6)) == 1) {
                        chk_pasif.setChecked(true);
                    } else {
                        chk_pasif.setChecked(false);
                    }
                    if (Integer.valueOf(c.getString(1).toString()) == 1) {
                        rb_Yevmiye.setChecked(true);
                        txt_gunlukUcret.setText(c.getString(2).toString());
                        ly_Gunluk.setVisibility(View.VISIBLE);
                    }
                    if (Integer.valueOf(c.getString(1).toString()) == 2) {
                        rb_Saatli.setChecked(true);
                        txt_saatUcret.setText(c.getString(3).toString());
                        ly_Saatlik.setVisibility(View.VISIBLE);
                    }
                    if (Integer.valueOf(c.getString(1).toString()) == 3) {
                        rb_Parca.setChecked(true);
                        txt_parcaUcret.setText(c.getString(4).toString());
                        ly_Goturu.setVisibility(View.VISIBLE);
                    }
                } while (c.moveToNext());
            }
        }
        c.close();

        ImageView image = (ImageView) layoutKayit.findViewById(R.id.bt_close);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutKayit.dismiss();
            }
        });

        Button bt_kaydet = (Button) layoutKayit.findViewById(R.id.ButizinKaydet);
        bt_kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final EditText txt_isadi = (EditText) layoutKayit.findViewById(R.id.txtisadi);
                final EditText txt_isNot = (EditText) layoutKayit.findViewById(R.id.txtisNot);
                final EditText txt_parcaUcret = (EditText) layoutKayit.findViewById(R.id.txtParcaUcret);
                final EditText txt_saatUcret = (EditText) layoutKayit.findViewById(R.id.txtSaatUcret);
                final EditText txt_gunlukUcret = (EditText) layoutKayit.findViewById(R.id.txtGunlukUcret);
                final RadioButton rb_Yevmiye = (RadioButton) layoutKayit.findViewById(R.id.yevmiyeliRadio);
                final RadioButton rb_Saatli = (RadioButton) layoutKayit.findViewById(R.id.Saatliradio);
                final RadioButton rb_Parca = (RadioButton) layoutKayit.findViewById(R.id.parcaradio);
                final CheckBox chk_pasif = (CheckBox) layoutKayit.findViewById(R.id.chk_pasif);

                final TextView txt_Uyari = (TextView) layoutKayit.findViewById(R.id.txtUyariMesaji);

                String sisadi = "";
                String sisaciklama;
                // If no radio button is checked this stays 0, and the form asks for a pay type.
                int nucretlendirme = 0;
                double dgunluk = 0;
                double dsaat = 0;
                double dparca = 0;

                // single quotes are swapped out so they cannot end the SQL string literals below
                sisaciklama = txt_isNot.getText().toString().replace("'", "`");
                sisadi = txt_isadi.getText().toString().replace("'", "`");
                int nPasif = 0;
                if (chk_pasif.isChecked()) {
                    nPasif = 1;
                } else {
                    nPasif = 0;
                }

                // Exactly one branch runs, chosen by the checked radio button, and only that pay
                // amount is parsed. The other two amounts stay 0. Each failed check writes a
                // type-specific warning into txt_Uyari and returns, which leaves the dialog open
                // for correction. For example, daily pay typed as "12,5" becomes "12.5" and is
                // parsed to 12.5.
                if (rb_Yevmiye.isChecked()) {
                    if (txt_gunlukUcret.getText().toString().length() == 0) {
                        txt_Uyari.setText(getResources().getString(R.string.YevmiyeUcretiGiriniz));
                        return;
                    } else {
                        nucretlendirme = 1;
                        // Empty input is rejected above. A decimal comma reads as a point, and
                        // text that is still not a number, such as ".", is rejected here.
                        try {
                            dgunluk = Double.valueOf(txt_gunlukUcret.getText().toString().replace(",", "."));
                        } catch (NumberFormatException e) {
                            txt_Uyari.setText(getResources().getString(R.string.YevmiyeUcretiGiriniz));
                            return;
                        }
                    }
                } else if (rb_Saatli.isChecked()) {
                    if (txt_saatUcret.getText().toString().length() == 0) {
                        txt_Uyari.setText(getResources().getString(R.string.SaatUcretiGiriniz));
                        return;
                    } else {
                        nucretlendirme = 2;
                        try {
                            dsaat = Double.valueOf(txt_saatUcret.getText().toString().replace(",", "."));
                        } catch (NumberFormatException e) {
                            txt_Uyari.setText(getResources().getString(R.string.SaatUcretiGiriniz));
                            return;
                        }
                    }
                } else if (rb_Parca.isChecked()) {
                    if (txt_parcaUcret.getText().toString().length() == 0) {
                        txt_Uyari.setText(getResources().getString(R.string.GoturuUcretiGiriniz));
                        return;
                    } else {
                        nucretlendirme = 3;
                        try {
                            dparca = Double.valueOf(txt_parcaUcret.getText().toString().replace(",", "."));
                        } catch (NumberFormatException e) {
                            txt_Uyari.setText(getResources().getString(R.string.GoturuUcretiGiriniz));
                            return;
                        }
                    }
                } else {
                    txt_Uyari.setText(getResources().getString(R.string.UcretlendirmeTuruSeciniz));
                    return;
                }

                // A zero id inserts a new row, and any other id overwrites that row. All three
                // amount columns are written each time, with the unused two set to 0. Every value
                // except Pasif goes in quoted, so 12.5 is written as '12.5'.
                SQLiteDatabase _db = mDbHelper.getWritableDatabase();
                _db.setLocale(new Locale("tr"));
                if (nSelectedIsTurID == 0) {
                    _db.execSQL("INSERT INTO isTurleri (isAdi,UcretlendirmeTuru,GunlukUcret,SaatlikUcret,ParcaUcret,Aciklama,Pasif) VALUES ('" + sisadi + "','" + nucretlendirme + "','" + dgunluk + "','" + dsaat + "','" + dparca + "','" + sisaciklama + "'," + nPasif + ")");
                } else {
                    _db.execSQL("UPDATE isTurleri SET isAdi='" + sisadi + "' ,UcretlendirmeTuru='" + nucretlendirme + "', GunlukUcret='" + dgunluk + "',SaatlikUcret='" + dsaat + "', ParcaUcret='" + dparca + "',Aciklama='" + sisaciklama + "', Pasif=" + nPasif + " WHERE isTurID=" + nSelectedIsTurID);
                }
                _db.close();
                // The list is rebuilt before the form closes, so a new or renamed job appears in
                // its sorted place at once.
                setListData();
                layoutKayit.dismiss();
            }
        });

        final Button bt_sil = (Button) layoutKayit.findViewById(R.id.butizinSil);
        bt_sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Runs after the user answers the delete confirmation. Only the positive button
                // touches the database.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                SQLiteDatabase _db = mDbHelper.getWritableDatabase();
                                _db.setLocale(new Locale("tr"));
                                // A job type is deleted only if no row in kayitlar refers to it.
                                // If one does, the IsSilmeKontrol message is shown and the form
                                // stays open. If none does, the row is deleted and the form
                                // closes.
                                Cursor c = _db.rawQuery("SELECT KayitID FROM kayitlar WHERE isTurID=" + nSelectedIsTurID, null);
                                if (c.getCount() > 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(isler.this);
                                    builder.setMessage(getResources().getString(R.string.IsSilmeKontrol));
                                    builder.setNeutralButton("OK", null);
                                    builder.create().show();
                                } else {
                                    _db.execSQL("DELETE FROM isTurleri WHERE isTurID=" + nSelectedIsTurID);
                                    layoutKayit.dismiss();
                                }
                                c.close();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                        // The list is rebuilt after either answer, including No.
                        setListData();
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(isler.this);
                builder.setMessage(getResources().getString(R.string.IsSilmeOnay)).setPositiveButton(getResources().getString(R.string.sEvet), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.sHayir), dialogClickListener).show();

            }
        });

        final RadioGroup RadioTurGrup = (RadioGroup) layoutKayit.findViewById(R.id.radioGroupTur);
        // Shows only the amount panel for the pay type the user picks and moves focus into its
        // field. The final branch covers a cleared group, for which RadioGroup reports an id of
        // -1, and hides all three panels.
        RadioGroup.OnCheckedChangeListener onRadioTurGrup = new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroupTur, int i) {

                ly_Gunluk.setVisibility(View.GONE);
                ly_Saatlik.setVisibility(View.GONE);
                ly_Goturu.setVisibility(View.GONE);

                if (i == rb_Yevmiye.getId()) {
                    ly_Gunluk.setVisibility(View.VISIBLE);
                    txt_gunlukUcret.requestFocus();
                } else if (i == rb_Saatli.getId()) {
                    ly_Saatlik.setVisibility(View.VISIBLE);
                    txt_saatUcret.requestFocus();
                } else if (i == rb_Parca.getId()) {
                    ly_Goturu.setVisibility(View.VISIBLE);
                    txt_parcaUcret.requestFocus();
                } else {
                    ly_Gunluk.setVisibility(View.GONE);
                    ly_Saatlik.setVisibility(View.GONE);
                    ly_Goturu.setVisibility(View.GONE);
                }
            }
        };

        RadioTurGrup.setOnCheckedChangeListener(onRadioTurGrup);
        layoutKayit.show();
        // Applies the wrap-content size prepared earlier, now that the dialog has been shown.
        layoutKayit.getWindow().setAttributes(layoutParams);

    }

    /**
     * Reloads every job type, passive ones included, because the query has no filter on Pasif.
     * Rows are ordered by pay type and then by name, so all daily jobs come first, then hourly
     * jobs, then piece jobs, each group sorted alphabetically. Columns are read by name, so their
     * order in the SELECT does not matter. A new adapter is built on the refilled list and set on
     * the ListView each time.
     */
    public void setListData() {
        SQLiteDatabase _db = mDbHelper.getWritableDatabase();
        _db.setLocale(new Locale("tr"));
        Cursor c = _db.rawQuery("SELECT isTurID,isAdi,UcretlendirmeTuru,GunlukUcret,SaatlikUcret,ParcaUcret,Aciklama FROM isTurleri ORDER BY UcretlendirmeTuru,isAdi ASC", null);

        CustomListViewValuesArr.clear();

        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    final is_Model satir = new is_Model();
                    // Every value, including the numeric id and the amounts, is stored in the
                    // model as a string. onItemClick parses the id back to an int.
                    satir.setIsID(c.getString(c.getColumnIndex("isTurID")));
                    satir.setIsAdi(c.getString(c.getColumnIndex("isAdi")));
                    satir.setAciklama(c.getString(c.getColumnIndex("Aciklama")));
                    satir.setGunlukUcret(c.getString(c.getColumnIndex("GunlukUcret")));
                    satir.setParcaUcret(c.getString(c.getColumnIndex("ParcaUcret")));
                    satir.setSaatlikUcret(c.getString(c.getColumnIndex("SaatlikUcret")));
                    satir.setUcretlendirmeTuru(c.getString(c.getColumnIndex("UcretlendirmeTuru")));

                    CustomListViewValuesArr.add(satir);
                } while (c.moveToNext());
            }
        }
        c.close();

        adapter = new CustomListeAdapteris(this, CustomListViewValuesArr, getResources());
        list.setAdapter(adapter);
    }

    /**
     * The position indexes CustomListViewValuesArr, which holds the rows in the same order as the
     * list. For example, tapping the first row loads the first daily job by name, stores its id
     * and opens the form for editing.
     */
    public void onItemClick(int position) {
        nSelectedIsTurID = Integer.valueOf((this.CustomListViewValuesArr.get(position).getIsID()));
        showPopupKayit(isler.this);
    }
}
