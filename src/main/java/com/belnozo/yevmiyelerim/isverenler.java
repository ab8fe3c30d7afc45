/*
 * Shows the rows of the isveren table as a list sorted by Unvan, and lets the user add, edit or
 * delete one row through a dialog. onCreate opens the database and fills the list through
 * setListData. A menu item opens the dialog for a new row, and onItemClick opens it for the tapped
 * row. The field nSelectedIsverenID carries which row the dialog works on, with 0 meaning a new
 * row, and the save and delete handlers read it when they run. Each save or delete that changes
 * data ends with setListData, which reloads the table and replaces the list adapter.
 */
package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Locale;

public class isverenler extends AppCompatActivity {
    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
    private AdView bannerReklam;
    /**
     * Row the dialog edits; 0 means the next save inserts instead of updating. It is set just
     * before each dialog opens and read later, at click time, by the save and delete handlers, so
     * it must not change while a dialog is open.
     */
    private int nSelectedIsverenID = 0;
    ListView list;
    CustomListeAdapterIsveren adapter;
    /**
     * Backing list for the adapter. setListData clears and refills this same instance, and
     * onItemClick indexes into it by list position, so its order must match the order shown on
     * screen.
     */
    private ArrayList<SSS_Model> CustomListViewValuesArr = new ArrayList<SSS_Model>();
    Resources res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyisverenler);
        initToolbar();
        mDbHelper = new DatabaseHelper(this);
        // The helper's database is opened before a handle is taken from it, and the handle gets
        // the Turkish locale, as every handle in this class does.
        mDbHelper.openDataBase();
        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));
        res = getResources();
        list = (ListView) findViewById(R.id.listSssGrupDetay);
        // setListData ends by setting an adapter on list, so list must be assigned before this
        // call.
        setListData();
        adapter = new CustomListeAdapterIsveren(this, CustomListViewValuesArr, this.getResources());
        list.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate when the activity goes away.
        mDbHelper.close();
        super.onDestroy();
    }

    /**
     * Sets the toolbar with a back chevron that calls onBackPressed, colors the system bar, and
     * decides whether the banner ad is shown.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuisverenler));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts the mobile ads SDK. The completion callback is empty, so the ad request below is
        // built without waiting for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdView mAdView = (AdView) findViewById(R.id.adView);
        ReklamIslemleri ri = new ReklamIslemleri(this);
        // When GetReklamDurumu returns true the banner is set to GONE, so it takes no space in the
        // layout. Otherwise a default ad request is loaded into it.
        if (ri.GetReklamDurumu()) {
            mAdView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_basic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the activity. Any other item from menu_basic resets the
        // selection to 0 and opens the dialog for a new row.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else {
            nSelectedIsverenID = 0;
            showPopupIsveren(isverenler.this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a title-less dialog from lyisverenekle, fills it from the selected row, and wires the
     * close, save and delete controls. The dialog is built on this activity.
     */
    private void showPopupIsveren(Activity context) {
        final Dialog popupIsveren = new Dialog(this);
        popupIsveren.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupIsveren.setContentView(R.layout.lyisverenekle);
        popupIsveren.setCancelable(true);
        // A transparent window background means only the layout's own drawing shows around the
        // form.
        popupIsveren.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Copies the dialog window's current attributes and switches width and height to wrap
        // content. They are applied only at the end, after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(popupIsveren.getWindow().getAttributes());
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        EditText etNot = (EditText) popupIsveren.findViewById(R.id.txtizinNot);
        EditText eunvan = (EditText) popupIsveren.findViewById(R.id.txtisveren_unvan);
        EditText etel = (EditText) popupIsveren.findViewById(R.id.txtisveren_Tel);
        CheckBox cpasif = (CheckBox) popupIsveren.findViewById(R.id.chk_pasif);
        SQLiteDatabase mdp = mDbHelper.getWritableDatabase();
        mdp.setLocale(new Locale("tr"));
        // Loads the selected row. With ID 0, or any ID that has no row, the cursor is empty and
        // the fields keep what the layout gives them. If several rows matched, the loop would
        // leave the last one in the fields.
        String sSQL = "SELECT Unvan,Telefon,Aciklama,Pasif FROM isveren WHERE isverenID=" + nSelectedIsverenID;
        Cursor mCursor = mdp.rawQuery(sSQL, null);
        if (mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    etNot.setText(mCursor.getString(mCursor.getColumnIndex("Aciklama")));
                    eunvan.setText(mCursor.getString(mCursor.getColumnIndex("Unvan")));
                    etel.setText(mCursor.getString(mCursor.getColumnIndex("Telefon")));
                    // Column 3 is Pasif, the fourth column of the SELECT. Its text is parsed as an
                    // integer, and only 1 checks the box, so 0 or 2 both leave it clear.
                    if (Integer.valueOf(mCursor.getString(3)) == 1) {
                        cpasif.setChecked(true);
                    } else {
                        cpasif.setChecked(false);
                    }
                } while (mCursor.moveToNext());
            }
        }
        mCursor.close();

        ImageView close_popup = (ImageView) popupIsveren.findViewById(R.id.bt_close);
        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupIsveren.dismiss();
            }
        });
        Button btKaydet = (Button) popupIsveren.findViewById(R.id.ButizinKaydet);
        btKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The views are looked up again from the dialog inside the handler, so the values
                // read are what the user has typed at the moment of the click.
                EditText eunvan = (EditText) popupIsveren.findViewById(R.id.txtisveren_unvan);
                EditText eTel = (EditText) popupIsveren.findViewById(R.id.txtisveren_Tel);
                EditText etNot = (EditText) popupIsveren.findViewById(R.id.txtizinNot);
                CheckBox cpasif = (CheckBox) popupIsveren.findViewById(R.id.chk_pasif);
                // Each apostrophe becomes a backtick so the text can sit inside the single-quoted
                // SQL literals below. For example O'Neil is stored as O`Neil, and the stored value
                // keeps the backtick.
                String notConverted = etNot.getText().toString().replace("'", "`");
                String unvanConverted = eunvan.getText().toString().replace("'", "`");
                String TelConverted = eTel.getText().toString().replace("'", "`");
                int iPasif;
                if (cpasif.isChecked()) {
                    iPasif = 1;
                } else {
                    iPasif = 0;
                }
                SQLiteDatabase mdp = mDbHelper.getWritableDatabase();
                mdp.setLocale(new Locale("tr"));
                // ID 0 inserts a new row with Renk fixed to #FFFFFF and Pasif taken from the box.
                // Any other ID updates Unvan, Telefon, Aciklama and Pasif of that row and leaves
                // Renk as it is.
                if (nSelectedIsverenID == 0) {
                    String sSQL = "INSERT INTO isveren (Unvan,Telefon,Aciklama,Renk,Pasif) VALUES ('" + unvanConverted + "','" + TelConverted + "','" + notConverted + "','#FFFFFF'," + iPasif + ")";
                    mdp.execSQL(sSQL);
                } else {
                    String sSQL = "UPDATE isveren SET Unvan='" + unvanConverted + "' ,Telefon='" + TelConverted + "', Aciklama='" + notConverted + "', Pasif=" + iPasif + " WHERE isverenID=" + nSelectedIsverenID;
                    mdp.execSQL(sSQL);
                }
                // Closes this handle, then setListData asks the helper for a handle again to
                // reload the list before the dialog is dismissed.
                mdp.close();
                setListData();
                popupIsveren.dismiss();
            }

        });

        // Delete asks for confirmation first. One listener handles both answers by checking which
        // button was pressed.
        Button btSil = (Button) popupIsveren.findViewById(R.id.butizinSil);
        btSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String sSQL;
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                SQLiteDatabase mdp = mDbHelper.getWritableDatabase();
                                mdp.setLocale(new Locale("tr"));
                                // Before deleting, checks the kayitlar table for any row that
                                // refers to this ID. If at least one exists, a message is shown,
                                // the row is kept and the edit dialog stays open. The row is
                                // deleted and the dialog dismissed only when none exist.
                                sSQL = "SELECT KayitID FROM kayitlar WHERE isverenID=" + nSelectedIsverenID;
                                Cursor Check_kayit = mdp.rawQuery(sSQL, null);
                                if (Check_kayit.getCount() > 0) {
                                    AlertDialog.Builder altdialog = new AlertDialog.Builder(isverenler.this);
                                    altdialog.setMessage(getResources().getString(R.string.IsverenSilmeKontrol));
                                    altdialog.setNeutralButton("OK", null);
                                    AlertDialog alert = altdialog.create();
                                    alert.show();
                                } else {
                                    sSQL = "DELETE FROM isveren WHERE isverenID=" + nSelectedIsverenID;
                                    mdp.execSQL(sSQL);
                                    popupIsveren.dismiss();
                                }
                                Check_kayit.close();
                                // The list is reloaded in both branches, even when nothing was
                                // deleted.
                                setListData();
                                break;
                            // Answering no only reloads the list, and the edit dialog stays open.
                            case DialogInterface.BUTTON_NEGATIVE:
                                setListData();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builderfinish = new AlertDialog.Builder(isverenler.this);
                builderfinish.setMessage(getResources().getString(R.string.IsverenSilmeOnay)).setPositiveButton(getResources().getString(R.string.sEvet), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.sHayir), dialogClickListener).show();
            }
        });
        popupIsveren.show();
        // The wrap-content size prepared above is applied only after show(), once the dialog's
        // window is on screen.
        popupIsveren.getWindow().setAttributes(layoutParams);
    }

    /**
     * Shows the same edit form in a PopupWindow placed at point p instead of a dialog. Unlike
     * showPopupIsveren it neither reads nor writes Pasif. A save touches only Unvan, Telefon and
     * Aciklama, plus Renk on insert.
     */
    private void showPopupIsverenPencere(Activity context, Point p) {

        int listwidth = 0;
        int listHeight = 0;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Size comes from the display metrics. For example, a 1080 by 2340 pixel display gives
        // width 1080-30=1050 and height 2340/2-60=1110 pixels.
        listwidth = metrics.widthPixels - 30;
        listHeight = metrics.heightPixels / 2 - 60;

        // We need to get the instance of the LayoutInflater
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popupIzin);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // The view returned by inflate becomes the popup's content, and it is the view searched
        // below for the form's widgets.
        View layout = layoutInflater.inflate(R.layout.lyisverenekle, viewGroup);
        final PopupWindow popupIsveren = new PopupWindow(context);
        popupIsveren.setContentView(layout);
        popupIsveren.setWidth(listwidth);
        popupIsveren.setHeight(listHeight);
        popupIsveren.setFocusable(true);
        popupIsveren.setAnimationStyle(R.style.PopupWindowAnimation);
        popupIsveren.setBackgroundDrawable(new BitmapDrawable());

        int OFFSET_X = 10;
        int OFFSET_Y = 10;
        // Shown 10 pixels right of and below p. With NO_GRAVITY the x and y are measured from the
        // window's top-left corner.
        popupIsveren.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);
        EditText etNot = (EditText) layout.findViewById(R.id.txtizinNot);
        EditText eunvan = (EditText) layout.findViewById(R.id.txtisveren_unvan);
        EditText etel = (EditText) layout.findViewById(R.id.txtisveren_Tel);
        SQLiteDatabase mdp = mDbHelper.getWritableDatabase();
        mdp.setLocale(new Locale("tr"));
        // The form is filled after the popup is shown. The same empty-cursor rule holds as in the
        // dialog, but no Pasif column is read.
        String sSQL = "SELECT Unvan,Telefon,Aciklama FROM isveren WHERE isverenID=" + nSelectedIsverenID;
        Cursor mCursor = mdp.rawQuery(sSQL, null);
        if (mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    etNot.setText(mCursor.getString(mCursor.getColumnIndex("Aciklama")));
                    eunvan.setText(mCursor.getString(mCursor.getColumnIndex("Unvan")));
                    etel.setText(mCursor.getString(mCursor.getColumnIndex("Telefon")));
                } while (mCursor.moveToNext());
            }
        }
        mCursor.close();

        ImageView close_popup = (ImageView) layout.findViewById(R.id.bt_close);
        close_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the popup window
                popupIsveren.dismiss();
            }
        });
        Button btKaydet = (Button) layout.findViewById(R.id.ButizinKaydet);
        btKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fields from the popup's current content view at the moment of the
                // click, so edits made since opening are saved.
                View cview = popupIsveren.getContentView();
                EditText eunvan = (EditText) cview.findViewById(R.id.txtisveren_unvan);
                EditText eTel = (EditText) cview.findViewById(R.id.txtisveren_Tel);
                EditText etNot = (EditText) cview.findViewById(R.id.txtizinNot);
                String notConverted = etNot.getText().toString().replace("'", "`");
                String unvanConverted = eunvan.getText().toString().replace("'", "`");
                String TelConverted = eTel.getText().toString().replace("'", "`");
                SQLiteDatabase mdp = mDbHelper.getWritableDatabase();
                mdp.setLocale(new Locale("tr"));
                // ID 0 inserts a row with Renk #FFFFFF and no Pasif value given. Any other ID
                // updates only the three text columns of that row.
                if (nSelectedIsverenID == 0) {
                    String sSQL = "INSERT INTO isveren (Unvan,Telefon,Aciklama,Renk) VALUES ('" + unvanConverted + "','" + TelConverted + "','" + notConverted + "','#FFFFFF')";
                    mdp.execSQL(sSQL);
                } else {
                    String sSQL = "UPDATE isveren SET Unvan='" + unvanConverted + "' ,Telefon='" + TelConverted + "', Aciklama='" + notConverted + "' WHERE isverenID=" + nSelectedIsverenID;
                    mdp.execSQL(sSQL);
                }
                mdp.close();
                setListData();
                popupIsveren.dismiss();
            }

        });

        Button btSil = (Button) layout.findViewById(R.id.butizinSil);
        btSil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String sSQL;
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                SQLiteDatabase mdp = mDbHelper.getWritableDatabase();
                                mdp.setLocale(new Locale("tr"));
                                // Same rule as in the dialog: the row is deleted and the popup
                                // dismissed only when no kayitlar row refers to it. Otherwise the
                                // message is shown and the popup stays open.
                                sSQL = "SELECT KayitID FROM kayitlar WHERE isverenID=" + nSelectedIsverenID;
                                Cursor Check_kayit = mdp.rawQuery(sSQL, null);
                                if (Check_kayit.getCount() > 0) {
                                    AlertDialog.Builder altdialog = new AlertDialog.Builder(isverenler.this);
                                    altdialog.setMessage(getResources().getString(R.string.IsverenSilmeKontrol));
                                    altdialog.setNeutralButton("OK", null);
                                    AlertDialog alert = altdialog.create();
                                    alert.show();
                                } else {
                                    sSQL = "DELETE FROM isveren WHERE isverenID=" + nSelectedIsverenID;
                                    mdp.execSQL(sSQL);
                                    popupIsveren.dismiss();
                                }
                                Check_kayit.close();
                                setListData();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                setListData();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builderfinish = new AlertDialog.Builder(isverenler.this);
                builderfinish.setMessage(getResources().getString(R.string.IsverenSilmeOnay)).setPositiveButton(getResources().getString(R.string.sEvet), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.sHayir), dialogClickListener).show();
            }
        });

    }


    /**
     * Rebuilds the list from the whole isveren table in ascending Unvan order. It adds one
     * SSS_Model per row, keeping the ID as text, then sets a new adapter on list so the view shows
     * the new contents.
     */
    public void setListData() {
        SQLiteDatabase mDB = mDbHelper.getWritableDatabase();
        mDB.setLocale(new Locale("tr"));
        String sSQL = "SELECT isverenID,Unvan FROM isveren ORDER BY Unvan ASC";
        Cursor mdrCursor = mDB.rawQuery(sSQL, null);
        // Cleared before the query results are added, so an empty table leaves an empty list
        // rather than the old rows.
        CustomListViewValuesArr.clear();
        if (mdrCursor.getCount() > 0) {
            if (mdrCursor.moveToFirst()) {
                do {
                    SSS_Model satir = new SSS_Model();
                    satir.setIsverenID(mdrCursor.getString(mdrCursor.getColumnIndex("isverenID")));
                    // Each title is stored with a space and a line break after it; for example ABC
                    // becomes "ABC \n".
                    satir.setbaslik(mdrCursor.getString(mdrCursor.getColumnIndex("Unvan")) + " \n");
                    CustomListViewValuesArr.add(satir);
                } while (mdrCursor.moveToNext());
            }
        }
        mdrCursor.close();
        adapter = new CustomListeAdapterIsveren(this, CustomListViewValuesArr, this.getResources());
        list.setAdapter(adapter);
    }


    /**
     * Takes the row at the given position, parses its stored ID text to an int and opens the
     * dialog in edit mode for that row. The position must be a valid index into the array as last
     * filled by setListData.
     */
    public void onItemClick(int mPosition) {
        SSS_Model tempValues = CustomListViewValuesArr.get(mPosition);
        nSelectedIsverenID = Integer.valueOf(tempValues.getIsverenID());
        // SHOW ALERT
        showPopupIsveren(isverenler.this);
    }
}
