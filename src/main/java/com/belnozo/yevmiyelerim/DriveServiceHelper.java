/*
 * Wraps blocking Drive and content-resolver work in Tasks that all run on one single-thread
 * executor, so the work runs off the caller's thread and in the order it was submitted. createFile
 * uploads a local file as a dated backup. openFileUsingStorageAccessFramework reads a picked
 * document back as a name and contents pair, and createFilePickerIntent builds the intent used to
 * pick it.
 */
package com.belnozo.yevmiyelerim;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveServiceHelper {
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
    }




    /**
     * sFileName is the local path of the file to upload, not the Drive name. The name comes from
     * today's date with dots replaced by underscores, so dd.MM.yyyy gives
     * YevmiyelerimYedek-dd_MM_yyyy.db.
     */
    public Task<String> createFile(String sFileName) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setName("YevmiyelerimYedek-" + new clsFunctions().GetCurrentDate().toString().replace(".", "_") + ".db")
                    .setMimeType("text/plain");

            FileContent mediaContent = new FileContent("text/plain", new java.io.File(sFileName));

            File googleFile = null;
            // Upload errors are only printed here; the null check below turns them into an
            // IOException so the returned Task fails instead of resolving.
            try {
                googleFile = mDriveService.files().create(metadata, mediaContent).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation");
            }

            return googleFile.getId();
        });
    }










    /**
     * The Task fails with IOException when the metadata query returns no row; otherwise it
     * resolves to the display name and the full contents.
     */
    public Task<Pair<String, String>> openFileUsingStorageAccessFramework(
            ContentResolver contentResolver, Uri uriFile) {
        return Tasks.call(mExecutor, () -> {
            String sFileContents = null;
            String displayName=null;

            // Retrieve the document's display name from its metadata.
            try (Cursor cursor = contentResolver.query(uriFile, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    displayName = cursor.getString(nameIndex);
                } else {
                    throw new IOException("Empty cursor returned for file.");
                }
            }

            // Read the document's contents as a String.
            InputStream inputStream = contentResolver.openInputStream(uriFile);

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1))) {

                StringBuilder stringBuilder = new StringBuilder();

                char[] buffer = new char[8192];
                int nOkunan;
                // Reads everything, line breaks included. ISO-8859-1 turns each byte into one
                // char, so a binary backup comes back unchanged.
                while ((nOkunan = reader.read(buffer)) > 0) {
                    stringBuilder.append(buffer, 0, nOkunan);
                }

                sFileContents = stringBuilder.toString();
            }
            finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }

            return Pair.create(displayName, sFileContents);
        });
    }





    public Intent createFilePickerIntent() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Matches the text/plain MIME type that createFile gives its uploads.
        intent.setType("text/plain");

        return intent;
    }
}
