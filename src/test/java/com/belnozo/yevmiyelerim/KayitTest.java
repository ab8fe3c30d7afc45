/*
 * Fills in the work, payment and expense entry screens as a user would and checks the rows written
 * to the kayitlar table. Saving with a required field empty is checked to show the matching
 * message. The work and payment tests add the missing work type or employer through the add
 * prompt. Amounts are checked as computed values: hours and minutes times the hourly fee, or units
 * times the piece price.
 */
package com.belnozo.yevmiyelerim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pchmn.materialchips.ChipsInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/** The three entry screens: a work record, a payment received and an expense. */
@RunWith(RobolectricTestRunner.class)
public class KayitTest {

    /**
     * Today's date in the dd-MM-yyyy form that these records are stored with, since every record
     * entered here carries the current date.
     */
    private final String bugun = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    /** Answers "yes" to the "none saved yet, add one?" question and fills the add form. */
    private static Dialog ekleFormu() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Uygulama.bekle();
        return ShadowDialog.getLatestDialog();
    }

    private static void isverenFormu(Dialog form, String unvan) {
        ((EditText) form.findViewById(R.id.txtisveren_unvan)).setText(unvan);
        form.findViewById(R.id.ButizinKaydet).performClick();
    }

    /**
     * Picks the row at index item in the newest pick-list dialog; the tests use 0 for the first or
     * only entry.
     */
    private static void listedenSec(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void saatlikCalismaKaydi_isVeIsverenEklenipSecilir_tutarSaatVeDakikadanHesaplanir() {
        MainActivity main = Uygulama.baslat();
        KayitGiris kayit = Uygulama.ac(main, R.id.ly_calismaekle, KayitGiris.class);

        // Nothing picked yet: saving asks for a work type and writes nothing.
        shadowOf(kayit).clickMenuItem(R.id.menu_ekle_islem);
        assertEquals(Uygulama.yazi(R.string.isSeciniz), Uygulama.mesaj(ShadowAlertDialog.getLatestAlertDialog()));

        // With no work types saved, the work button asks to add one; saving the form with the
        // hourly option and a fee of 40 creates the type, and pressing the button again lists it
        // for picking.
        kayit.findViewById(R.id.but_is).performClick();
        Dialog isFormu = ekleFormu();
        ((EditText) isFormu.findViewById(R.id.txtisadi)).setText("Bahçe");
        ((RadioButton) isFormu.findViewById(R.id.Saatliradio)).setChecked(true);
        ((EditText) isFormu.findViewById(R.id.txtSaatUcret)).setText("40");
        isFormu.findViewById(R.id.ButizinKaydet).performClick();
        kayit.findViewById(R.id.but_is).performClick();
        listedenSec(0);

        // The employer takes the same path: add it through the prompt, then reopen the list and
        // take item 0.
        kayit.findViewById(R.id.but_isveren).performClick();
        isverenFormu(ekleFormu(), "Ali Usta");
        kayit.findViewById(R.id.but_isveren).performClick();
        listedenSec(0);
        assertEquals("Ali Usta", ((TextView) kayit.findViewById(R.id.TxtIsveren)).getText().toString());

        // Neither hours nor minutes typed: saving asks for the working time and writes nothing.
        shadowOf(kayit).clickMenuItem(R.id.menu_ekle_islem);
        assertEquals(Uygulama.yazi(R.string.menucalismasaatigirin), Uygulama.mesaj(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(0, Uygulama.satirlar("SELECT * FROM kayitlar").size());

        ((EditText) kayit.findViewById(R.id.txtCalisilanSaat)).setText("1");
        ((EditText) kayit.findViewById(R.id.txtCalisilanDakika)).setText("90");
        // The amount follows the inputs as they are typed: 1 hour plus 90 minutes is 2.5 hours,
        // and 2.5 × 40 = 100, shown as 100.00; the 90 minutes are kept as typed and stored as 90.0
        // below.
        assertTrue(((TextView) kayit.findViewById(R.id.lblSaatTutar)).getText().toString().startsWith("100.00"));
        ((EditText) kayit.findViewById(R.id.txtAciklama)).setText("çit");
        shadowOf(kayit).clickMenuItem(R.id.menu_ekle_islem);

        assertTrue(kayit.isFinishing());
        // The stored row is the date, pricing type 2 for hourly, fee 40, hours 1, minutes 90,
        // amount 100, the note and AB 0; a payment stores AB as 1.
        assertEquals(Collections.singletonList(bugun + "|2|40.0|1.0|90.0|100.0|çit|0"),
                Uygulama.satirlar("SELECT Tarih,UcretlendirmeTuru,SaatlikUcret,SaatSure,DakikaSure,Tutar,Aciklama,AB FROM kayitlar"));
    }

    @Test
    public void parcaBasiKayit_miktarSifirkenKaydetmez_tutarFiyatCarpiMiktar() {
        MainActivity main = Uygulama.baslat();
        Uygulama.isverenEkle("Ali Usta");
        // Fındık is a piece-rate type, pricing type 3, at 2.5 a unit.
        Uygulama.isEkle("Fındık", 3, 2.5);
        KayitGiris kayit = Uygulama.ac(main, R.id.ly_calismaekle, KayitGiris.class);
        kayit.findViewById(R.id.but_is).performClick();
        listedenSec(0);
        kayit.findViewById(R.id.but_isveren).performClick();
        listedenSec(0);

        // Saving with the unit count empty shows the quantity message and writes no row.
        shadowOf(kayit).clickMenuItem(R.id.menu_ekle_islem);
        assertEquals(Uygulama.yazi(R.string.isMiktariGiriniz), Uygulama.mesaj(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(0, Uygulama.satirlar("SELECT * FROM kayitlar").size());

        ((EditText) kayit.findViewById(R.id.txtParcaMiktar)).setText("4");
        shadowOf(kayit).clickMenuItem(R.id.menu_ekle_islem);
        // 4 units × 2.5 = 10.0 is stored as the amount, next to the price and the count.
        assertEquals(Collections.singletonList("3|2.5|4.0|10.0"),
                Uygulama.satirlar("SELECT UcretlendirmeTuru,ParcaUcret,ParcaSayisi,Tutar FROM kayitlar"));
    }

    @Test
    public void odemeAl_isverenEklenipSecilir_sifirTutarKaydedilmez() {
        MainActivity main = Uygulama.baslat();
        TahsilatGiris tahsilat = Uygulama.ac(main, R.id.ly_odemeal, TahsilatGiris.class);
        tahsilat.findViewById(R.id.ButTahsilatIsverenSec).performClick();
        isverenFormu(ekleFormu(), "Ali Usta");
        tahsilat.findViewById(R.id.ButTahsilatIsverenSec).performClick();
        listedenSec(0);

        shadowOf(tahsilat).clickMenuItem(R.id.menu_ekle_islem);
        assertEquals(Uygulama.yazi(R.string.TahsilatTutariGiriniz), Uygulama.mesaj(ShadowAlertDialog.getLatestAlertDialog()));

        ((EditText) tahsilat.findViewById(R.id.txtTahsilatMiktar)).setText("250");
        ((EditText) tahsilat.findViewById(R.id.txtTahsilatNot)).setText("avans");
        shadowOf(tahsilat).clickMenuItem(R.id.menu_ekle_islem);
        assertTrue(tahsilat.isFinishing());
        // The payment row is joined to isveren to check the employer by title: pricing type 0,
        // amount 250, the note and AB 1.
        assertEquals(Collections.singletonList(bugun + "|Ali Usta|0|250.0|avans|1"),
                Uygulama.satirlar("SELECT Tarih,Unvan,UcretlendirmeTuru,Tutar,kayitlar.Aciklama,AB FROM kayitlar JOIN isveren USING (isverenID)"));
    }

    @Test
    public void gider_listedenVeYazilarakSecilenKalemlerleKaydedilir_kaldirilanKalemKaydedilmez() {
        MainActivity main = Uygulama.baslat();
        GiderGiris gider = Uygulama.ac(main, R.id.ly_gidergirisi, GiderGiris.class);
        // Saving an expense with no amount shows the same amount message as the payment screen and
        // writes nothing.
        shadowOf(gider).clickMenuItem(R.id.menu_ekle_islem);
        assertEquals(Uygulama.yazi(R.string.TahsilatTutariGiriniz), Uygulama.mesaj(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals(0, Uygulama.satirlar("SELECT * FROM kayitlar").size());

        ((EditText) gider.findViewById(R.id.txtGiderMiktar)).setText("45");
        gider.findViewById(R.id.but_giderisveren).performClick();
        isverenFormu(ekleFormu(), "Ali Usta");
        gider.findViewById(R.id.but_giderisveren).performClick();
        listedenSec(0);
        // "Benzin" picked from the expense type dialog clears the half-typed "Köprü".
        ChipsInput chips = gider.findViewById(R.id.chips_input);
        // Child 1 of the chips input is its text field and child 0 holds the chosen chips, as the
        // lines below read them.
        EditText yazi = (EditText) chips.getChildAt(1);
        yazi.setText("Köprü");
        gider.findViewById(R.id.giderlistesi).performClick();
        RecyclerView liste = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The dialog's RecyclerView is measured and laid out by hand so that its rows exist as
        // child views that can be searched for Benzin and clicked.
        liste.measure(0, 0);
        liste.layout(0, 0, 480, 800);
        for (int i = 0; i < liste.getChildCount(); i++) {
            ViewGroup satir = (ViewGroup) liste.getChildAt(i);
            if (((TextView) satir.findViewById(R.id.name)).getText().toString().equals("Benzin"))
                satir.performClick();
        }
        assertEquals("", yazi.getText().toString());
        // "yemek" typed and confirmed becomes the known chip, and is removed again by a tap.
        yazi.setText("yemek");
        yazi.onEditorAction(EditorInfo.IME_ACTION_DONE);
        LinearLayout secilenler = (LinearLayout) ((ViewGroup) chips.getChildAt(0)).getChildAt(0);
        // With Benzin and the confirmed text there are two chips; after the tap on the second,
        // only Benzin is left, and the saved items below hold no Yemek.
        assertEquals(2, secilenler.getChildCount());
        secilenler.getChildAt(1).performClick();
        // "Kira" is a new type, typed and left as text.
        yazi.setText("Kira");
        shadowOf(gider).clickMenuItem(R.id.menu_ekle_islem);

        // The expense row holds pricing type 99, amount 45, Gidermi 1, the items joined by ';' as
        // Benzin then Kira, and isverenID 1 for the one employer.
        assertEquals(Collections.singletonList("99|45.0|1|Benzin;Kira|1"),
                Uygulama.satirlar("SELECT UcretlendirmeTuru,Tutar,Gidermi,GiderKalemleri,isverenID FROM kayitlar"));
        // The typed Kira is saved as a new expense type after the three start-up types; Köprü,
        // cleared before saving, is not.
        assertEquals(Arrays.asList("Benzin", "Yemek", "Diğer", "Kira"), Uygulama.satirlar("SELECT GiderTuru FROM Giderler ORDER BY GiderID"));
    }
}
