/*
 * Robolectric tests for the backup screen. Backups go to a DriveSunucusu started on a local port,
 * which stores the uploads in a cache folder. Each backup test writes that server's address into
 * the DriveAdresi preference before the screen opens, then waits for the message shown when the
 * background work ends. The restore test hands a backup file to the screen as the result of its
 * document picker and checks that the file's records take the place of the current ones.
 */
package com.belnozo.yevmiyelerim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Pair;

import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.Task;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import drive.DriveSunucusu;

/** Backing the database up to Drive (the replacement server on this machine) and restoring it. */
@RunWith(RobolectricTestRunner.class)
public class YedeklemeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Lies under the cache directory, which Robolectric makes new for every test, so a test finds
     * only its own uploads.
     */
    private final File klasor = new File(context.getCacheDir(), "drive");
    private DriveSunucusu sunucu;

    /**
     * Runs after every test, failing ones included; the field stays null in tests that start no
     * server.
     */
    @After
    public void durdur() {
        if (sunucu != null)
            sunucu.stop();
    }

    private AyarlarYedekleme yedekleme(int port) {
        MainActivity main = Uygulama.baslat();
        // commit writes the preference at once, so the screen opened next reads this address.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("DriveAdresi", "http://127.0.0.1:" + port + "/").commit();
        return Uygulama.ac(main, R.id.ly_Yedekleme, AyarlarYedekleme.class);
    }

    private static String yedekle(AyarlarYedekleme ekran) throws InterruptedException {
        // The previous alert is noted so that yeniMesaj waits for a different one, for up to 20
        // seconds.
        AlertDialog onceki = ShadowAlertDialog.getLatestAlertDialog();
        ekran.findViewById(R.id.butYedekle).performClick();
        return Uygulama.mesaj(Uygulama.yeniMesaj(onceki));
    }

    @Test
    public void yedekDriveaYuklenir_saklananVeritabaniDosyasiylaAyni() throws Exception {
        // With port 0 the server takes a free port, which getPort reads back.
        sunucu = new DriveSunucusu(0, klasor);
        sunucu.start();
        AyarlarYedekleme ekran = yedekleme(sunucu.getPort());
        String mesaj = yedekle(ekran);

        assertEquals(Uygulama.yazi(R.string.YedekAlindi) + "1", mesaj);
        File[] yedekler = klasor.listFiles();
        assertEquals(1, yedekler.length);
        assertTrue(yedekler[0].getName().startsWith("YevmiyelerimYedek-"));
        // The single upload matches the stored database file byte for byte.
        assertArrayEquals(Files.readAllBytes(context.getDatabasePath(DatabaseHelper.DB_NAME).toPath()), Files.readAllBytes(yedekler[0].toPath()));
    }

    @Test
    public void sunucuYokken_yedekAlinamadiDenir() throws Exception {
        int port;
        // Binding port 0 finds a free port, and closing the socket leaves nothing listening there,
        // so the upload cannot connect.
        try (ServerSocket bosPort = new ServerSocket(0)) {
            port = bosPort.getLocalPort();
        }
        assertEquals(Uygulama.yazi(R.string.YedekAlinamadi), yedekle(yedekleme(port)));
    }

    @Test
    public void secilenYedekGeriYuklenir_yedektekiKayitGeriGelir() throws Exception {
        AyarlarYedekleme ekran = Uygulama.ac(Uygulama.baslat(), R.id.ly_Yedekleme, AyarlarYedekleme.class);
        Uygulama.kayitEkle("05-03-2025", 0, 0, 0, 250, "");
        File yedek = new File(context.getCacheDir(), "assets/YevmiyelerimYedek-05_03_2025.db");
        yedek.getParentFile().mkdirs();
        Files.copy(context.getDatabasePath(DatabaseHelper.DB_NAME).toPath(), yedek.toPath());
        // Emptying the table means the restored row can only have come from the backup.
        Uygulama.db().execSQL("DELETE FROM kayitlar");

        AlertDialog onceki = ShadowAlertDialog.getLatestAlertDialog();
        // The tap must start the document picker for a result; the test answers it with a content
        // Uri for the backup file.
        ekran.findViewById(R.id.butGeriYukle).performClick();
        ShadowActivity.IntentForResult secici = shadowOf(ekran).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, secici.intent.getAction());
        shadowOf(ekran).receiveResult(secici.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(context, context.getPackageName(), yedek)));

        assertEquals(Uygulama.yazi(R.string.GeriYuklendi) + yedek.getName(), Uygulama.mesaj(Uygulama.yeniMesaj(onceki)));
        assertEquals(Collections.singletonList("05-03-2025|250.0"), Uygulama.satirlar("SELECT Tarih,Tutar FROM kayitlar"));

        // The helper hands back the picked document as it is, line breaks and bytes included.
        Task<Pair<String, String>> okuma = new DriveServiceHelper(null).openFileUsingStorageAccessFramework(
                context.getContentResolver(), FileProvider.getUriForFile(context, context.getPackageName(), yedek));
        while (!okuma.isComplete())
            Thread.sleep(10);
        // ISO-8859-1 maps each char from 0 to 255 back to one byte, so equal bytes mean each byte
        // of the file came through as one char.
        assertArrayEquals(Files.readAllBytes(yedek.toPath()), okuma.getResult().second.getBytes(StandardCharsets.ISO_8859_1));
    }
}
