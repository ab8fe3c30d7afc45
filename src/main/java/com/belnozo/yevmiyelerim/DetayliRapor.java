/*
 * Lets the user pick a start and end date for a detailed report and opens DetayliRaporGoster with
 * them. onCreate fills the two date labels with the first day of the current month and today, and
 * wires two DatePickerDialogs whose listeners write dd.MM.yyyy text back into those labels. The
 * report button reads the label text when it is clicked and sends it, with an empty keyword, as
 * Intent extras. ReklamAyarla either hides the banner or starts loading a banner and an
 * interstitial, and the interstitial is shown after the report screen is launched, only if it has
 * loaded by then.
 */
package com.belnozo.yevmiyelerim;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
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

import java.util.Calendar;
import java.util.Date;

public class DetayliRapor extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Set only by the load callback in ReklamAyarla. It stays null while loading, after a failed
     * load, or when ads are turned off, so the report button checks it before showing.
     */
    private InterstitialAd mInterstitialAd;
    Date dTakipTarihi;
    Date dHesapTarihi;
        clsFunctions MyFunc = new clsFunctions();
    public Context mcontext;
    TextView txt_TakipTarihi;
    TextView txt_HesapTarihi;
    Calendar myCal = Calendar.getInstance();
    private AdView bannerReklam;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detaylirapor);
        // ReklamAyarla and initToolbar both look up views, so they must run after setContentView.
        ReklamAyarla();
        initToolbar();

        mcontext = this;

        Button btnGunluk = (Button) findViewById(R.id.butDetayRaporla);

        LinearLayout ButBaslangicTarihi=(LinearLayout)findViewById(R.id.ButBaslangicTarihi);
        LinearLayout ButBitisTarihi=(LinearLayout)findViewById(R.id.ButBitisTarihi);

        TextView txt_TakipTarihi=(TextView)findViewById(R.id.TxtBaslangicTarihi);
        TextView txt_HesapTarihi=(TextView)findViewById(R.id.TxtBitisTarihi);
        txt_TakipTarihi.setText("01.01.2015");
        txt_HesapTarihi.setText("01.01.2015");

        txt_HesapTarihi.setText(MyFunc.GetCurrentDate());
        // Builds the first day of the current month from today's text by fixed positions:
        // characters 3–4 are the month and 6–9 the year, so dd.MM.yyyy becomes 01.MM.yyyy. This
        // needs GetCurrentDate to return exactly that layout.
        txt_TakipTarihi.setText("01."+txt_HesapTarihi.getText().toString().substring(3,5)+"."+txt_HesapTarihi.getText().toString().substring(6,10));

        // Parsed once here; the report button parses both labels again when clicked, so later
        // picker choices are picked up.
        dTakipTarihi=MyFunc.convertToDate(txt_TakipTarihi.getText().toString());

        // Writes the end date. It is wired to ButBitisTarihi below.
        final DatePickerDialog.OnDateSetListener  Bitisdate = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                String NewDay    = String.valueOf(dayOfMonth);
                if (NewDay.length() < 2) {
                    NewDay= "0" + NewDay;
                }
                // DatePicker months are zero-based, hence the +1. Day and month are padded to two
                // digits to keep the dd.MM.yyyy layout that the report query slices by position,
                // so day 5 of month index 2 gives 05.03.
                String NewMonth  = String.valueOf(monthOfYear+1);
                if (NewMonth.length() < 2) {
                    NewMonth="0" + NewMonth;
                }
                String NewYear   = String.valueOf(year);

                txt_HesapTarihi.setText(NewDay + "." + NewMonth + "." + NewYear);
            }
        };


        // Writes the start date. It is wired to ButBaslangicTarihi below.
        final DatePickerDialog.OnDateSetListener  Baslangicdate = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                String NewDay    = String.valueOf(dayOfMonth);
                if (NewDay.length() < 2) {
                    NewDay= "0" + NewDay;
                }
                // Same formatting as the end-date listener, written into the start label instead.
                String NewMonth  = String.valueOf(monthOfYear+1);
                if (NewMonth.length() < 2) {
                    NewMonth="0" + NewMonth;
                }
                String NewYear   = String.valueOf(year);

                txt_TakipTarihi.setText(NewDay + "." + NewMonth + "." + NewYear);
            }
        };


        ButBitisTarihi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The dialog always opens on today's date, not on the date shown in the label.
                final Calendar c= Calendar.getInstance();
                int Yil=c.get(Calendar.YEAR);
                int Ay=c.get(Calendar.MONTH);
                int Gun=c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(DetayliRapor.this, Bitisdate, Yil, Ay, Gun);
                dialog.show();
            }
        });

        ButBaslangicTarihi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final Calendar c= Calendar.getInstance();
                int Yil=c.get(Calendar.YEAR);
                int Ay=c.get(Calendar.MONTH);
                int Gun=c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(DetayliRapor.this, Baslangicdate, Yil, Ay, Gun);
                dialog.show();
            }
        });

        btnGunluk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Only the label strings go into the Intent, not these Date values.
                dTakipTarihi = MyFunc.convertToDate(txt_TakipTarihi.getText().toString());
                dHesapTarihi = MyFunc.convertToDate(txt_HesapTarihi.getText().toString());

                Bundle tmpBag = new Bundle();

                tmpBag.putString("pBaslangicTarihi", txt_TakipTarihi.getText().toString());
                tmpBag.putString("pBitisTarihi", txt_HesapTarihi.getText().toString());
                // An empty keyword makes the report screen skip its Notlar LIKE filter, which it
                // adds only for a non-empty value.
                tmpBag.putString("pKelime", "");

                Intent myIntent=new Intent();
                myIntent.putExtras(tmpBag);
                myIntent.setClass(getApplicationContext(),DetayliRaporGoster.class);
                startActivity(myIntent);

                // The ad is shown only after the report screen has been launched, and is skipped
                // when no interstitial has loaded.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(DetayliRapor.this);
                }

            }
        });

    } //Oncreate

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * When GetReklamDurumu returns true the banner is hidden and nothing loads. Otherwise Mobile
     * Ads is initialized, an interstitial load starts and the banner loads. Neither request waits
     * for the empty initialization callback.
     */
    private void ReklamAyarla() {
        ReklamIslemleri rekl = new ReklamIslemleri(this);

        AdView mAdView = (AdView) findViewById(R.id.adView);

        if (rekl.GetReklamDurumu()==true){
            mAdView.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdRequest adRequestINT = new AdRequest.Builder().build();

            // The load completes later through the callback, so mInterstitialAd can still be null
            // when the report button is pressed.
            InterstitialAd.load(this,getResources().getString(R.string.InterstitialID), adRequestINT,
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
            mAdView.loadAd(adRequest);

      }
    }
    /**
     * Installs the toolbar as the action bar with a back chevron; tapping it calls onBackPressed,
     * so it behaves like the system back button.
     */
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
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
