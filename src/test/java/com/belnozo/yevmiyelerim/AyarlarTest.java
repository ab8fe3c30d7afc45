/*
 * Drives each settings row from its list and follows the effect to where it shows: the saved name
 * in the employer statement's HTML, the reminder's repeating alarm and the notification it posts,
 * the sound played on saving a work entry, and the guide opened as a view intent. Each test starts
 * a fresh main screen and reaches the screens through the shared Uygulama helpers.
 */
package com.belnozo.yevmiyelerim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

/** The settings menu's four rows. */
@RunWith(RobolectricTestRunner.class)
public class AyarlarTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static AyarlarMenu ayarlar(MainActivity main) {
        return Uygulama.ac(main, R.id.ly_ayarlar, AyarlarMenu.class);
    }

    /**
     * Clicks a list row with no view, passing the row index as both position and id; the tests use
     * rows 0 to 3 for name, reminder, sounds and guide.
     */
    private static void satir(AyarlarMenu ayarlar, int satir) {
        ((ListView) ayarlar.findViewById(R.id.listview)).performItemClick(null, satir, satir);
    }

    @Test
    public void adSoyad_kaydedilir_ekstreBasligindaGorunur() {
        MainActivity main = Uygulama.baslat();
        // An employer must exist so the statement below has one to pick as item 0.
        Uygulama.isverenEkle("Ali Usta");
        AyarlarMenu ayarlar = ayarlar(main);
        satir(ayarlar, 0);
        AyarlarAdSoyad adSoyad = Uygulama.acilan(ayarlar, AyarlarAdSoyad.class);
        ((EditText) adSoyad.findViewById(R.id.txtAdSoyad)).setText("Hasan Yılmaz");
        adSoyad.findViewById(R.id.butAdSoyadKaydet).performClick();
        assertTrue(adSoyad.isFinishing());

        CariEkstre ekstre = Uygulama.ac(Uygulama.ac(main, R.id.ly_raporlar, RaporlarMenu.class), R.id.ly_isverenektresi, CariEkstre.class);
        ekstre.findViewById(R.id.ButGunlukRisverenSec).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ekstre.findViewById(R.id.butDetayRaporla).performClick();
        CariEkstreGoster goster = Uygulama.acilan(ekstre, CariEkstreGoster.class);
        String html = shadowOf((WebView) goster.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
        // The name typed in settings ends up in the statement header; the run of spaces after the
        // label is part of the expected text.
        assertTrue(html.contains("Çalışan     : Hasan Yılmaz"));
    }

    @Test
    public void hatirlatici_kurulur_alarmBildirimGosterir_kapatilincaBildirimYok() throws Exception {
        AyarlarMenu ayarlar = ayarlar(Uygulama.baslat());
        satir(ayarlar, 1);
        AyarlarHatirlatici hatirlatici = Uygulama.acilan(ayarlar, AyarlarHatirlatici.class);
        TimePicker saat = hatirlatici.findViewById(R.id.timePicker1);
        saat.setHour(20);
        saat.setMinute(30);
        hatirlatici.findViewById(R.id.butAlarmAyarla).performClick();

        ShadowAlarmManager alarmlar = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // The reminder must be scheduled for 20:30 and repeat once a day, INTERVAL_DAY apart.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmlar.getNextScheduledAlarm();
        Calendar zaman = Calendar.getInstance();
        zaman.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, zaman.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, zaman.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(View.VISIBLE, hatirlatici.findViewById(R.id.txtalarmdurumaktif).getVisibility());

        // The alarm goes off: the receiver posts the reminder, which opens the app.
        alarm.operation.send();
        Uygulama.bekle();
        // Once the alarm's PendingIntent has been fired by hand, exactly one notification must be
        // posted, carrying the reminder text and opening MainActivity when tapped.
        NotificationManager bildirimler = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> gonderilen = shadowOf(bildirimler).getAllNotifications();
        assertEquals(1, gonderilen.size());
        assertEquals(Uygulama.yazi(R.string.HatirlaticiMesaji), shadowOf(gonderilen.get(0)).getContentText().toString());
        Intent acilacak = shadowOf(gonderilen.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), acilacak.getComponent().getClassName());

        hatirlatici.findViewById(R.id.butAlarmPasif).performClick();
        // Turning the reminder off must both drop the schedule and keep the receiver quiet: the
        // old alarm is sent again below and must post nothing, and cancelAll first clears the
        // earlier notification so the count starts at zero.
        assertNull(alarmlar.getNextScheduledAlarm());
        bildirimler.cancelAll();
        alarm.operation.send();
        Uygulama.bekle();
        assertEquals(0, shadowOf(bildirimler).getAllNotifications().size());

        // A time of day that has already passed first rings tomorrow, not at once.
        Calendar gecmis = Calendar.getInstance();
        // A time two minutes ago has already passed today, so the first ring must come after now
        // and at most one day ahead; set at 09:58 when it is 10:00, it rings at 09:58 tomorrow.
        gecmis.add(Calendar.MINUTE, -2);
        saat.setHour(gecmis.get(Calendar.HOUR_OF_DAY));
        saat.setMinute(gecmis.get(Calendar.MINUTE));
        hatirlatici.findViewById(R.id.butAlarmAyarla).performClick();
        long ilk = alarmlar.getNextScheduledAlarm().getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ilk > 0 && ilk <= AlarmManager.INTERVAL_DAY);
    }

    /**
     * Enters and saves a piece-rate record of 2 units with the first work type and employer, then
     * reads that screen's private soundPool by reflection to tell whether the save sound was
     * played; each call opens its own entry screen.
     */
    private static boolean kayitSesiCaldi(MainActivity main) throws Exception {
        KayitGiris kayit = Uygulama.ac(main, R.id.ly_calismaekle, KayitGiris.class);
        kayit.findViewById(R.id.but_is).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        kayit.findViewById(R.id.but_isveren).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) kayit.findViewById(R.id.txtParcaMiktar)).setText("2");
        shadowOf(kayit).clickMenuItem(R.id.menu_ekle_islem);
        Field ses = KayitGiris.class.getDeclaredField("soundPool");
        ses.setAccessible(true);
        return shadowOf((SoundPool) ses.get(kayit)).wasResourcePlayed(R.raw.mesaikaydet);
    }

    @Test
    public void kayitSesleri_acilincaKayittaSesCalar() throws Exception {
        MainActivity main = Uygulama.baslat();
        Uygulama.isverenEkle("Ali Usta");
        Uygulama.isEkle("Fındık", 3, 2.5);
        // Sounds are off until turned on, so the first save plays nothing.
        assertFalse(kayitSesiCaldi(main));

        AyarlarMenu ayarlar = ayarlar(main);
        satir(ayarlar, 2);
        AyarlarKayitSesleri sesler = Uygulama.acilan(ayarlar, AyarlarKayitSesleri.class);
        sesler.findViewById(R.id.tglSesMesai).performClick();
        // Toggling the work sound stores 1 under YevmiyeCalismaSesi, and the next save plays it.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(context).getInt("YevmiyeCalismaSesi", 0));
        assertTrue(kayitSesiCaldi(main));
    }

    @Test
    public void kullanimKilavuzu_tarayicidaAcilir() {
        AyarlarMenu ayarlar = ayarlar(Uygulama.baslat());
        satir(ayarlar, 3);
        // The guide row starts a view intent for the guide's address, not a screen of the app.
        Intent kilavuz = shadowOf(ayarlar).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, kilavuz.getAction());
        assertEquals("http://www.app-guide.example/yevmiye.html", kilavuz.getDataString());
    }
}
