/*
 * Home screen. On creation it sets up the toolbar, shows first-use and update notices, creates and
 * migrates the SQLite database, sets the subscription tile and the ad banner, and then wires each
 * menu tile to its screen. initActivity must run after setContentView because it looks up views.
 * It also creates cReklam, which onResume later reads. DatabaseGuncelle opens its own helper,
 * applies schema changes one at a time and closes it. The ad flag from cReklam drives two things:
 * the subscription tile shows only while GetReklamDurumu() is false, and the banner is hidden
 * while it is true.
 */
package com.belnozo.yevmiyelerim;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned by both initActivity and DatabaseGuncelle; DatabaseGuncelle closes it once its
     * schema steps finish.
     */
    private DatabaseHelper mDbHelper;
    /**
     * Created in initActivity during onCreate; onResume dereferences it, so it must be set before
     * the first resume.
     */
    private ReklamIslemleri cReklam;
    @Override
    protected void onResume() {
        // The ad flag is checked again on every return to this screen, so a change made on another
        // screen shows up here. INVISIBLE keeps the tile's space in the layout, unlike GONE.
        LinearLayout lnzAboneOl = (LinearLayout)  findViewById(R.id.ly_satinal);
        if (!cReklam.GetReklamDurumu())
            lnzAboneOl.setVisibility(View.VISIBLE);
        else
            lnzAboneOl.setVisibility(View.INVISIBLE);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initActivity and the tile lookups below, because all of
        // them use findViewById.
        setContentView(R.layout.activity_main);
        // The Abone object is not kept in a field; only the work its constructor does matters
        // here.
        new Abone(this,getBaseContext());
        initActivity();
        // Runs the schema steps a second time, after initActivity has already run them; each ALTER
        // or CREATE then throws, is caught and logged, and the tables stay as they are.
        DatabaseGuncelle();

        // Each tile below opens one screen with an explicit intent that carries no extras.
        LinearLayout lnzCalismaEkle = (LinearLayout)  findViewById(R.id.ly_calismaekle);
        lnzCalismaEkle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, KayitGiris.class);
                startActivity(intent);
            }
        });

        LinearLayout lnzOdemeAl = (LinearLayout) findViewById(R.id.ly_odemeal);
        lnzOdemeAl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, TahsilatGiris.class);
                startActivity(intent);
            }
        });

        LinearLayout lnzGiderGirisi = (LinearLayout) findViewById(R.id.ly_gidergirisi);
        lnzGiderGirisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, GiderGiris.class);
                startActivity(intent);
            }
        });

        LinearLayout lnzYedek = (LinearLayout) findViewById(R.id.ly_Yedekleme);
        lnzYedek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AyarlarYedekleme.class);
                startActivity(intent);
            }
        });

        LinearLayout lnzTakvim = (LinearLayout) findViewById(R.id.ly_takvim);
        lnzTakvim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, mesailerim.class);
                startActivity(intent);
            }
        });

        LinearLayout lnzRapor = (LinearLayout) findViewById(R.id.ly_raporlar);
        lnzRapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, RaporlarMenu.class);
                startActivity(intent);
            }
        });

        LinearLayout lnzisler = (LinearLayout) findViewById(R.id.ly_isler);
        lnzisler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, isler.class);
                startActivity(intent);
            }
        });

        LinearLayout lnzisverenler = (LinearLayout) findViewById(R.id.ly_isverenler);
        lnzisverenler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, isverenler.class);
                startActivity(intent);
            }
        });

        LinearLayout lnzayarlar = (LinearLayout) findViewById(R.id.ly_ayarlar);
        lnzayarlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AyarlarMenu.class);
                startActivity(intent);
            }
        });

        // A new about/rate dialog is built on each click; nothing is kept between clicks.
        LinearLayout lnzOyVer = (LinearLayout) findViewById(R.id.ly_oyver);
        lnzOyVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog( MainActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_about);
                dialog.setCancelable(true);

                // The transparent window background lets the layout's own shape show. The
                // WRAP_CONTENT size is prepared in lp here but applied only after show().
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                // set values for custom dialog components - text, image and button
                TextView version = (TextView) dialog.findViewById(R.id.tv_version);
                version.setText("Version 1.3");

                ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
                bt_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                Button bt_rate = (Button) dialog.findViewById(R.id.bt_rate);
                bt_rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.rateAction(MainActivity.this);
                    }
                });

                Button bt_portfolio = (Button) dialog.findViewById(R.id.bt_portfolio);
                bt_portfolio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                Button bt_insta = (Button) dialog.findViewById(R.id.bt_insta);
                bt_insta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.openInAppBrowser(MainActivity.this, "http://social.example/app-profile", false);
                    }
                });

                dialog.show();
                // The size copied into lp takes effect only now, once the dialog window is
                // showing.
                dialog.getWindow().setAttributes(lp);
            }
        });

        // This is the same tile whose visibility initActivity and onResume toggle; clicking it
        // opens the subscription screen.
        LinearLayout lnzAboneOl = (LinearLayout) findViewById(R.id.ly_satinal);
        lnzAboneOl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AbonelikIslemleri.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Applies schema changes in place. Each change sits in its own try, so one that throws (for
     * example, a column that already exists) is logged and the rest still run. The finally blocks
     * log unconditionally, so "ok" appears even after a failure.
     */
    void DatabaseGuncelle() {
        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // Sets the Turkish locale on this connection for locale-aware text collation.
        db.setLocale(new Locale("tr"));

        try {

            String sql2 = "ALTER TABLE kayitlar add Aciklama VARCHAR(150) DEFAULT '' NOT NULL ";
            db.execSQL(sql2);

        }
        catch(Exception ex){
            Log.i("main","table2 zaten var");
        }
        finally{
            Log.i("main","table2 ok");
        }

        try {
            String sqlPasifIsTuru = "ALTER TABLE isTurleri add pasif  INT DEFAULT (0) NOT NULL ";
            db.execSQL(sqlPasifIsTuru);
        }
        catch(Exception ex){
            Log.i("main","table2 zaten var");
        }
        finally{
            Log.i("main","table2 ok");
        }


        try {
            String sqlPasifIsveren = "ALTER TABLE isveren add pasif  INT DEFAULT (0) NOT NULL ";
            db.execSQL(sqlPasifIsveren);
        }
        catch(Exception ex){
            Log.i("main","table2 zaten var");
        }
        finally{
            Log.i("main","table2 ok");
        }


        // If Giderler already exists, CREATE throws before any INSERT runs, so the three seed rows
        // are added only when the table is first created.
        try {
            String sqlCreateGiderler = "CREATE TABLE Giderler (GiderTuru VARCHAR( 25 ),  GiderID  INTEGER        PRIMARY KEY AUTOINCREMENT) ";
            db.execSQL(sqlCreateGiderler);
            String sql= "INSERT INTO Giderler (GiderTuru) VALUES ('Benzin') ";
            db.execSQL(sql);
            String sql1 = "INSERT INTO Giderler (GiderTuru) VALUES ('Yemek') ";
            db.execSQL(sql1);
            String sql2 = "INSERT INTO Giderler (GiderTuru) VALUES ('Diğer') ";
            db.execSQL(sql2);

        }
        catch(Exception ex){
            Log.i("main","Giderler zaten var");
        }finally{
            Log.i("main","Giderler ok");
        }

        // Both columns share one try: if GiderKalemleri already exists, the throw skips the
        // Gidermi ALTER as well.
        try {
            String sqladdGiderKalemleri = "ALTER TABLE kayitlar add GiderKalemleri VARCHAR(100) DEFAULT '' NOT NULL ";
            db.execSQL(sqladdGiderKalemleri);
            String sqlAddGider = "ALTER TABLE kayitlar add Gidermi INT DEFAULT (0) NOT NULL ";
            db.execSQL(sqlAddGider);


        }
        catch(Exception ex){
            Log.i("main","table2 zaten var");
        }finally{
            Log.i("main","table2 ok");
        }
        // Closes the helper opened at the top of this method.
        mDbHelper.close();

    }

    /**
     * Starts the mobile ads SDK with an empty completion callback. It then hides the banner when
     * GetReklamDurumu() is true, or requests an ad otherwise; the request does not wait for
     * initialization to finish.
     */
    private void ReklamIslemleri() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adView);

        if (cReklam.GetReklamDurumu())
            mAdView.setVisibility(View.GONE);
        else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Sets up an action bar with no up button and creates cReklam. It then handles, in order,
     * first use, database creation, schema changes, update notices, the subscription tile and the
     * banner.
     */
    private void initActivity() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setTitle(getResources().getString(R.string.app_name));
        Tools.setSystemBarColor(this);

        //İlk kullanımda bilgilendirme sayfasına yönlendirilecek.
        cReklam=new ReklamIslemleri(getBaseContext());

        // On first launch it opens the info screen and records the flag so later launches skip it;
        // this activity keeps running underneath.
        if (!cReklam.GetIlkKullanim()) {
            Intent BilgiSayfasi = new Intent(this, Bilgilendirme.class);
            startActivity(BilgiSayfasi);
            cReklam.SetIlkKullanim();
        }
        //Veritabanını oluştur
        mDbHelper = new DatabaseHelper(this);
        // createDataBase must succeed before DatabaseGuncelle opens the file; an IOException is
        // rethrown as an Error, which nothing here catches.
        try {
            mDbHelper.createDataBase();
        } catch (IOException ioe) {
            throw new Error("UnableToCreateDatabase");
        }
        //Veritabanı güncelle
        DatabaseGuncelle();
        //Versiyon güncelleme kontrolleri
        if (!cReklam.GuncellemeKontrol()) {
            // Reached while GuncellemeKontrol() is false. It shows the Guncelleme1 text if that
            // text is non-blank, otherwise the klavuzuyari help text; both branches call
            // SetGuncellemeDurumu so the notice is not shown again.
            String str = getResources().getString(R.string.Guncelleme1);
            if (!str.trim().isEmpty()) {
                // Above API level 10 a Holo-light AlertDialog is shown; older devices get a long
                // Toast instead.
                if (Build.VERSION.SDK_INT > 10)
                    new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle("Update info").setMessage(str)
                            .setPositiveButton("Tamam",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.cancel();
                                        }
                                    }).show();
                else
                    Toast.makeText(getBaseContext(), str, Toast.LENGTH_LONG).show();
                cReklam.SetGuncellemeDurumu();
            }
            else
            {
                if (Build.VERSION.SDK_INT > 10)
                    new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
                            .setTitle("Yardım").setMessage(getResources().getString(R.string.klavuzuyari))
                            .setPositiveButton("Tamam",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.cancel();
                                        }
                                    }).show();
                else
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.klavuzuyari), Toast.LENGTH_LONG).show();
                cReklam.SetGuncellemeDurumu();
            }
        }
        //Reklam bildirim
        LinearLayout lnzAboneOl = (LinearLayout) findViewById(R.id.ly_satinal);
        // INVISIBLE rather than GONE keeps the tile's space in the layout.
        if (!cReklam.GetReklamDurumu())
            lnzAboneOl.setVisibility(View.VISIBLE);
        else
            lnzAboneOl.setVisibility(View.INVISIBLE);
        //reklam
        ReklamIslemleri();
    }

  }
