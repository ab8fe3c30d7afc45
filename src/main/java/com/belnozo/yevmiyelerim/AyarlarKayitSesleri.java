/*
 * Two toggles turn two sounds on or off by storing 1 or 0 under YevmiyeCalismaSesi and
 * YevmiyeTahsilatSesi in default shared preferences. onCreate reads both keys to set the toggles,
 * each toggle's click listener writes its own key at once, and AyarlariKaydet writes both keys
 * together. ReklamAyarla loads an interstitial in the background, and onPause shows it once the
 * activity is finishing.
 */
package com.belnozo.yevmiyelerim;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AyarlarKayitSesleri extends AppCompatActivity{

	/**
	 * tgl_SesTahsilat is bound to the view with id tglSesIzin, and its state is stored under
	 * YevmiyeTahsilatSesi.
	 */
	ToggleButton tgl_SesMesai,tgl_SesTahsilat;
	public Context mcontext;

	// Interstitial Reklam
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlar_kayit_sesleri);

		initToolbar();

		// Reklam içerikleri
		ReklamAyarla();

		mcontext=this;

		tgl_SesMesai = (ToggleButton)findViewById(R.id.tglSesMesai);
		tgl_SesTahsilat = (ToggleButton)findViewById(R.id.tglSesIzin);
		Button butAyarlarAnaSayfa = (Button) findViewById(R.id.butAyarlarAnaSayfa);

		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mcontext);
		// Absent keys read as 0, so both sounds start off on first launch; any stored value other
		// than 1 also shows as off.
		int sesMesai = setting.getInt("YevmiyeCalismaSesi",0);
		int sesTahsilat = setting.getInt("YevmiyeTahsilatSesi",0);

		if (sesMesai==1) {
			tgl_SesMesai.setChecked(true);
		}else{
			tgl_SesMesai.setChecked(false);
		}

		if (sesTahsilat==1) {
			tgl_SesTahsilat.setChecked(true);
		}else{
			tgl_SesTahsilat.setChecked(false);
		}

		tgl_SesMesai.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// A ToggleButton has already flipped its state when the click listener runs, so
				// the stored value follows the toggle as just changed.
				boolean on = ((ToggleButton) v).isChecked();
				SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mcontext);
				if (on) {
					final SharedPreferences.Editor settingEditor = setting.edit();
					settingEditor.putInt("YevmiyeCalismaSesi", 1);
					// commit writes synchronously, so each change is saved the moment the toggle
					// is clicked, without AyarlariKaydet.
					settingEditor.commit();
				} else {
					final SharedPreferences.Editor settingEditor = setting.edit();
					settingEditor.putInt("YevmiyeCalismaSesi", 0);
					settingEditor.commit();
				}
			}
		});

		tgl_SesTahsilat.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				boolean on = ((ToggleButton) v).isChecked();
				SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mcontext);
				if (on) {
					final SharedPreferences.Editor settingEditor = setting.edit();
					settingEditor.putInt("YevmiyeTahsilatSesi", 1);
					settingEditor.commit();
				} else {
					final SharedPreferences.Editor settingEditor = setting.edit();
					settingEditor.putInt("YevmiyeTahsilatSesi", 0);
					settingEditor.commit();
				}
			}
		});

		butAyarlarAnaSayfa.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {
				// Finishing here reaches the same onPause ad check as the other exits.
				finish();
			}
		});

	}

	private void initToolbar(){
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(getResources().getString(R.string.ayarlarKayitSesleri));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Tools.setSystemBarColor(this, R.color.grey_900);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void ReklamAyarla()
	{
		//------------------------------------------
		//  Reklam Ayarları
		// -----------------------------------------

		//------------------------------------------
		//  InterstitialAd Ayarları
		// -----------------------------------------
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		AdRequest adRequest = new AdRequest.Builder().build();

		// Until onAdLoaded fires, mInterstitialAd stays null and onPause skips the ad.
		InterstitialAd.load(this,getResources().getString(R.string.InterstitialID), adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
					}
					// Nothing reloads after a failure, so leaving this screen then shows no ad.
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						mInterstitialAd = null;
					}
				});
	}

	/**
	 * When finishing, this runs for every way of leaving the screen, including the home button,
	 * toolbar back and system back, before the screen is destroyed. So a loaded ad is shown on
	 * each exit, and not when the screen is only rotated or covered.
	 */
	@Override
	protected void onPause() {

		if (mInterstitialAd != null && isFinishing()) {
			mInterstitialAd.show(AyarlarKayitSesleri.this);
		}
		super.onPause();

	}

	/**
	 * Writes both keys in one commit from the current toggle states, the same values the toggle
	 * listeners store on each click.
	 */
	public void AyarlariKaydet(View view) {

		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mcontext);
		int sesMesai = 0;
		int sesTahsilat = 0;

		// Checked maps to 1 and unchecked to 0, the encoding onCreate expects when it compares
		// with 1.
		if (tgl_SesMesai.isChecked()) {
			sesMesai = 1;
		}else{
			sesMesai = 0;
		}

		if (tgl_SesTahsilat.isChecked()) {
			sesTahsilat = 1;
		}else{
			sesTahsilat = 0;
		}
	
		final SharedPreferences.Editor settingEditor = setting.edit();
		settingEditor.putInt("YevmiyeCalismaSesi", sesMesai);
		settingEditor.putInt("YevmiyeTahsilatSesi", sesTahsilat);
		settingEditor.commit();
	}

	/**
	 * Closing here also leads to onPause, which shows the ad if one has loaded.
	 */
	public void AyarlariKapat(View v){		
		finish();
	}

	
}
