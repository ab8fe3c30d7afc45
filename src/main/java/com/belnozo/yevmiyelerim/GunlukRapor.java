/*
 * Drives a report filter screen and launches the report activity. The user picks a date range, a
 * work type, an employer, which kinds of records to include, and expense items entered as chips.
 * Work types and employers are read from SQLite into lists that back the adapters of AlertDialog
 * pickers, and the chosen IDs are kept in fields. Expense data from clsFunctions.getGiderData
 * supplies the chip suggestions and a picker dialog, and a chip listener mirrors the current chips
 * into items_added. The report button packs every choice into a Bundle of strings and starts
 * GunlukRaporGoster. onCreate opens the database helper and onDestroy closes it.
 */
package com.belnozo.yevmiyelerim;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pchmn.materialchips.ChipsInput;
import com.pchmn.materialchips.model.ChipInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GunlukRapor extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    /**
     * Set in onCreate and used as the context for the default SharedPreferences when the report is
     * built.
     */
    public Context mcontext;
    clsFunctions MyFunc= new clsFunctions();
    Calendar myCal = Calendar.getInstance();
    Date dTakipTarihi;
    Date dHesapTarihi;
    TextView txt_TakipTarihi;
    TextView txt_HesapTarihi;
    CheckBox rb_Mesai;
	CheckBox rb_izin;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    static final String SharedPref = "yevmiyelerim";
    private SQLiteDatabase mDb;
    private DatabaseHelper mDbHelper;
    /**
     * Both selected IDs stay 0 until a picker dialog sets them, so without a choice the report
     * receives "0".
     */
    private int nSelectedIsTurID=0;
    private int nSelectedIsverenID=0;
    CustomListeAdapter_Isveren adapterIsveren;
    /**
     * Filled by setListDataIsveren, and the employer adapter is built on this same list, so a
     * dialog position indexes it directly.
     */
    ArrayList<SSS_Model> SpnListIsveren= new ArrayList<SSS_Model>();
    CustomListeAdapter_spnis adapterIs;
    /**
     * Filled by setListDataIs and shared with adapterIs in the same way, so option N in the dialog
     * is element N here.
     */
    ArrayList<is_Model> SpnListIs= new ArrayList<is_Model>();
    private ChipsInput chips_input;
    /**
     * Mirrors the chips currently in chips_input, kept in step by the listener added in
     * initComponent.
     */
    private List<ChipInterface> items_added = new ArrayList<ChipInterface>();
    /**
     * Expense catalogue that feeds both the chip suggestions and the dialogGiderler list.
     */
    private List<clsGider> items_gider = new ArrayList<clsGider>();
    /**
     * Chip suggestions built from items_gider by getGiderChipList.
     */
    private List<GiderChip> items = new ArrayList<GiderChip>();

    @Override
    protected void onResume()
    {
        super.onResume();
        getApplicationContext();
        // Toggles the soft keyboard each time the screen resumes.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate before the activity is torn down.
        mDbHelper.close();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gunlukrapor);
        initToolbar();
        // initComponent needs no database, but setListDataIs and setListDataIsveren below need
        // mDbHelper, so they must stay after openDataBase.
        initComponent();
        mcontext=this;
        // The helper must be opened here before setListDataIs and setListDataIsveren run, because
        // both query through it.
        mDbHelper = new DatabaseHelper(this);
        mDbHelper.openDataBase();
        mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));
        setListDataIs();
        setListDataIsveren();
        this.items_gider = clsFunctions.getGiderData(this);
        ImageButton btnGiderler = (ImageButton) findViewById(R.id.giderlistesi);
        btnGiderler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGiderler();
            }
        });
        Button btnrapor = (Button) findViewById(R.id.butDetayRaporla);

        LinearLayout ButBaslangicTarihi = (LinearLayout) findViewById(R.id.ButBaslangicTarihi);
        LinearLayout ButBitisTarihi = (LinearLayout) findViewById(R.id.ButBitisTarihi);
        // These final locals are the views that the date listeners and the report handler read and
        // write; they are separate from the fields of the same names.
        final TextView txt_TakipTarihi = (TextView) findViewById(R.id.TxtBaslangicTarihi);
        final TextView txt_HesapTarihi = (TextView) findViewById(R.id.TxtBitisTarihi);
        final CheckBox Ckbisler= (CheckBox) findViewById(R.id.islerRadio);
        final CheckBox Ckbodemeler= (CheckBox) findViewById(R.id.tahsilatradio);
        final CheckBox Ckbgider= (CheckBox) findViewById(R.id.giderradio);
        txt_TakipTarihi.setText("01.01.2015");
        txt_HesapTarihi.setText("01.01.2015");
        // The next statement treats this text as dd.MM.yyyy, taking the month from characters 3–4
        // and the year from 6–9, so DD.MM.YYYY becomes 01.MM.YYYY.
        txt_HesapTarihi.setText(MyFunc.GetCurrentDate());
        // start date defaults to the first day of the current month
        txt_TakipTarihi.setText("01."+txt_HesapTarihi.getText().toString().substring(3,5)+"."+ txt_HesapTarihi.getText().toString().substring(6,10));
        dTakipTarihi=MyFunc.convertToDate(txt_TakipTarihi.getText().toString());


        // monthOfYear is zero-based, hence the +1, and both parts are zero-padded to keep the
        // dd.MM.yyyy form that convertToDate and the default texts use; day 5 with month index 2
        // gives "05.03." followed by the year.
        final DatePickerDialog.OnDateSetListener Bitisdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                String vDay= String.valueOf(dayOfMonth);
                if (vDay.length()<2) vDay="0"+vDay;
                String vMonth=String.valueOf(monthOfYear+ 1);
                if (vMonth.length()<2) vMonth="0"+vMonth;
                txt_HesapTarihi.setText(vDay + "." + vMonth + "." + String.valueOf(year));
            }
        };

        // Same formatting as Bitisdate, written to the start-date text instead.
        final DatePickerDialog.OnDateSetListener Baslangicdate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                String vDay= String.valueOf(dayOfMonth);
                if (vDay.length()<2) vDay="0"+vDay;
                String vMonth=String.valueOf(monthOfYear+ 1);
                if (vMonth.length()<2) vMonth="0"+vMonth;
                txt_TakipTarihi.setText(vDay + "." + vMonth + "." + String.valueOf(year));
            }
        };

        ButBitisTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar newCalendar = Calendar.getInstance();
                // The picker always opens on today's date, not on the date currently shown.
                DatePickerDialog datePickerDialog = new DatePickerDialog(GunlukRapor.this, Bitisdate, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        ButBaslangicTarihi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar newCalendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(GunlukRapor.this, Baslangicdate, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Builds the report request: the check boxes become "1" or "0" strings, the selected IDs
        // are sent as strings with 0 meaning none chosen, and the dates travel as their displayed
        // text.
        btnrapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) findViewById(R.id.islerRadio);
                CheckBox ckbodeme = (CheckBox) findViewById(R.id.tahsilatradio);
                CheckBox ckbgider = (CheckBox) findViewById(R.id.giderradio);
                TextView lblis = (TextView) findViewById(R.id.TxtGunlukRis);
                TextView lblis_veren = (TextView) findViewById(R.id.TxtGunlukRisveren);

                // The Date fields are refreshed from the texts here, but the Bundle below carries
                // the texts rather than these values.
                dTakipTarihi=MyFunc.convertToDate(txt_TakipTarihi.getText().toString());
                dHesapTarihi=MyFunc.convertToDate(txt_HesapTarihi.getText().toString());

                Bundle b = new Bundle();
                preferences = PreferenceManager.getDefaultSharedPreferences(mcontext);
                String sGider="";
                // The user name comes from the default preferences under YevmiyeAdSoyad, or "" if
                // it was never saved.
                b.putString("pAdSoyad", preferences.getString("YevmiyeAdSoyad", ""));
                b.putString("pBaslangicTarihi", txt_TakipTarihi.getText().toString());
                b.putString("pBitisTarihi",txt_HesapTarihi.getText().toString());
                if (cb.isChecked()) b.putString("pCalisma", "1");else b.putString("pCalisma", "0");
                if (ckbodeme.isChecked()) b.putString("pTahsilat", "1");else b.putString("pTahsilat", "0");
                if (ckbgider.isChecked()) b.putString("pGider", "1");else b.putString("pGider", "0");
                b.putString("pisID", String.valueOf(nSelectedIsTurID));
                b.putString("pisverenID", String.valueOf(nSelectedIsverenID));
                b.putString("pis", lblis.getText().toString());
                b.putString("pisveren", lblis_veren.getText().toString());

                // build a SQL filter fragment for the selected expense items
                for (int i=0; i < items_added.size(); i++) {
                    ChipInterface chipp = items_added.get(i);
                    // Doubling single quotes keeps a label inside its SQL string literal, so a
                    // label with one apostrophe is sent with two.
                    String sLabel = chipp.getLabel().toString().replace("'", "''");
                    // With chips A and B this gives " GiderKalemleri LIKE '%A%' or GiderKalemleri
                    // LIKE '%B%'". It is an empty string when no chip was added; the report puts
                    // it in parentheses.
                    if (sGider.length()==0) sGider=" GiderKalemleri LIKE '%"+sLabel+"%'";
                    else sGider+=" or GiderKalemleri LIKE '%"+sLabel+"%'";
                }
                b.putString("pGiderler", sGider);

                Intent intent = new Intent();
                intent.putExtras(b);
                intent.setClass(getApplicationContext(), GunlukRaporGoster.class);
                startActivity(intent);

            }
        });

        // Work-type picker: the chosen option indexes SpnListIs, its ID is stored in
        // nSelectedIsTurID, and the label shows the name followed by the description.
        LinearLayout btnOpenListis = (LinearLayout) findViewById(R.id.ButGunlukRisSec);
        btnOpenListis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GunlukRapor.this);
                builder.setTitle(getResources().getString(R.string.isSeciniz));
                builder.setAdapter(adapterIs, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int option)
                    {
                        is_Model sp = SpnListIs.get(option);
                        // Integer.valueOf throws NumberFormatException if the stored ID text is
                        // not numeric.
                        nSelectedIsTurID=Integer.valueOf(sp.getIsID());
                        TextView lblis = (TextView) findViewById(R.id.TxtGunlukRis);
                        lblis.setText(sp.getIsAdi() + " " + sp.getAciklama());
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(true);
                builder.create();
                builder.show();
            }
        });

        // Employer picker, working like the work-type picker but with SpnListIsveren and the
        // employer title.
        LinearLayout btnOpenListisVeren = (LinearLayout) findViewById(R.id.ButGunlukRisverenSec);
        btnOpenListisVeren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GunlukRapor.this);
                builder.setTitle(getResources().getString(R.string.isverenSeciniz));
                builder.setAdapter(adapterIsveren, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int option)
                    {
                        SSS_Model sp = SpnListIsveren.get(option);
                        nSelectedIsverenID=Integer.valueOf(sp.getIsverenID());
                        TextView lblisveren = (TextView) findViewById(R.id.TxtGunlukRisveren);
                        lblisveren.setText(sp.getbaslik());
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(true);
                builder.create();
                builder.show();
            }
        });

        // The expense selector row is visible only while the expense box is checked; its first
        // state comes from the layout.
        Ckbgider.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LinearLayout lygider = (LinearLayout) findViewById(R.id.lygidersec);
                if (Ckbgider.isChecked()) lygider.setVisibility(View.VISIBLE);else lygider.setVisibility(View.GONE);
            }
        });

    }
    /**
     * Puts a back arrow on the toolbar that calls onBackPressed and sets the screen title.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.GenelRaporFiltre));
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
     * Loads items_gider first because getGiderChipList builds the chip suggestions from it, then
     * registers the listener that keeps items_added equal to the chips on screen.
     */
    private void initComponent() {
        this.items_gider = clsFunctions.getGiderData(this);
        ImageButton btnGiderler = (ImageButton) findViewById(R.id.giderlistesi);
        btnGiderler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGiderler();
            }
        });
        chips_input = (ChipsInput) findViewById(R.id.chips_input);
        getGiderChipList();
        chips_input.addChipsListener(new ChipsInput.ChipsListener() {
            @Override
            public void onChipAdded(ChipInterface chip, int newSize) {
                items_added.add(chip);
            }

            @Override
            public void onChipRemoved(ChipInterface chip, int newSize) {
                items_added.remove(chip);
            }

            // Typed text is only logged; it never reaches items_added or the report filter.
            @Override
            public void onTextChanged(CharSequence text) {
                Log.e("TAG", "text changed: " + text.toString());
            }
        });
    }

    /**
     * Each chip gets its running index as ID text, so the third expense becomes chip "2", with the
     * expense name as label and an empty info string.
     */
    private void getGiderChipList() {
        // init chip list
        Integer id=0;
        for (clsGider item:items_gider)
        {
            GiderChip chip = new GiderChip(id.toString(), item.imageDrw, item.name, "");
            this.items.add(chip);
            id++;
        }

        chips_input.setFilterableList(items);
    }

    /**
     * Shows a full-width dialog listing items_gider; tapping an entry adds it as a chip and closes
     * the dialog.
     */
    private void dialogGiderler()
    {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_giderler);
        dialog.setCancelable(true);

        // The layout parameters copy the dialog window's attributes with the width changed to
        // match the parent, and they are applied to the window after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final AdapterGiderler mAdapter = new AdapterGiderler(this, items_gider);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new AdapterGiderler.OnItemClickListener() {
            @Override
            public void onItemClick(View view, clsGider obj, int position) {
                // Adding through chips_input fires onChipAdded, which is how the pick reaches
                // items_added and the report filter.
                chips_input.addChip(obj.imageDrw, obj.name,"");
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Reads every employer sorted by Unvan, clears the list first so repeated calls do not
     * duplicate entries, and rebuilds the adapter on the refreshed list; an empty table yields an
     * empty picker.
     */
    public void setListDataIsveren()
    {
        SQLiteDatabase dbx = mDbHelper.getWritableDatabase();
        dbx.setLocale(new Locale("tr"));
        String sSQL = "SELECT isverenID,Unvan FROM isveren ORDER BY Unvan ASC";
        Cursor c =dbx.rawQuery(sSQL,null);
        SpnListIsveren.clear();
        if (c.getCount()>0) {
            if (c.moveToFirst()) {
                do {
                    SSS_Model sp = new SSS_Model();
                    sp.setIsverenID(c.getString(c.getColumnIndex("isverenID")));
                    sp.setbaslik(c.getString(c.getColumnIndex("Unvan")));
                    SpnListIsveren.add(sp);
                } while (c.moveToNext());
            }
        }
        c.close();
        adapterIsveren = new CustomListeAdapter_Isveren(this, SpnListIsveren,  getResources());
    }

    /**
     * Reads every work type ordered by payment type and then name, storing each column as a
     * string, and rebuilds adapterIs on the cleared and refilled list.
     */
    public void setListDataIs()
    {
        SQLiteDatabase dbx = mDbHelper.getWritableDatabase();
        dbx.setLocale(new Locale("tr"));
        String sSQL = "SELECT isTurID,isAdi,UcretlendirmeTuru,GunlukUcret,SaatlikUcret,ParcaUcret,Aciklama FROM isTurleri ORDER BY UcretlendirmeTuru,isAdi ASC";
        Cursor c =dbx.rawQuery(sSQL,null);
        SpnListIs.clear();
        if (c.getCount()>0) {
            if (c.moveToFirst()) {
                do {
                    is_Model sp = new is_Model();
                    sp.setIsID(c.getString(c.getColumnIndex("isTurID")));
                    sp.setIsAdi(c.getString(c.getColumnIndex("isAdi")));
                    sp.setAciklama(c.getString(c.getColumnIndex("Aciklama")));
                    sp.setGunlukUcret(c.getString(c.getColumnIndex("GunlukUcret")));
                    sp.setParcaUcret(c.getString(c.getColumnIndex("ParcaUcret")));
                    sp.setSaatlikUcret(c.getString(c.getColumnIndex("SaatlikUcret")));
                    sp.setUcretlendirmeTuru(c.getString(c.getColumnIndex("UcretlendirmeTuru")));
                    SpnListIs.add(sp);
                } while (c.moveToNext());
            }
        }
        c.close();
        adapterIs = new CustomListeAdapter_spnis(this, SpnListIs,  getResources());
    }

	/**
	 * Required by AdapterView.OnItemSelectedListener; both callbacks do nothing.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

   }
