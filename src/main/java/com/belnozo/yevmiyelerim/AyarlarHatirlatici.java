/*
 * Lets the user pick a daily reminder time, then schedule or cancel a repeating broadcast to
 * AlarmReceiver through AlarmManager, and keeps that choice in default shared preferences and in
 * two status labels. onCreate restores the picker and the status text from the stored values. It
 * then wires the set button to AlarmAyarlaListener and the cancel button to an inline listener,
 * and both of these write the active flag and switch the same two labels. ReklamAyarla starts
 * loading an interstitial ad whose callback fills mInterstitialAd, and the home button and
 * AyarlariKapat show that ad, when one has loaded, just before finishing.
 */
package com.belnozo.yevmiyelerim;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;

/**
 * Settings screen for the daily reminder. The hour, minute and on/off flag live in default shared
 * preferences under the YevmiyeAlarm keys. AlarmAyarlaListener and the cancel button write them,
 * and onCreate reads them back.
 */
public class AyarlarHatirlatici extends AppCompatActivity {

	/**
	 * Read by AlarmAyarlaListener at click time, so the scheduled alarm and the saved hour and
	 * minute both come from what the picker shows at that moment.
	 */
	TimePicker pickerTime;
	/**
	 * Set to this activity in onCreate before any listener is attached; the click listeners use it
	 * for preferences and the alarm service.
	 */
	public Context mcontext;

	/**
	 * Shared by the set and cancel paths. The same request code and receiver class give the same
	 * PendingIntent, so setting the alarm again replaces the earlier schedule instead of adding a
	 * second alarm.
	 */
	static final int RQS_1 = 1;


	// Interstitial Reklam
	private InterstitialAd mInterstitialAd;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayarlar_hatirlatici);

		// Must follow setContentView, because it looks up R.id.toolbar in the inflated layout.
		initToolbar();

		// Reklam içerikleri
		ReklamAyarla();


		mcontext=this;
		
		pickerTime = (TimePicker) findViewById(R.id.timePicker1);
		// 24-hour mode keeps getCurrentHour in 0 to 23, the same range that is stored and shown in
		// the status label.
		pickerTime.setIs24HourView(true);
		
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mcontext);
		
		Button btnAlarmSet = (Button)findViewById(R.id.butAlarmAyarla);
		Button btnAlarmCancel = (Button)findViewById(R.id.butAlarmPasif);
		TextView txtalarmdurumaktif = (TextView)findViewById(R.id.txtalarmdurumaktif);
		TextView txtalarmdurumpasif = (TextView)findViewById(R.id.txtalarmdurumpasif);
		
		// Missing keys read as 0, so on first launch the reminder counts as inactive and the
		// stored time as 0:00.
		int alarmaktif = setting.getInt("YevmiyeAlarmAktif", 0);
		int alarmsaat = setting.getInt("YevmiyeAlarmSaat", 0);
		int alarmdakika = setting.getInt("YevmiyeAlarmDakika",0);
		
		// Both labels are hidden first and then exactly one is shown, so the screen never displays
		// both states at once.
		txtalarmdurumaktif.setVisibility(View.GONE);
		txtalarmdurumpasif.setVisibility(View.GONE);
		
		if (alarmaktif==1) {
			txtalarmdurumaktif.setVisibility(View.VISIBLE);
			// Minutes are not zero-padded: a reminder at 7:05 appears as (7 : 5).
			txtalarmdurumaktif.setText(getResources().getString(R.string.HatirlaticiAktif)+" (" + alarmsaat + " : " + alarmdakika + ")");
		}else{
			txtalarmdurumpasif.setVisibility(View.VISIBLE);
		}

		// Tests the hour key rather than the flag. After a cancel the picker still shows the last
		// time set, and on first launch it keeps the picker's own default instead of 0:00.
		if (setting.contains("YevmiyeAlarmSaat")) {
			pickerTime.setCurrentHour(alarmsaat);
			pickerTime.setCurrentMinute(alarmdakika);			
		}

		btnAlarmCancel.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Alarmı durdur
				AlarmManager alarmManager = (AlarmManager)mcontext.getSystemService(ALARM_SERVICE);
				// The intent and RQS_1 must match those in AlarmAyarlaListener, because
				// AlarmManager.cancel only removes alarms whose PendingIntent equals this one.
				Intent intent = new Intent(getBaseContext(), AlarmReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(mcontext, RQS_1, intent, 0);
				alarmManager.cancel(pendingIntent);

				// Alarmı Pasif yap
				SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mcontext);
				final SharedPreferences.Editor settingEditor = setting.edit();
				// Only the flag is cleared; the hour and minute stay so the next visit can restore
				// the picker.
				settingEditor.putInt("YevmiyeAlarmAktif", 0);
				settingEditor.commit();

				// Pasif olduğunu göster
				TextView txtalarmdurumaktif = (TextView)findViewById(R.id.txtalarmdurumaktif);
				TextView txtalarmdurumpasif = (TextView)findViewById(R.id.txtalarmdurumpasif);
				txtalarmdurumaktif.setVisibility(View.GONE);
				txtalarmdurumpasif.setVisibility(View.VISIBLE);
			}
		});

		// The listener is a non-static inner class, so it also reads pickerTime and the status
		// views of this activity directly.
		btnAlarmSet.setOnClickListener(new AlarmAyarlaListener(this));
		
		Button butHatirlaticiAnaSayfa = (Button) findViewById(R.id.butHatirlaticiAnaSayfa);
		butHatirlaticiAnaSayfa.setOnClickListener(new View.OnClickListener() {		
			public void onClick(View v) {
				// The ad is shown only if its background load has finished by now; otherwise the
				// screen closes without one.
				if (mInterstitialAd != null) {
					mInterstitialAd.show(AyarlarHatirlatici.this);
				}
				finish();
			}
		});
				
	}

	private void initToolbar(){
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
		setSupportActionBar(toolbar);
		// getSupportActionBar returns the toolbar only after setSupportActionBar, so this line and
		// the next depend on the call above.
		getSupportActionBar().setTitle(getResources().getString(R.string.ayarlarHatirlatici));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Tools.setSystemBarColor(this, R.color.grey_900);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrow behaves like system back, which closes this screen without the
				// interstitial check.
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

		// Loading is asynchronous: onCreate continues at once, and mInterstitialAd stays null
		// until onAdLoaded runs, so a quick exit shows no ad.
		InterstitialAd.load(this,getResources().getString(R.string.InterstitialID), adRequest,
				new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd interstitialAd) {
						// The mInterstitialAd reference will be null until
						// an ad is loaded.
						mInterstitialAd = interstitialAd;
					}
					// ReklamAyarla runs only from onCreate, so after a failed load this screen has
					// no ad for the rest of its life.
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// Handle the error
						mInterstitialAd = null;
					}
				});
	}

	/**
	 * ctx is used only for the alarm service and the PendingIntent; preferences go through the
	 * outer mcontext.
	 */
	public class AlarmAyarlaListener implements View.OnClickListener{

		Context ctx;
		public AlarmAyarlaListener(Context ctx) {
			this.ctx = ctx;
		}

		@Override
		public void onClick(View v) {

			AlarmManager alarmManager = (AlarmManager)ctx.getSystemService(ALARM_SERVICE);
			Intent intent = new Intent(getBaseContext(), AlarmReceiver.class);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, RQS_1, intent, 0);

			// Starts from the current date, so the first trigger is today at the picked hour and
			// minute, with seconds set to zero, or tomorrow when that time has already passed.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, pickerTime.getCurrentHour());
			calendar.set(Calendar.MINUTE, pickerTime.getCurrentMinute());
			calendar.set(Calendar.SECOND, 0);
			// Example: at 21:30, picking 08:00 gives 08:00:00 today, which is already past, so the
			// first trigger moves to 08:00 tomorrow.
			if (calendar.before(Calendar.getInstance()))
				calendar.add(Calendar.DAY_OF_MONTH, 1);

			// RTC does not wake the device, and inexact repeating lets the system shift each daily
			// trigger, so the reminder can arrive later than the chosen minute.
			alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

			// Alarmı Aktif yap
			SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mcontext);
			final SharedPreferences.Editor settingEditor = setting.edit();
			// Writes the same three keys that onCreate reads to restore the picker and the status
			// text.
			settingEditor.putInt("YevmiyeAlarmAktif", 1);
			settingEditor.putInt("YevmiyeAlarmSaat", pickerTime.getCurrentHour());
			settingEditor.putInt("YevmiyeAlarmDakika", pickerTime.getCurrentMinute());
			settingEditor.commit();

			// Aktif olduğunu göster
			TextView txtalarmdurumaktif = (TextView)findViewById(R.id.txtalarmdurumaktif);
			TextView txtalarmdurumpasif = (TextView)findViewById(R.id.txtalarmdurumpasif);
			txtalarmdurumaktif.setVisibility(View.VISIBLE);
			// Uses the same unpadded format as onCreate, so the label looks the same after a
			// restart.
			txtalarmdurumaktif.setText(getResources().getString(R.string.HatirlaticiAktif)+" ("+ pickerTime.getCurrentHour() + " : " + pickerTime.getCurrentMinute() + ")");
			txtalarmdurumpasif.setVisibility(View.GONE);
		}

	}

	/**
	 * Takes the same exit path as the home button: shows a loaded ad, then finishes.
	 */
	public void AyarlariKapat(View view) {

		if (mInterstitialAd != null) {
			mInterstitialAd.show(AyarlarHatirlatici.this);
		}
		finish();

	}

}
