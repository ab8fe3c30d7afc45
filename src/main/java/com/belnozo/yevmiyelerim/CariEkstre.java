/*
 * Builds the employer-statement filter screen: the user picks a start and end date, chooses an
 * employer from the active rows of the isveren table, and may add expense chips, then the report
 * button passes all of it as string extras to CariEkstreGoster. The employer list and its dialog
 * adapter come from setListDataIsveren, which needs the database helper opened in onCreate. The
 * chips listener keeps items_added equal to the chips on screen, and at report time their labels
 * become one OR-joined SQL LIKE condition. When ads are enabled an interstitial loads in the
 * background and is shown after the report activity starts, if it has arrived by then.
 */
package com.belnozo.yevmiyelerim;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CariEkstre  extends AppCompatActivity  implements AdapterView.OnItemSelectedListener {
    clsFunctions  MyFunc = new clsFunctions();
    TextView txt_HesapTarihi,txt_TakipTarihi;
    Calendar myCal = Calendar.getInstance();
    Date dTakipTarihi,dHesapTarihi;
    /**
     * 0 means no employer has been chosen; the report button refuses to build a report until the
     * employer dialog stores a real ID here.
     */
    private int nSelectedIsverenID=0;
    /**
     * Employer rows in the same order adapterIsveren shows them, so the dialog's tapped index can
     * be read straight back from this list.
     */
    ArrayList<SSS_Model> SpnListIsveren = new ArrayList<SSS_Model>();
    CustomListeAdapter_Isveren  adapterIsveren;
    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
    private ChipsInput mChipsInput;
    private List<GiderChip> items = new ArrayList<>();
    /**
     * Mirrors the chips currently in mChipsInput, kept in step by the chips listener; only this
     * list is read when the report filter is built.
     */
    private List<ChipInterface> items_added = new ArrayList<>();
    /**
     * Expense entries from clsFunctions.getGiderData, shared by the chip suggestions and the
     * expense picker dialog.
     */
    private List<clsGider> items_gider = new ArrayList<>();
    public Context mcontext;
    /**
     * Null until a load succeeds, and set back to null on failure; it also stays null when ads are
     * removed, so the report button checks it before showing.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cari_ekstre);

        ReklamIslemleri();
        initToolbar();
        initComponent();

        mcontext=this;
        // The helper stays open for the life of the activity and is closed in onDestroy;
        // setListDataIsveren reads through it, so it must be opened first.
        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();
        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));

        setListDataIsveren();

        Button butDetayRaporla = (Button)findViewById(R.id.butDetayRaporla);
        LinearLayout ButBaslangicTarihi = (LinearLayout)findViewById(R.id.ButBaslangicTarihi);
        LinearLayout ButBitisTarihi = (LinearLayout)findViewById(R.id.ButBitisTarihi);
        // These final locals, not the fields of the same name, are the views the date listeners
        // and the report button read and write.
        final TextView txt_TakipTarihi = (TextView)findViewById(R.id.TxtBaslangicTarihi);
        final TextView txt_HesapTarihi = (TextView)findViewById(R.id.TxtBitisTarihi);
        txt_TakipTarihi.setText("01.01.2015");
        txt_HesapTarihi.setText("01.01.2015");

        // The end date starts as today from GetCurrentDate and the start date as the first of that
        // month; characters 3 to 5 are taken as the month and 6 to 10 as the year, so a dd.MM.yyyy
        // string is assumed, the same form the pickers write.
        txt_HesapTarihi.setText(MyFunc.GetCurrentDate());
        txt_TakipTarihi.setText("01." + txt_HesapTarihi.getText().toString().substring(3,5) + "." + txt_HesapTarihi.getText().toString().substring(6,10));
        dTakipTarihi = MyFunc.convertToDate(txt_TakipTarihi.getText().toString());

        // Fills the end-date field TxtBitisTarihi and is opened by ButBitisTarihi.
        final DatePickerDialog.OnDateSetListener Bitisdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                StringBuilder strDate = new StringBuilder();

                String days=String.valueOf(dayOfMonth);
                if(days.length()<2){days="0"+days;}

                // monthOfYear counts from 0, so 1 is added; day 5 with month index 2 becomes 05
                // and 03 after zero padding, keeping the dd.MM.yyyy form.
                String months=String.valueOf(monthOfYear+1);
                if(months.length()<2){months="0"+months;}
                strDate.append(days).append(".").append(months).append(".").append(String.valueOf(year));

                txt_HesapTarihi.setText(strDate.toString());
            }

        };
        // Same formatting as Bitisdate, but it writes the start-date field and is opened by
        // ButBaslangicTarihi.
        final DatePickerDialog.OnDateSetListener Baslangicdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                StringBuilder strDate = new StringBuilder();

                String days=String.valueOf(dayOfMonth);
                if(days.length()<2){days="0"+days;}

                String months=String.valueOf(monthOfYear+1);
                if(months.length()<2){months="0"+months;}
                strDate.append(days).append(".").append(months).append(".").append(String.valueOf(year));

                txt_TakipTarihi.setText(strDate.toString());
            }

        };
        ButBitisTarihi.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                // Each picker opens on today's date, not on the date already shown in its field.
                Calendar cal = Calendar.getInstance();
                new DatePickerDialog(CariEkstre.this, Bitisdate,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        ButBaslangicTarihi.setOnClickListener( new View.OnClickListener(){
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                new DatePickerDialog(CariEkstre.this, Baslangicdate,
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        butDetayRaporla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nSelectedIsverenID==0)
                {
                    MyFunc.MesajGoster(CariEkstre.this, getResources().getString(R.string.isverenSeciniz));
                } else{
                    dTakipTarihi = MyFunc.convertToDate(txt_TakipTarihi.getText().toString());
                    dHesapTarihi = MyFunc.convertToDate(txt_HesapTarihi.getText().toString());
                    // Every value travels as a string, the employer ID included; pUnvan is the
                    // employer name shown in TxtGunlukRisveren.
                    Bundle bundle = new Bundle();
                    bundle.putString("pBaslangicTarihi", txt_TakipTarihi.getText().toString());
                    bundle.putString("pBitisTarihi", txt_HesapTarihi.getText().toString());
                    bundle.putString("pisverenID", String.valueOf(nSelectedIsverenID));
                    bundle.putString("pUnvan", ((TextView) findViewById(R.id.TxtGunlukRisveren)).getText().toString());

                /*****************Giderler*****************************/
                    String pGiderKalemleri="";
                    // Each chip label becomes a LIKE '%label%' clause joined with or; labels A and
                    // B give GiderKalemleri LIKE '%A%' or GiderKalemleri LIKE '%B%', each with a
                    // leading space, and no chips leave an empty string.
                    for (int i=0; i < items_added.size(); i++) {
                        ChipInterface element = items_added.get(i);
                        // single quotes are doubled so the label stays inside the SQL literal
                        String label = element.getLabel().toString().replace("'", "''");
                        if (pGiderKalemleri.length()==0){
                            pGiderKalemleri=" GiderKalemleri LIKE '%"+label+"%'";
                        }else {
                            pGiderKalemleri+=" or GiderKalemleri LIKE '%"+label+"%'";
                        }
                    }
                    // The receiving screen gets a ready SQL condition rather than a list of
                    // labels.
                    bundle.putString("pGiderler", pGiderKalemleri);

                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(getApplicationContext(), CariEkstreGoster.class);
                    startActivity(intent);
                    // The ad is shown only if it has finished loading by the time the report
                    // activity is started.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(CariEkstre.this);
                    }
                }

            }
        });
        LinearLayout   ButGunlukRisverenSec = (LinearLayout )findViewById(R.id.ButGunlukRisverenSec);
        ButGunlukRisverenSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CariEkstre.this);
                builder.setTitle(getResources().getString(R.string.isverenSeciniz));
                // The dialog lists adapterIsveren, which is built over SpnListIsveren, so which
                // indexes the same row in that list.
                builder.setAdapter(adapterIsveren, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SSS_Model secilenIsveren = SpnListIsveren.get(which);
                        // isverenID was read from the cursor as a string, so it is parsed here; a
                        // non-numeric value would throw NumberFormatException.
                        nSelectedIsverenID = Integer.valueOf(secilenIsveren.getIsverenID());
                        ((TextView) findViewById(R.id.TxtGunlukRisveren)).setText(secilenIsveren.getbaslik());
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(true);
                builder.create();
                builder.show();
            }
        });
        items_gider = clsFunctions.getGiderData(this);
        ImageButton    giderlistesi = (ImageButton )findViewById(R.id.giderlistesi);
        giderlistesi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGiderler();
            }
        });
    }
    /**
     * When GetReklamDurumu reports ads removed, the banner is hidden and nothing is requested,
     * leaving mInterstitialAd null; otherwise the SDK is initialised, an interstitial is requested
     * asynchronously and the banner gets its own request.
     */
    private void ReklamIslemleri() {

        ReklamIslemleri RI = new ReklamIslemleri(this);
        AdView mAdView;
        mAdView= findViewById(R.id.adView);
        boolean IsRemoveAD;
        IsRemoveAD=RI.GetReklamDurumu();
        if (IsRemoveAD){
            mAdView.setVisibility(View.GONE);
        }else {

            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(this,getResources().getString(R.string.InterstitialID), adRequest, new
                    InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });

            AdRequest adRequest2 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest2);

        }
    }
    /**
     * The back arrow in the toolbar calls onBackPressed, so it acts like the system back button.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuisverenekstresi));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.grey_900);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Closes the helper opened in onCreate before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        mDbHelper.close();
        super.onDestroy();
    }

    /**
     * Loads the expense list, wires the picker button and fills the chip suggestions; the listener
     * is what keeps items_added in step, since ChipsInput itself is not read at report time.
     */
    private void initComponent() {
        items_gider = clsFunctions.getGiderData(this);
        ImageButton    giderlistesi = (ImageButton )findViewById(R.id.giderlistesi);
        giderlistesi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGiderler();
            }
        });
        mChipsInput = (ChipsInput) findViewById(R.id.chips_input);
        getGiderChipList();
        mChipsInput.addChipsListener(new ChipsInput.ChipsListener() {
            @Override
            public void onChipAdded(ChipInterface chip, int newSize) {
                items_added.add(chip);
            }
            @Override
            public void onChipRemoved(ChipInterface chip, int newSize) {
                items_added.remove(chip);
            }
            @Override
            public void onTextChanged(CharSequence text) {
                Log.e("TAG", "text changed: " + text.toString());
            }
        });
    }
    /**
     * Wraps each expense in a GiderChip whose ID is its list index as text (0, 1, 2 and so on)
     * with empty info text, then hands the whole list to ChipsInput to filter as the user types.
     */
    private void getGiderChipList() {
        Integer i = 0;
        for (clsGider gider: items_gider) {
            GiderChip chip = new GiderChip(i.toString(), gider.imageDrw, gider.name,"");
            items.add(chip);
            i++;
        }
        mChipsInput.setFilterableList(items);
    }
    /**
     * Shows every expense in a list; tapping one adds a chip to mChipsInput, which fires
     * onChipAdded and so also adds it to items_added.
     */
    private void dialogGiderler() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_giderler);
        dialog.setCancelable(true);
        // The dialog's window attributes are copied, widened to the screen width and applied after
        // show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        AdapterGiderler mAdapter = new AdapterGiderler(this, items_gider);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterGiderler.OnItemClickListener() {
            @Override
            public void onItemClick(View view, clsGider obj, int position) {
                // A new Dialog is built on every call, so this one is dismissed, not just hidden.
                mChipsInput.addChip(obj.imageDrw, obj.name, "");
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Refills SpnListIsveren with employers where Pasif=0, sorted by Unvan, and rebuilds
     * adapterIsveren over it; with no rows the list stays empty and the adapter is still created.
     */
    public void setListDataIsveren(){
        SQLiteDatabase myDb = mDbHelper.getWritableDatabase();
        myDb.setLocale(new Locale("tr"));
        String sql = "SELECT isverenID,Unvan FROM isveren WHERE Pasif=0 ORDER BY Unvan ASC";
        Cursor c = myDb.rawQuery(sql, null);
        SSS_Model objSSS;

        SpnListIsveren.clear();
        int count = c.getCount();
        if(count>0){
            if(c.moveToFirst()){
                do{
                    objSSS=new SSS_Model();
                    objSSS.setIsverenID(c.getString(c.getColumnIndex("isverenID"))); // ID
                    objSSS.setbaslik(c.getString(c.getColumnIndex("Unvan")));  // Name
                    SpnListIsveren.add(objSSS);
                } while(c.moveToNext());
            }
        }
        // The cursor is closed once every row has been copied into SSS_Model objects.
        c.close();
        adapterIsveren = new CustomListeAdapter_Isveren(CariEkstre.this, SpnListIsveren, getResources());
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {    }
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id) {    }
}
