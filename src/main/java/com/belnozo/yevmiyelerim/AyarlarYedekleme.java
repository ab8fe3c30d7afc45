/*
 * Builds a Drive client in onCreate and wraps it in a DriveServiceHelper that both buttons share.
 * Backup passes the database file's path to createFile and shows either the success text with the
 * returned value or a failure message. Restore opens a picker through startActivityForResult.
 * onActivityResult then opens the chosen document through the helper, and on success GeriYukle
 * copies that document into the cache and swaps it in for the database.
 */
package com.belnozo.yevmiyelerim;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Backup screen: uploads the database file to Google Drive, and restores the database from a
 * backup file the user picks. The Drive address is the "DriveAdresi" setting, Drive's own address
 * when it is not set.
 */
public class AyarlarYedekleme extends AppCompatActivity {

    /**
     * Ties the picker's result to onActivityResult; results with any other request code are
     * ignored there.
     */
    static final int RQS_YEDEK_SEC = 1;

    clsFunctions MyFunc = new clsFunctions();
    private DriveServiceHelper mDriveServiceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ayarlar_yedekleme);
        initToolbar();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The client is built once per screen, so a changed DriveAdresi setting takes effect only
        // when this screen is opened again.
        Drive drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(preferences.getString("DriveAdresi", Drive.DEFAULT_ROOT_URL))
                .setApplicationName(getResources().getString(R.string.app_name))
                .build();
        mDriveServiceHelper = new DriveServiceHelper(drive);

        Button butYedekle = (Button) findViewById(R.id.butYedekle);
        butYedekle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success message is the YedekAlindi text with the helper's returned value
                // appended.
                mDriveServiceHelper.createFile(getDatabasePath(DatabaseHelper.DB_NAME).getPath())
                        .addOnSuccessListener(AyarlarYedekleme.this, fileId -> MyFunc.MesajGoster(AyarlarYedekleme.this,
                                getResources().getString(R.string.YedekAlindi) + fileId))
                        .addOnFailureListener(AyarlarYedekleme.this, e -> MyFunc.MesajGoster(AyarlarYedekleme.this,
                                getResources().getString(R.string.YedekAlinamadi)));
            }
        });

        Button butGeriYukle = (Button) findViewById(R.id.butGeriYukle);
        butGeriYukle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer arrives in onActivityResult under RQS_YEDEK_SEC.
                startActivityForResult(mDriveServiceHelper.createFilePickerIntent(), RQS_YEDEK_SEC);
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuYedekleme));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns on another request code, a cancelled picker or missing data, so backing out of
        // the picker changes nothing.
        if (requestCode != RQS_YEDEK_SEC || resultCode != RESULT_OK || data == null)
            return;
        final Uri uri = data.getData();
        // Only the first value of the helper's result, the name, is passed on; GeriYukle reads the
        // document again by its URI.
        mDriveServiceHelper.openFileUsingStorageAccessFramework(getContentResolver(), uri)
                .addOnSuccessListener(this, nameAndContent -> GeriYukle(uri, nameAndContent.first))
                .addOnFailureListener(this, e -> MyFunc.MesajGoster(this, getResources().getString(R.string.GeriYuklenemedi)));
    }

    /**
     * The database is binary, so the copy reads the document's own stream rather than the text
     * the helper returns. The backup is copied aside first, so a failed read leaves the database
     * as it was.
     */
    private void GeriYukle(Uri uri, String yedekAdi) {
        File dbFile = getDatabasePath(DatabaseHelper.DB_NAME);
        // The copy goes to the cache directory under the database's own name; a copy left there
        // earlier is overwritten, because Kopyala replaces the file's contents.
        File yedek = new File(getCacheDir(), DatabaseHelper.DB_NAME);
        // try-with-resources closes the stream even if the copy throws; a document that can no
        // longer be opened raises an IOException and takes the same failure path.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            DatabaseHelper.Kopyala(in, yedek);
        } catch (IOException e) {
            MyFunc.MesajGoster(this, getResources().getString(R.string.GeriYuklenemedi));
            return;
        }
        // Deletes the old file with its journal files, so none of them is applied to the backup.
        SQLiteDatabase.deleteDatabase(dbFile);
        // The copy is moved into the database's place by renaming it rather than copying the bytes
        // again.
        yedek.renameTo(dbFile);
        MyFunc.MesajGoster(this, getResources().getString(R.string.GeriYuklendi) + yedekAdi);
    }
}
