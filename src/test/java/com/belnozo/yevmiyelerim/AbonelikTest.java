/*
 * Checks the two subscription states through the home screen. With no owned purchase, the buy tile
 * and the banner stay visible, and a subscribe attempt leaves the stored flag at 0. With an owned
 * purchase added before start, the flag becomes 1 and the banner is hidden on the home and
 * work-types screens.
 */
package com.belnozo.yevmiyelerim;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.view.View;

import com.android.billingclient.api.OdenmisAbonelik;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Subscribing to remove ads; the billing stand-in answers unpaid unless a test says otherwise. */
@RunWith(RobolectricTestRunner.class)
public class AbonelikTest {

    /**
     * Runs after every test, so an owned purchase added by one test never makes the next one start
     * as subscribed.
     */
    @After
    public void odenmemis() {
        OdenmisAbonelik.kaldir();
    }

    private static int abone() {
        // Reads the stored subscription flag; -1 means the key was never written, so the 0 and 1
        // the tests expect show that start-up writes it in both states.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("IsSubyevmiyelerim", -1);
    }

    @Test
    public void odenmemis_reklamVeKutucukKalir_satinAlmaDenemesiBirseyKaydetmez() {
        MainActivity main = Uygulama.baslat();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ly_satinal).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(0, abone());

        AbonelikIslemleri abonelik = Uygulama.ac(main, R.id.ly_satinal, AbonelikIslemleri.class);
        abonelik.findViewById(R.id.butAboneOl).performClick();
        assertEquals(Uygulama.yazi(R.string.SatinAlmaYapilmadi), Uygulama.mesaj(ShadowAlertDialog.getLatestAlertDialog()));
        // A failed purchase writes nothing, and a fresh start still shows the buy tile.
        assertEquals(0, abone());
        assertEquals(View.VISIBLE, Uygulama.baslat().findViewById(R.id.ly_satinal).getVisibility());
    }

    @Test
    public void odenmis_aboneKaydedilir_reklamVeKutucukGizlenir() throws Exception {
        OdenmisAbonelik.ekle();
        MainActivity main = Uygulama.baslat();
        assertEquals(1, abone());
        // INVISIBLE rather than GONE: the tile is hidden but keeps its place in the layout, while
        // the banner is removed from it.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ly_satinal).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, Uygulama.ac(main, R.id.ly_isler, isler.class).findViewById(R.id.adView).getVisibility());
    }
}
