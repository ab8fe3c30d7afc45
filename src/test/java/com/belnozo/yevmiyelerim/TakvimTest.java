/*
 * Robolectric tests for the calendar screen opened from the home screen, and for the day detail
 * screen that a tapped day opens. Each scenario test starts the app and writes records straight
 * into its database before it opens the calendar, so the screen reads them as it loads. The fields
 * hold this month and last month as MM-yyyy; with a day in front, these give the dd-MM-yyyy dates
 * the records use. JUnit builds a new instance for each test, so the fields are worked out afresh
 * each time.
 */
package com.belnozo.yevmiyelerim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** The calendar and the day detail it opens. */
@RunWith(RobolectricTestRunner.class)
public class TakvimTest {

    private final Calendar simdi = Calendar.getInstance();
    /**
     * Digits only: for March, "05-" + ay gives 05-03- followed by the year, the form kayitEkle
     * stores.
     */
    private final String ay = new SimpleDateFormat("MM-yyyy").format(simdi.getTime());
    private final String oncekiAy;

    public TakvimTest() {
        Calendar onceki = (Calendar) simdi.clone();
        // Moving to day 1 before subtracting a month makes the result independent of today's day:
        // from the 31st of March it goes to 1 March, then to 1 February.
        onceki.set(Calendar.DAY_OF_MONTH, 1);
        onceki.add(Calendar.MONTH, -1);
        oncekiAy = new SimpleDateFormat("MM-yyyy").format(onceki.getTime());
    }

    /** This month: day 5 a 500 day's wage and a 200 payment, day 10 a 40 expense; 80 last month. */
    private void kayitlar() {
        long isveren = Uygulama.isverenEkle("Ali Usta");
        long is = Uygulama.isEkle("Boya", 1, 500);
        // Pay type 1 matches the day-wage work type, and kayitEkle also stores the 500 as the
        // record's daily fee.
        Uygulama.kayitEkle("05-" + ay, isveren, is, 1, 500, "");
        // Work type 0 with pay type 0 makes a payment, stored with AB set to 1.
        Uygulama.kayitEkle("05-" + ay, isveren, 0, 0, 200, "");
        // Pay type 99 makes an expense, stored with Gidermi set to 1; Yemek is its expense item.
        Uygulama.kayitEkle("10-" + ay, isveren, 0, 99, 40, "Yemek");
        Uygulama.kayitEkle("15-" + oncekiAy, isveren, is, 1, 80, "");
    }

    private static String yazi(mesailerim takvim, int id) {
        return ((TextView) takvim.findViewById(id)).getText().toString();
    }

    /**
     * Finds the grid position of a dd-MM-yyyy date in CalendarAdapter.dayString and asks the
     * adapter for a fresh cell there, so the date must be among the days the grid shows.
     */
    private static View gun(mesailerim takvim, String tarih) {
        GridView grid = takvim.findViewById(R.id.gridview);
        return grid.getAdapter().getView(CalendarAdapter.dayString.indexOf(tarih), null, grid);
    }

    @Test
    public void takvim_gunIsaretleri_aylikToplamlarVeBakiye_oncekiSonrakiAy_ayinKayitlariniSil() {
        MainActivity main = Uygulama.baslat();
        kayitlar();
        mesailerim takvim = Uygulama.ac(main, R.id.ly_takvim, mesailerim.class);
        Uygulama.bekle();

        String baslik = yazi(takvim, R.id.title);
        // The title is the month name and year in Turkish.
        assertEquals(new SimpleDateFormat("MMMM yyyy", new Locale("tr")).format(simdi.getTime()), baslik);
        // Only this month's 500 counts; last month's 80 is left out.
        assertTrue(yazi(takvim, R.id.txtToplamAylikYevmiye).startsWith("500.00"));
        assertTrue(yazi(takvim, R.id.txtToplamAylikTahsilat).contains("200.00"));
        assertTrue(yazi(takvim, R.id.txtToplamAylikGider).contains("40.00"));
        // Balance: earnings less payments plus expenses.
        assertTrue(yazi(takvim, R.id.txtToplamAylikBakiye).contains("340.00"));
        assertEquals(View.GONE, takvim.findViewById(R.id.ly_saatli).getVisibility());

        View gun5 = gun(takvim, "05-" + ay);
        assertEquals(View.VISIBLE, gun5.findViewById(R.id.date_icon).getVisibility());
        // Day 5's label adds its wage and its payment: 500 + 200 = 700.
        assertTrue(((TextView) gun5.findViewById(R.id.lblmesai)).getText().toString().contains("700"));
        // A day without records keeps its icon invisible.
        assertEquals(View.INVISIBLE, gun(takvim, "06-" + ay).findViewById(R.id.date_icon).getVisibility());

        // Going back a month shows last month's 80 and marks its 15th; going forward again
        // restores the original title.
        takvim.findViewById(R.id.previous).performClick();
        Uygulama.bekle();
        assertTrue(yazi(takvim, R.id.txtToplamAylikYevmiye).startsWith("80.00"));
        assertEquals(View.VISIBLE, gun(takvim, "15-" + oncekiAy).findViewById(R.id.date_icon).getVisibility());
        takvim.findViewById(R.id.next).performClick();
        Uygulama.bekle();
        assertEquals(baslik, yazi(takvim, R.id.title));

        // Clearing the month asks for confirmation; after yes, only last month's record remains.
        shadowOf(takvim).clickMenuItem(R.id.menu_temizle_islem);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Uygulama.bekle();
        assertEquals(Arrays.asList("15-" + oncekiAy), Uygulama.satirlar("SELECT Tarih FROM kayitlar"));
        assertTrue(yazi(takvim, R.id.txtToplamAylikBakiye).contains("0.00"));
    }

    /** The 29th of February is read and written back whatever today's month and year are. */
    @Test
    public void tarihler_ayinSonGunleriKaymaz() {
        // Both parsers take dd-MM-yyyy and clsFunctions writes dd.MM.yyyy. Date.getDay counts
        // Sunday as 0 where Calendar counts it as 1, hence the +1: Saturday gives 6 + 1 = 7, which
        // is Calendar.SATURDAY.
        for (Date tarih : new Date[]{CalendarAdapter.convertToDate("29-02-2020"), mesailerim.convertToDate("29-02-2020")}) {
            assertEquals("29.02.2020", new clsFunctions().DatetoString(tarih));
            // A Saturday, so the calendar does not mark it as a Sunday.
            assertEquals(Calendar.SATURDAY, tarih.getDay() + 1);
        }
    }

    @Test
    public void gunDetayi_dokunulanGununKayitlari_birKayitSilinir_gununTumKayitlariSilinir() {
        MainActivity main = Uygulama.baslat();
        kayitlar();
        mesailerim takvim = Uygulama.ac(main, R.id.ly_takvim, mesailerim.class);
        Uygulama.bekle();
        GridView grid = takvim.findViewById(R.id.gridview);
        int gun5 = CalendarAdapter.dayString.indexOf("05-" + ay);
        // Clicking the day 5 cell at its position fires the grid's item click, which starts the
        // day detail screen.
        grid.performItemClick(gun(takvim, "05-" + ay), gun5, 0);
        GunDetayGoster detay = Uygulama.acilan(takvim, GunDetayGoster.class);

        ListView liste = detay.findViewById(R.id.listrapor);
        // Day 5 has two records, the wage and the payment; day 10's expense is not listed.
        assertEquals(2, liste.getAdapter().getCount());
        View satir = liste.getAdapter().getView(0, null, liste);
        // Unlike the calendar title, the row's date uses the default locale, with the day
        // unpadded.
        String tarih = "5 " + new SimpleDateFormat("MMMM yyyy").format(simdi.getTime());
        assertEquals(tarih, ((TextView) satir.findViewById(R.id.LblAy)).getText().toString());
        assertEquals("Boya", ((TextView) satir.findViewById(R.id.lblIsAdi)).getText().toString());
        assertEquals("Ali Usta", ((TextView) satir.findViewById(R.id.lblIsveren)).getText().toString());
        assertTrue(((TextView) satir.findViewById(R.id.lblIsDetay)).getText().toString().startsWith("[Yevmiye]"));

        // A row is deleted with no confirmation: the day 5 wage record (pay type 1) goes, and the
        // other three records remain.
        satir.findViewById(R.id.butSil).performClick();
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals(Arrays.asList("05-" + ay + "|0", "10-" + ay + "|99", "15-" + oncekiAy + "|1"),
                Uygulama.satirlar("SELECT Tarih,UcretlendirmeTuru FROM kayitlar ORDER BY KayitID"));

        // Clearing the day removes its remaining payment and closes the detail screen.
        shadowOf(detay).clickMenuItem(R.id.menu_temizle_islem);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Uygulama.bekle();
        assertTrue(detay.isFinishing());
        assertEquals(Arrays.asList("10-" + ay, "15-" + oncekiAy), Uygulama.satirlar("SELECT Tarih FROM kayitlar ORDER BY KayitID"));
    }
}
