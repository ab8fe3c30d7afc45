/*
 * Robolectric tests for the work type and employer list screens. Each test adds an entry through
 * the form dialog opened from the menu. It then reopens that form by tapping the entry's row,
 * edits the entry and marks it inactive, and checks that the matching entry screen offers nothing
 * to pick. Deletion goes through the same form: while a record refers to the entry it is refused
 * with a message, and it succeeds once the records table is emptied directly in the database. The
 * helpers build and tap list rows through the list's adapter.
 */
package com.belnozo.yevmiyelerim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The work type and employer lists: add, edit, deactivate and delete. */
@RunWith(RobolectricTestRunner.class)
public class TanimlarTest {

    /**
     * Builds the row view through the adapter and clicks it; the edit form this opens is taken as
     * the latest dialog, so the row must exist.
     */
    private static Dialog satiriAc(Activity ekran, int satir) {
        ListView liste = ekran.findViewById(R.id.listSssGrupDetay);
        liste.getAdapter().getView(satir, null, liste).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps delete in the form and answers "yes"; returns the message shown then, if any. */
    private static String sil(Dialog form) {
        // When deletion succeeds with no further message, the latest alert is still the
        // confirmation, so its own text comes back; callers that expect success ignore it.
        form.findViewById(R.id.butizinSil).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Uygulama.bekle();
        return Uygulama.mesaj(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Always reads row 0, the only row in these tests.
     */
    private static String satirYazisi(Activity ekran, int id) {
        ListView liste = ekran.findViewById(R.id.listSssGrupDetay);
        return ((TextView) liste.getAdapter().getView(0, null, liste).findViewById(id)).getText().toString();
    }

    @Test
    public void isTuru_eklenir_duzenlenir_pasifSecimdeGorunmez_kayitVarkenSilinmez() {
        MainActivity main = Uygulama.baslat();
        isler isler = Uygulama.ac(main, R.id.ly_isler, isler.class);
        shadowOf(isler).clickMenuItem(R.id.menu_basic_islem);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.txtisadi)).setText("Boya");
        ((RadioButton) form.findViewById(R.id.yevmiyeliRadio)).setChecked(true);
        ((EditText) form.findViewById(R.id.txtGunlukUcret)).setText("500");
        // The list shows the new entry right after saving, with no wait on the main looper.
        form.findViewById(R.id.ButizinKaydet).performClick();
        assertEquals("Boya", satirYazisi(isler, android.R.id.text1));
        assertTrue(satirYazisi(isler, android.R.id.text2).startsWith("Yevmiye : 500"));

        // The reopened form is filled with the stored values.
        form = satiriAc(isler, 0);
        assertEquals("Boya", ((EditText) form.findViewById(R.id.txtisadi)).getText().toString());
        ((RadioButton) form.findViewById(R.id.Saatliradio)).setChecked(true);
        // A fee that is not a number is refused; a decimal comma reads as a point.
        ((EditText) form.findViewById(R.id.txtSaatUcret)).setText(".");
        form.findViewById(R.id.ButizinKaydet).performClick();
        // The refusal shows in the form's own warning line and leaves the form open for another
        // try.
        assertEquals(Uygulama.yazi(R.string.SaatUcretiGiriniz), ((TextView) form.findViewById(R.id.txtUyariMesaji)).getText().toString());
        ((EditText) form.findViewById(R.id.txtSaatUcret)).setText("60,5");
        ((CheckBox) form.findViewById(R.id.chk_pasif)).setChecked(true);
        form.findViewById(R.id.ButizinKaydet).performClick();
        // Switching to hourly stores type 2 and sets the 500 daily fee to 0; REAL columns print as
        // Java prints them, so they read 0.0 and 60.5.
        assertEquals(Collections.singletonList("Boya|2|0.0|60.5|1"),
                Uygulama.satirlar("SELECT isAdi,UcretlendirmeTuru,GunlukUcret,SaatlikUcret,Pasif FROM isTurleri"));

        // An inactive work type is not offered when a record is entered.
        KayitGiris kayit = Uygulama.ac(main, R.id.ly_calismaekle, KayitGiris.class);
        // The only work type is inactive, so asking to pick one reports that none is registered.
        kayit.findViewById(R.id.but_is).performClick();
        assertEquals(Uygulama.yazi(R.string.KayitliIsBulunamadi), Uygulama.mesaj(ShadowAlertDialog.getLatestAlertDialog()));

        long isTurID = Long.parseLong(Uygulama.satirlar("SELECT isTurID FROM isTurleri").get(0));
        // A record of pay type 2 that refers to the work type blocks its deletion.
        Uygulama.kayitEkle("05-03-2026", 0, isTurID, 2, 60, "");
        assertEquals(Uygulama.yazi(R.string.IsSilmeKontrol), sil(satiriAc(isler, 0)));
        assertEquals(1, Uygulama.satirlar("SELECT * FROM isTurleri").size());

        // Emptying the records table directly lifts that block.
        Uygulama.db().execSQL("DELETE FROM kayitlar");
        sil(satiriAc(isler, 0));
        assertEquals(0, Uygulama.satirlar("SELECT * FROM isTurleri").size());
    }

    @Test
    public void isveren_eklenir_duzenlenir_pasifSecimdeGorunmez_kayitVarkenSilinmez() {
        MainActivity main = Uygulama.baslat();
        isverenler isverenler = Uygulama.ac(main, R.id.ly_isverenler, isverenler.class);
        shadowOf(isverenler).clickMenuItem(R.id.menu_basic_islem);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.txtisveren_unvan)).setText("Ali Usta");
        ((EditText) form.findViewById(R.id.txtisveren_Tel)).setText("555");
        form.findViewById(R.id.ButizinKaydet).performClick();
        // startsWith lets the row show more text after the name.
        assertTrue(satirYazisi(isverenler, android.R.id.text1).startsWith("Ali Usta"));

        form = satiriAc(isverenler, 0);
        assertEquals("555", ((EditText) form.findViewById(R.id.txtisveren_Tel)).getText().toString());
        ((EditText) form.findViewById(R.id.txtisveren_unvan)).setText("Ali Usta İnşaat");
        ((CheckBox) form.findViewById(R.id.chk_pasif)).setChecked(true);
        form.findViewById(R.id.ButizinKaydet).performClick();
        // The edited name is stored, the phone is kept, and the inactive flag is stored as 1.
        assertEquals(Collections.singletonList("Ali Usta İnşaat|555|1"), Uygulama.satirlar("SELECT Unvan,Telefon,Pasif FROM isveren"));

        // An inactive employer is not offered when a payment is entered.
        TahsilatGiris tahsilat = Uygulama.ac(main, R.id.ly_odemeal, TahsilatGiris.class);
        tahsilat.findViewById(R.id.ButTahsilatIsverenSec).performClick();
        // With the only employer inactive, the payment screen's employer picker reports that none
        // is registered.
        assertEquals(Uygulama.yazi(R.string.KayitliIsverenBulunamadi), Uygulama.mesaj(ShadowAlertDialog.getLatestAlertDialog()));

        long isverenID = Long.parseLong(Uygulama.satirlar("SELECT isverenID FROM isveren").get(0));
        // A payment (pay type 0) for this employer, with no work type, blocks deletion until the
        // records are removed.
        Uygulama.kayitEkle("05-03-2026", isverenID, 0, 0, 100, "");
        assertEquals(Uygulama.yazi(R.string.IsverenSilmeKontrol), sil(satiriAc(isverenler, 0)));
        assertEquals(1, Uygulama.satirlar("SELECT * FROM isveren").size());

        Uygulama.db().execSQL("DELETE FROM kayitlar");
        sil(satiriAc(isverenler, 0));
        assertEquals(0, Uygulama.satirlar("SELECT * FROM isveren").size());
    }
}
