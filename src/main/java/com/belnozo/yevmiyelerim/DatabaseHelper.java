package com.belnozo.yevmiyelerim;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's one database file. The file starts as a copy of the database bundled in the
 * assets; MainActivity.DatabaseGuncelle adds the later columns and tables to it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    static final String DB_NAME = "yevmiyelerim.db";
    private final Context mContext;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    /**
     * Copies the bundled database to the app's database path on first run. An existing file is
     * kept, so the user's records survive every later start.
     */
    public void createDataBase() throws IOException {
        File dbFile = mContext.getDatabasePath(DB_NAME);
        if (dbFile.exists())
            return;
        dbFile.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(DB_NAME)) {
            Kopyala(in, dbFile);
        }
    }

    /**
     * Writes everything the stream gives into the file, replacing what the file held.
     */
    static void Kopyala(InputStream in, File hedef) throws IOException {
        try (OutputStream out = new FileOutputStream(hedef)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public SQLiteDatabase openDataBase() {
        return getWritableDatabase();
    }

    // The tables come with the bundled file, so there is nothing to create or upgrade here.
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
