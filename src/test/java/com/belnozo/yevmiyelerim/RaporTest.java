/*
 * Builds one fixed set of records and checks each report built from it: the per-employer balance
 * list, the employer statement with its carried-over row and running balance, the detailed range
 * totals, the year-to-month-to-day drill-down and the filtered general report. HTML reports are
 * read from the last data loaded into their WebView and matched on the formatted numbers. For the
 * statement and the general report, the tests also check that the PDF can be viewed and shared and
 * that the chosen expense-item chips limit the rows.
 */
package com.belnozo.yevmiyelerim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pchmn.materialchips.ChipsInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.util.regex.Pattern;

/** The reports menu's five reports, on records of February and March 2025. */
@RunWith(RobolectricTestRunner.class)
public class RaporTest {

    private MainActivity main;
    /**
     * Hold the ids that raporlar() gets back for the first two employers, for tests that add
     * records of their own to them.
     */
    private long ali, veli;

    /** Ali Usta: 100 in February, then 500, a 300 payment and a 40 fuel expense; Veli Bey: 200. */
    private RaporlarMenu raporlar() {
        main = Uygulama.baslat();
        ali = Uygulama.isverenEkle("Ali Usta");
        veli = Uygulama.isverenEkle("Veli Bey");
        // Boya is the one work type; the records pass pricing type 1 for the work entries, 0 for
        // the payment and 99 for the expense, whose last argument names its item.
        long boya = Uygulama.isEkle("Boya", 1, 500);
        Uygulama.kayitEkle("15-02-2025", ali, boya, 1, 100, "");
        Uygulama.kayitEkle("05-03-2025", ali, boya, 1, 500, "");
        Uygulama.kayitEkle("05-03-2025", veli, boya, 1, 200, "");
        Uygulama.kayitEkle("06-03-2025", ali, 0, 0, 300, "");
        Uygulama.kayitEkle("07-03-2025", ali, 0, 99, 40, "Benzin");
        return Uygulama.ac(main, R.id.ly_raporlar, RaporlarMenu.class);
    }

    /**
     * Sets the range to 1–31 March 2025, so the February record falls before it.
     */
    private static void mart2025(Activity ekran) {
        Uygulama.tarihSec(ekran, R.id.ButBaslangicTarihi, 2025, 3, 1);
        Uygulama.tarihSec(ekran, R.id.ButBitisTarihi, 2025, 3, 31);
    }

    private static String html(Activity ekran) {
        return shadowOf((WebView) ekran.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data;
    }

    private static void cipSec(Activity ekran, String gider) {
        // Types an item into the chips field and confirms it, making it a chip that the report
        // filters by.
        EditText yazi = (EditText) ((ChipsInput) ekran.findViewById(R.id.chips_input)).getChildAt(1);
        yazi.setText(gider);
        yazi.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String metin(Activity ekran, int id) {
        return ((TextView) ekran.findViewById(id)).getText().toString();
    }

    /** The PDF behind a content or file address, which must be a whole PDF document. */
    private static void pdfOlmali(Activity ekran, Uri adres) throws Exception {
        try (InputStream in = ekran.getContentResolver().openInputStream(adres)) {
            byte[] pdf = in.readAllBytes();
            // ISO-8859-1 maps each byte to one character, so the header and trailer can be checked
            // as text whatever binary data lies between; trim drops any whitespace after %%EOF.
            String yazi = new String(pdf, "ISO-8859-1");
            assertTrue(yazi.startsWith("%PDF") && yazi.trim().endsWith("%%EOF"));
        }
    }

    /** "PDF view" lets a viewer app read the PDF; "PDF share" offers it to other apps. */
    private static void pdfGosterVePaylas(Activity ekran) throws Exception {
        ekran.findViewById(R.id.ButMailGonder).performClick();
        Intent goster = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, goster.getAction());
        assertEquals("application/pdf", goster.getType());
        assertEquals("content", goster.getData().getScheme());
        // The view intent must grant read permission on its content address, or a viewer app could
        // not open the file.
        assertTrue((goster.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        pdfOlmali(ekran, goster.getData());

        ekran.findViewById(R.id.ButPdfGonder).performClick();
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser does,
        // and the file goes in EXTRA_STREAM as a content address under the app's assets path.
        Intent paylas = shadowOf(ekran).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, paylas.getAction());
        Uri dosya = paylas.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(dosya.toString().startsWith("content://com.belnozo.yevmiyelerim/assets/"));
        pdfOlmali(ekran, dosya);
    }

    /** A deactivated employer's sums and an expense with no employer each go into a "..." row. */
    @Test
    public void bakiyeRaporu_herIsverenKazancArtiGiderEksiTahsilat() {
        RaporlarMenu raporlar = raporlar();
        long eski = Uygulama.isverenEkle("Eski");
        // Eski gets 400 of work and a 100 payment and is then set Pasif=1, so its 400 − 100 = 300
        // shows in a ... row.
        Uygulama.kayitEkle("10-03-2025", eski, 0, 1, 400, "");
        Uygulama.kayitEkle("11-03-2025", eski, 0, 0, 100, "");
        Uygulama.db().execSQL("UPDATE isveren SET Pasif=1 WHERE isverenID=?", new Object[]{eski});
        // An expense with employer id 0 makes the second ... row, with a balance of 25.
        Uygulama.kayitEkle("12-03-2025", 0, 0, 99, 25, "Yemek");
        String html = html(Uygulama.ac(raporlar, R.id.ly_bakiyelistesi, CariBakiyeRaporu.class));
        // The first employer's balance is 100 + 500 + 40 − 300 = 340, with the February work
        // included.
        assertTrue(Pattern.compile("<td>Ali Usta</td>.*?>340\\.00</td></tr>").matcher(html).find());
        assertTrue(Pattern.compile("<td>Veli Bey</td>.*?>200\\.00</td></tr>").matcher(html).find());
        assertTrue(html.contains("<td>...</td><td align=\"right\">400.00</td><td align=\"right\">-100.00</td><td align=\"right\">0.00</td><td align=\"right\">300.00</td>"));
        assertTrue(html.contains("<td>...</td><td align=\"right\">0.00</td><td align=\"right\">-0.00</td><td align=\"right\">25.00</td><td align=\"right\">25.00</td>"));
        // The totals row: payments 300 + 100 = 400 and balances 340 + 200 + 300 + 25 = 865.
        assertTrue(html.contains(">400.00 ") && html.contains(">865.00 "));
    }

    @Test
    public void isverenEkstresi_devirVeYuruyenBakiye_giderSuzgeci_pdf() throws Exception {
        RaporlarMenu raporlar = raporlar();
        Uygulama.kayitEkle("08-03-2025", veli, 0, 99, 15, "Yemek");
        CariEkstre ekstre = Uygulama.ac(raporlar, R.id.ly_isverenektresi, CariEkstre.class);
        ekstre.findViewById(R.id.butDetayRaporla).performClick();
        // Reporting with no employer picked stops at the employer message.
        assertEquals(Uygulama.yazi(R.string.isverenSeciniz), Uygulama.mesaj(ShadowAlertDialog.getLatestAlertDialog()));

        ekstre.findViewById(R.id.ButGunlukRisverenSec).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        mart2025(ekstre);
        ekstre.findViewById(R.id.butDetayRaporla).performClick();
        CariEkstreGoster goster = Uygulama.acilan(ekstre, CariEkstreGoster.class);
        String html = html(goster);
        // The February 100 comes in as the row dated before the range start, and the running
        // balance starts from it: 100 + 500 = 600, − 300 = 300, + 40 = 340; the second employer's
        // 200 never appears.
        assertTrue(html.contains("<td>01.03.2025 öncesi</td><td></td><td>100.0</td>"));
        assertTrue(Pattern.compile(">500\\.00</td><td[^>]*>600\\.00</td>.*>300\\.00</td><td[^>]*>300\\.00</td>.*>40\\.00</td><td[^>]*>340\\.00</td>").matcher(html).find());
        assertFalse(html.contains("200.00"));
        pdfGosterVePaylas(goster);

        // Over two months the rows run in date order, each with the balance up to it.
        Uygulama.tarihSec(ekstre, R.id.ButBaslangicTarihi, 2025, 2, 1);
        ekstre.findViewById(R.id.butDetayRaporla).performClick();
        html = html(Uygulama.acilan(ekstre, CariEkstreGoster.class));
        // From 1 February nothing lies before the range, so the 100 becomes an ordinary row with
        // balance 100, and the sums still run to 340.
        assertTrue(Pattern.compile(">100\\.00</td><td[^>]*>100\\.00</td>.*>500\\.00</td><td[^>]*>600\\.00</td>.*>300\\.00</td><td[^>]*>300\\.00</td>.*>40\\.00</td><td[^>]*>340\\.00</td>").matcher(html).find());

        // Veli Bey's "Yemek" expense stays out of Ali Usta's statement.
        cipSec(ekstre, "Benzin");
        cipSec(ekstre, "Yemek");
        ekstre.findViewById(R.id.butDetayRaporla).performClick();
        html = html(Uygulama.acilan(ekstre, CariEkstreGoster.class));
        assertTrue(html.contains("Gider [Benzin]"));
        assertFalse(html.contains("Gider [Yemek]"));
        // With items picked, only matching expense rows are listed: the 500 work row is left out
        // and no Devir text appears.
        assertFalse(html.contains("500.00"));
        assertFalse(html.contains("Devir"));
    }

    @Test
    public void detayliRapor_tarihAraligininToplamlariVeSatirlari() {
        DetayliRapor detayli = Uygulama.ac(raporlar(), R.id.ly_gunluk_rapor, DetayliRapor.class);
        mart2025(detayli);
        detayli.findViewById(R.id.butDetayRaporla).performClick();
        DetayliRaporGoster goster = Uygulama.acilan(detayli, DetayliRaporGoster.class);
        // Totals for March: work 500 + 200 = 700, payments 300 and expenses 40, over four rows
        // (two on the 5th and one each on the 6th and 7th).
        assertEquals("700.0", metin(goster, R.id.LblOzetRaporMesai));
        assertEquals("300.0", metin(goster, R.id.lblOzetRaporluIzin));
        assertEquals("40.0", metin(goster, R.id.lblOzetGider));
        assertEquals(4, ((ListView) goster.findViewById(R.id.listrapor)).getAdapter().getCount());
    }

    @Test
    public void yillikOzet_yildanAylaraAydanGunlere() {
        RaporYeni3 yillar = Uygulama.ac(raporlar(), R.id.ly_yillik_rapor, RaporYeni3.class);
        ListView liste = yillar.findViewById(R.id.listrapor);
        // All records fall in 2025, so the year list has one row: work 100 + 500 + 200 = 800 and
        // payments 300.
        assertEquals(1, liste.getAdapter().getCount());
        ViewGroup yil = (ViewGroup) liste.getAdapter().getView(0, null, liste);
        assertEquals("2025", ((TextView) yil.findViewById(R.id.LblAy)).getText().toString());
        assertEquals("800.0", ((TextView) yil.findViewById(R.id.LblRaporMesai)).getText().toString());
        assertEquals("300.0", ((TextView) yil.findViewById(R.id.lblRaporluIzin)).getText().toString());

        yil.performClick();
        RaporYeni3 aylar = Uygulama.acilan(yillar, RaporYeni3.class);
        liste = aylar.findViewById(R.id.listrapor);
        // Two months have records; the row at index 0 is March, and its expense total is the 40.
        assertEquals(2, liste.getAdapter().getCount());
        // Month names come from the default locale's DateFormatSymbols, where index 2 is March.
        String mart = new DateFormatSymbols().getMonths()[2];
        ViewGroup ay = (ViewGroup) liste.getAdapter().getView(0, null, liste);
        assertEquals(mart + " 2025", ((TextView) ay.findViewById(R.id.LblAy)).getText().toString());
        assertEquals("40.0", ((TextView) ay.findViewById(R.id.lblDetayGider)).getText().toString());

        ay.performClick();
        RaporYeniGunluk gunler = Uygulama.acilan(aylar, RaporYeniGunluk.class);
        assertTrue(metin(gunler, R.id.LblAym).startsWith("2025 / " + mart + " "));
        liste = gunler.findViewById(R.id.listrapor);
        // The day screen's title starts with year / month, and its list has one row for each day
        // with records: the 5th, 6th and 7th.
        assertEquals(3, liste.getAdapter().getCount());
        ViewGroup gun = (ViewGroup) liste.getAdapter().getView(0, null, liste);
        assertEquals("5 " + mart + " 2025", ((TextView) gun.findViewById(R.id.LblAy)).getText().toString());
        // The first day row is 5 March, where the 500 and 200 work records add up to 700.
        assertEquals("700.0", ((TextView) gun.findViewById(R.id.LblRaporMesai)).getText().toString());
    }

    @Test
    public void genelRapor_isverenVeTurSuzgeci_giderKalemiSuzgeci_pdf() throws Exception {
        GunlukRapor filtre = Uygulama.ac(raporlar(), R.id.ly_genel_rapor, GunlukRapor.class);
        Uygulama.kayitEkle("08-03-2025", veli, 0, 99, 15, "Yemek");
        mart2025(filtre);
        filtre.findViewById(R.id.ButGunlukRisverenSec).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((CheckBox) filtre.findViewById(R.id.tahsilatradio)).setChecked(false);
        filtre.findViewById(R.id.butDetayRaporla).performClick();
        GunlukRaporGoster goster = Uygulama.acilan(filtre, GunlukRaporGoster.class);
        String html = html(goster);
        assertTrue(html.contains("İşveren     : Ali Usta"));
        // Work rows show the type name and amount, and expense rows show the item name and amount,
        // each pair joined by <br>.
        assertTrue(html.contains("<td>Boya<br>500.0</td>"));
        assertTrue(html.contains("<td> Benzin<br>40.0</td>"));
        assertFalse(html.contains("200.0"));
        assertFalse(html.contains("300.0"));
        pdfGosterVePaylas(goster);

        // Veli Bey's "Yemek" expense stays out of the report on Ali Usta.
        cipSec(filtre, "Benzin");
        cipSec(filtre, "Yemek");
        filtre.findViewById(R.id.butDetayRaporla).performClick();
        html = html(Uygulama.acilan(filtre, GunlukRaporGoster.class));
        assertTrue(html.contains("Benzin<br>40.0"));
        assertFalse(html.contains("Yemek<br>"));
        // The chosen items keep only the first employer's Benzin expense, and the Boya work row
        // drops out.
        assertFalse(html.contains("500.0"));
    }
}
