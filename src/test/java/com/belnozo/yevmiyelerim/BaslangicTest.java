/*
 * Checks start-up and the home screen. The first launch opens the information screen and the help
 * dialog, and it leaves a database whose migrated columns and three expense types exist. A second
 * launch repeats none of it. Every tile opens its screen, and the about dialog's buttons start the
 * store and profile views and close the dialog.
 */
package com.belnozo.yevmiyelerim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaslangicTest {

    @Test
    public void ilkBaslangicVeritabaniniKopyalayipGunceller_bilgiVeYardimBirKezGosterilir() {
        MainActivity ilk = Uygulama.baslat();
        assertEquals(Bilgilendirme.class.getName(), shadowOf(ilk).getNextStartedActivity().getComponent().getClassName());
        AlertDialog yardim = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Uygulama.yazi(R.string.klavuzuyari), Uygulama.mesaj(yardim));

        // The migrations ran on the copied database (a missing column fails the query), and the
        // three expense types are there once.
        Uygulama.satirlar("SELECT Aciklama,GiderKalemleri,Gidermi FROM kayitlar");
        Uygulama.satirlar("SELECT pasif FROM isveren UNION ALL SELECT pasif FROM isTurleri");
        assertEquals(Arrays.asList("Benzin", "Yemek", "Diğer"), Uygulama.satirlar("SELECT GiderTuru FROM Giderler ORDER BY GiderID"));

        // The second launch must start no screen and show no new dialog (the latest is still the
        // first one), and it must add no second copy of the expense types.
        MainActivity ikinci = Uygulama.baslat();
        assertNull(shadowOf(ikinci).getNextStartedActivity());
        assertSame(yardim, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, Uygulama.satirlar("SELECT GiderTuru FROM Giderler").size());
    }

    @Test
    public void anaSayfaKutucuklariEkranlariniAcar() {
        MainActivity main = Uygulama.baslat();
        // Takes the first-launch information screen off the started-activity queue so that later
        // checks of started screens do not meet it first.
        shadowOf(main).getNextStartedActivity();
        // The two arrays are matched by index: the tile at i must lead to the screen class at i,
        // so they must keep the same length and order.
        int[] kutucuklar = {R.id.ly_calismaekle, R.id.ly_odemeal, R.id.ly_gidergirisi, R.id.ly_isler, R.id.ly_isverenler,
                R.id.ly_takvim, R.id.ly_raporlar, R.id.ly_ayarlar, R.id.ly_Yedekleme, R.id.ly_satinal};
        Class<?>[] ekranlar = {KayitGiris.class, TahsilatGiris.class, GiderGiris.class, isler.class, isverenler.class,
                mesailerim.class, RaporlarMenu.class, AyarlarMenu.class, AyarlarYedekleme.class, AbonelikIslemleri.class};
        for (int i = 0; i < kutucuklar.length; i++) {
            Uygulama.ac(main, kutucuklar[i], ekranlar[i].asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void hakkindaPenceresi_surum_oyVer_sosyal_kapat() {
        MainActivity main = Uygulama.baslat();
        // Clears the first-launch screen from the queue, so that the store and profile intents
        // below are the next ones read.
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.ly_oyver).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The about dialog opens from the rate tile and shows the version text.
        assertEquals("Version 1.3", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());

        dialog.findViewById(R.id.bt_rate).performClick();
        Intent magaza = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, magaza.getAction());
        // The rate button opens the store page for this package as a view intent.
        assertTrue(magaza.getDataString().endsWith("details?id=com.belnozo.yevmiyelerim"));

        dialog.findViewById(R.id.bt_insta).performClick();
        assertEquals("http://social.example/app-profile", shadowOf(main).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.bt_close).performClick();
        // The close button must dismiss the dialog.
        assertTrue(!dialog.isShowing());
    }
}
