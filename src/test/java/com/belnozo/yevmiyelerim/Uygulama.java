package com.belnozo.yevmiyelerim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Drives the app as a user does: starts it from the launcher, follows taps to the screens they
 * open, and reads the app's own database.
 */
class Uygulama {

    /**
     * Starts the app as the launcher does. Robolectric gives every test new data folders, while
     * androidx's FileProvider keeps the folders it resolved in a static map; that map is emptied
     * first, as it is in a newly started process.
     */
    static MainActivity baslat() {
        try {
            Field yollar = FileProvider.class.getDeclaredField("sCache");
            yollar.setAccessible(true);
            ((Map<?, ?>) yollar.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the view and opens the screen it starts, which must be of the given class. */
    static <T extends Activity> T ac(Activity activity, int viewId, Class<T> ekran) {
        activity.findViewById(viewId).performClick();
        return acilan(activity, ekran);
    }

    /** Opens the screen the activity started last, which must be of the given class. */
    static <T extends Activity> T acilan(Activity activity, Class<T> ekran) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        assertEquals(ekran.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ekran, intent).setup().get();
    }

    /** Taps a date row and picks the date in the picker it opens; ay is 1 to 12. */
    static void tarihSec(Activity ekran, int tarihSatiri, int yil, int ay, int gun) {
        ekran.findViewById(tarihSatiri).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(yil, ay - 1, gun);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bekle();
    }

    static void bekle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message dialog shown after the given one, waiting for background work up to 20 s. */
    static AlertDialog yeniMesaj(AlertDialog onceki) throws InterruptedException {
        long son = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < son) {
            bekle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != onceki && dialog.isShowing())
                return dialog;
            Thread.sleep(20);
        }
        fail("no message was shown");
        return null;
    }

    static String mesaj(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static String yazi(int resId) {
        return RuntimeEnvironment.getApplication().getResources().getString(resId);
    }

    static SQLiteDatabase db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Each row of the query, its columns joined with "|"; a REAL column reads as Java prints it. */
    static List<String> satirlar(String sql, String... args) {
        List<String> satirlar = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                StringBuilder satir = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++)
                    satir.append(i > 0 ? "|" : "").append(c.getType(i) == Cursor.FIELD_TYPE_FLOAT ? String.valueOf(c.getDouble(i)) : c.getString(i));
                satirlar.add(satir.toString());
            }
        }
        return satirlar;
    }

    static long isverenEkle(String unvan) {
        db().execSQL("INSERT INTO isveren (Unvan,Telefon,Aciklama,Renk,Pasif) VALUES (?,'','','#FFFFFF',0)", new Object[]{unvan});
        return Long.parseLong(satirlar("SELECT max(isverenID) FROM isveren").get(0));
    }

    static long isEkle(String ad, int tur, double ucret) {
        db().execSQL("INSERT INTO isTurleri (isAdi,UcretlendirmeTuru,GunlukUcret,SaatlikUcret,ParcaUcret,Aciklama,Pasif) VALUES (?,?,?,?,?,'',0)",
                new Object[]{ad, tur, tur == 1 ? ucret : 0, tur == 2 ? ucret : 0, tur == 3 ? ucret : 0});
        return Long.parseLong(satirlar("SELECT max(isTurID) FROM isTurleri").get(0));
    }

    /** A record as the entry screens store it: tarih dd-MM-yyyy, ut the pay type (0 payment). */
    static void kayitEkle(String tarih, long isverenID, long isTurID, int ut, double tutar, String giderKalemleri) {
        db().execSQL("INSERT INTO kayitlar (Tarih,isverenID,isTurID,UcretlendirmeTuru,Aciklama,GunlukUcret,SaatlikUcret,SaatSure,DakikaSure,ParcaUcret,ParcaSayisi,Tutar,AB,Gidermi,GiderKalemleri)"
                        + " VALUES (?,?,?,?,'',?,0,0,0,0,0,?,?,?,?)",
                new Object[]{tarih, isverenID, isTurID, ut, ut == 1 ? tutar : 0, tutar, ut == 0 ? 1 : 0, ut == 99 ? 1 : 0, giderKalemleri});
    }
}
