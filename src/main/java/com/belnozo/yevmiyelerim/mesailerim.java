/*
 * Shows one month as a calendar grid of records stored in the SQLite table kayitlar, with monthly
 * totals under the grid. The shared `month` calendar is the month on screen. The arrow buttons, a
 * horizontal fling on the grid, and a tap on a day that belongs to the neighbouring month each
 * move `month` and then call refreshCalendar. refreshCalendar rebuilds the grid, posts
 * calendarUpdater to reload stored dates, and recalculates the totals. Tapping a day opens
 * GunDetayGoster with that day's "dd-MM-yyyy" string. SQL filters read the year and month of the
 * tarih column at fixed offsets, so they rely on that same text layout.
 */
package com.belnozo.yevmiyelerim;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class mesailerim extends AppCompatActivity {
    /**
     * `month` is changed in place by setNextMonth and setPreviousMonth and read for the title,
     * totals and deletion. `itemmonth` is a copy taken in onCreate that calendarUpdater moves
     * forward one day per row it reads.
     */
    public GregorianCalendar month, itemmonth;
    public CalendarAdapter adapter;
    public Handler handler;
    /**
     * Holds the Tarih value of every row in kayitlar, not only the shown month. calendarUpdater
     * clears and refills it on each run.
     */
    public ArrayList<String> items;
    public Context mcontext;
    /**
     * Set in onWindowFocusChanged to the on-screen position of the previous-month button.
     */
    Point p;

    RadioGroup RadioIzinGrup;
    RadioButton rdb_saatlikIzin;
    LinearLayout ly_saatIzin;
    /**
     * Device-locale currency symbol with letters, digits and underscores stripped by the \w regex,
     * so "US$" would become "$". It stays empty when no currency can be found for the locale.
     */
    private String tmpParaBirimi;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;
    private boolean bEkranRapor = false;
    private String cSeciliTarih;
    double nKatsayi=1;
    int nKatsayiTuru=1;
    private int nSeciliCalismaSuresi;
    double nMesaiSaati=0;
    double nMesaiDakikasi=0;
    private int randomSayi;
    @Override
    protected void onResume()
    {
        super.onResume();
        // Refreshing on every resume brings the grid and totals up to date after returning from
        // the day detail screen.
        refreshCalendar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);

        // Fed from the grid's touch listener below, so a fling anywhere on the grid changes the
        // month.
        final GestureDetector gestureDetector = new GestureDetector(this,
                new SwipeGesture(this));

        initToolbar();

        mcontext = this;
        tmpParaBirimi = "";
        try
        {
            // Currency.getInstance throws for a locale without a supported country. The catch then
            // leaves the symbol empty.
            Currency currency = Currency.getInstance(getResources().getConfiguration().locale);
            String regex = "\\w";
            tmpParaBirimi = currency.getSymbol().replaceAll(regex, "");
        }
        catch(Exception ex)
        {
            tmpParaBirimi = "";
        }

        mDbHelper = new DatabaseHelper(this);
        try {
            mDbHelper.createDataBase();

        } catch (IOException ioe) {
            // If the database cannot be prepared, the activity stops here instead of running
            // without data.
            throw new Error("UnableToCreateDatabase");
        }

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.setLocale(new Locale("tr"));
        // Changes the process-wide default locale, which affects later locale-dependent formatting
        // such as the month name in the title.
        Locale.setDefault(new Locale("tr"));
        month = (GregorianCalendar) GregorianCalendar.getInstance();
        itemmonth = (GregorianCalendar) month.clone();
        items = new ArrayList<String>();
        adapter = new CalendarAdapter(this, month);
        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(adapter);
        gridview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        handler = new Handler();
        // The posted runnable runs on the main thread after onCreate returns, once the adapter is
        // attached.
        handler.post(calendarUpdater);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
        AylikMesaiBul();
        final GregorianCalendar cal = new GregorianCalendar();

        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", new Locale("tr"));
        // Defaults the selected date to today, in the same dd-MM-yyyy form the grid uses.
        cSeciliTarih = df.format(cal.getTime());
        LinearLayout previous = (LinearLayout) findViewById(R.id.previous);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPreviousMonth();
                refreshCalendar();
            }
        });

        LinearLayout next = (LinearLayout) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextMonth();
                refreshCalendar();
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v,
                                    final int position, long id) {
                CalendarAdapter calAdapter = (CalendarAdapter) parent
                        .getAdapter();
                calAdapter.setSelected(v);
                String selectedGridDate = CalendarAdapter.dayString
                        .get(position);

                // The first part of the grid date is the day. Leading zeros are stripped, so
                // "05-03-2024" gives 5.
                String aGunBol[] = selectedGridDate.split("-");
                String gridvalueString = aGunBol[0].replaceFirst("^0*","");

                int gridvalue = Integer.parseInt(gridvalueString);
                // a day of the previous or next month shown in the grid was tapped
                if ((gridvalue > 10) && (position < 8)) {
                    setPreviousMonth();
                    refreshCalendar();
                } else if ((gridvalue < 7) && (position > 28)) {
                    setNextMonth();
                    refreshCalendar();
                }
                ((CalendarAdapter) parent.getAdapter()).setSelected(v);

                // The tapped date is passed on even when the tap also switched the month.
                cSeciliTarih = selectedGridDate;
                Bundle bnd = new Bundle();
                bnd.putString("pDetayTarihi", cSeciliTarih);
                Intent detayIntent = new Intent();
                detayIntent.putExtras(bnd);

                detayIntent.setClass(mesailerim.this, GunDetayGoster.class);
                startActivity(detayIntent);

            }

        });
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.menuTakvim));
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_temizle, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up item closes the screen. Every other menu item opens the delete
        // confirmation.
        if (id == android.R.id.home) {
            finish();
        } else {

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            String _sDonem =  DateFormat.format("MM.yyyy", month)
                                    .toString();
                            SQLiteDatabase db;

                            db = mDbHelper.getWritableDatabase();
                            db.setLocale(new Locale("tr"));
                            // Removes every record of the shown month, of any payment type.
                            db.execSQL("DELETE FROM kayitlar WHERE substr(tarih,7,4)='" + _sDonem.substring(3, 7)   + "' AND substr(tarih,4,2)='" + _sDonem.substring(0, 2)   + "'"   );
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            break;
                    }
                    // Runs for both buttons, so the grid and totals are reloaded even when nothing
                    // was deleted.
                    refreshCalendar();

                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
            builder.setMessage(getResources().getString(R.string.AylikKayitSilSor)).setPositiveButton(getResources().getString(R.string.sEvet), dialogClickListener)
                    .setNegativeButton(getResources().getString(R.string.sHayir), dialogClickListener).show();

        }
        return super.onOptionsItemSelected(item);
    }

    protected void setNextMonth() {
        // At the last month of the year, it jumps to the first month of the next year with the day
        // set to 1. Otherwise it only increments the month field.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMaximum(GregorianCalendar.MONTH)) {
            month.set(month.get(GregorianCalendar.YEAR) + 1,
                    month.getActualMinimum(GregorianCalendar.MONTH), 1);

        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) + 1);

        }

    }

    protected void setPreviousMonth() {
        // Mirror of setNextMonth: from the first month of the year it goes to the last month of
        // the previous year, day 1.
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {
            month.set(month.get(GregorianCalendar.YEAR) - 1,
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);

        } else {
            month.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);

        }

    }

    protected void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

    }

    /**
     * Order matters: the grid days are rebuilt first, then the stored dates are reloaded through
     * the posted runnable, and finally the title and totals are read from the updated `month`.
     */
    public void refreshCalendar() {
        TextView title = (TextView) findViewById(R.id.title);

        adapter.refreshDays();
        adapter.notifyDataSetChanged();
        handler.post(calendarUpdater);

        title.setText(android.text.format.DateFormat.format("MMMM yyyy", month));
        AylikMesaiBul();

    }

    public Runnable calendarUpdater = new Runnable() {

        @Override
        public void run() {
            // Cleared first so repeated runs do not pile up duplicate dates.
            items.clear();
            String gun;
            SQLiteDatabase db;

            db = mDbHelper.getWritableDatabase();
            db.setLocale(new Locale("tr"));
            // Reads all rows with no month filter. The adapter receives the full list.
            Cursor rs = db.rawQuery("SELECT Tarih FROM kayitlar", null);
            if (rs.getCount()>0) {
                if (rs.moveToFirst()) {
                    do {
                        SimpleDateFormat dateFormat = new SimpleDateFormat(
                                "dd-MM-yyyy", new Locale("tr"));
                        gun = dateFormat.format(itemmonth.getTime());
                        // Moves the copy forward one day for each row read. The formatted `gun`
                        // value is not used afterwards.
                        itemmonth.add(GregorianCalendar.DATE, 1);
                        items.add(rs.getString(0).toString());
                    } while (rs.moveToNext());
                }
            }
            rs.close();
            db.close();
            // Hands the refreshed list to the adapter and redraws the grid.
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Sums Tutar per UcretlendirmeTuru for the shown month and fills the summary rows. Type 1 goes
     * to the first earnings total, 2 to the second, 3 to the third, 99 to gider and 0 to tahsilat.
     * Any other type is ignored.
     */
    private void AylikMesaiBul()
    {
        clsFunctions _funcs = new clsFunctions();
        LinearLayout lyYevmiye = (LinearLayout)findViewById(R.id.ly_yevmiye);
        LinearLayout lySaatli = (LinearLayout)findViewById(R.id.ly_saatli);
        LinearLayout lyGoturu = (LinearLayout)findViewById(R.id.ly_goturu);
        LinearLayout lyTahsilat = (LinearLayout)findViewById(R.id.ly_tahsilat);
        LinearLayout lyGider = (LinearLayout)findViewById(R.id.ly_gider);
        // Every summary row starts hidden and at "0". Each row is shown again only when its sum is
        // positive.
        lyYevmiye.setVisibility(View.GONE);
        lySaatli.setVisibility(View.GONE);
        lyGoturu.setVisibility(View.GONE);
        lyTahsilat.setVisibility(View.GONE);
        lyGider.setVisibility(View.GONE);
        TextView txtAylikYevmiye = (TextView) findViewById(R.id.txtToplamAylikYevmiye);
        TextView txtAylikSaatli = (TextView) findViewById(R.id.txtToplamAylikSaatli);
        TextView txtAylikGoturu = (TextView) findViewById(R.id.txtToplamAylikGoturu);
        TextView txtAylikToplamKazanc = (TextView) findViewById(R.id.txtToplamAylikToplamKazanc);
        TextView txtAylikGider = (TextView) findViewById(R.id.txtToplamAylikGider);
        TextView txtAylikTahsilat = (TextView) findViewById(R.id.txtToplamAylikTahsilat);
        TextView txtAylikBakiye = (TextView) findViewById(R.id.txtToplamAylikBakiye);
        txtAylikYevmiye.setVisibility(View.GONE);
        txtAylikSaatli.setVisibility(View.GONE);
        txtAylikGoturu.setVisibility(View.GONE);
        txtAylikTahsilat.setVisibility(View.GONE);
        txtAylikGider.setVisibility(View.GONE);
        txtAylikYevmiye.setText("0");
        txtAylikSaatli.setText("0");
        txtAylikGoturu.setText("0");
        txtAylikToplamKazanc.setText("0");
        txtAylikTahsilat.setText("0");
        txtAylikGider.setText("0");
        txtAylikBakiye.setText("0");
        String _sDonem =  DateFormat.format("MM.yyyy", month)
                .toString();
        SQLiteDatabase db;
        double nYevmiye = 0;
        double nSaatli = 0;
        double nGoturu = 0;
        double nToplamGider = 0;
        double nToplamTahsilat = 0;
        db = mDbHelper.getWritableDatabase();
        db.setLocale(new Locale("tr"));
        // One result row per payment type present in the month. A month with no records returns no
        // rows, so all sums stay 0.
        String _sSorgu = "SELECT sum(Tutar) as Toplam, UcretlendirmeTuru FROM kayitlar WHERE substr(tarih,7,4)='" + _sDonem.substring(3, 7)   + "' AND substr(tarih,4,2)='" + _sDonem.substring(0, 2)   + "' GROUP BY UcretlendirmeTuru";
        Cursor rs = db.rawQuery(_sSorgu, null);
        try
        {
            if (rs.getCount()>0) {
                if (rs.moveToFirst()) {
                    do {
                        int nUcretlendirmeTuru = Integer.valueOf(rs.getString(1).toString());
                        if (nUcretlendirmeTuru==1 )
                        {
                            nYevmiye=nYevmiye + Double.valueOf(rs.getString(0).toString());
                        }
                        else if (nUcretlendirmeTuru==2)
                        {
                            nSaatli=nSaatli + Double.valueOf(rs.getString(0).toString());
                        }
                        else if (nUcretlendirmeTuru==3)
                        {
                            nGoturu=nGoturu + Double.valueOf(rs.getString(0).toString());
                        }
                        else if (nUcretlendirmeTuru==99)
                        {
                            nToplamGider=nToplamGider + Double.valueOf(rs.getString(0).toString());
                        }
                        else if (nUcretlendirmeTuru==0)
                        {
                            nToplamTahsilat=nToplamTahsilat + Double.valueOf(rs.getString(0).toString());
                        }
                    } while (rs.moveToNext());
                }
            }
        }
        catch (Exception ex)
        {
            // on a read error the earnings are shown as zero
            txtAylikYevmiye.setText(_funcs.FormatliSayi(0) + " " + tmpParaBirimi + "  ");
            txtAylikSaatli.setText(_funcs.FormatliSayi(0) + " " + tmpParaBirimi + "  ");
            // The third earnings total is written with String.valueOf rather than FormatliSayi, so
            // it appears as plain double text such as "0.0".
            txtAylikGoturu.setText(String.valueOf(0.0) + " " + tmpParaBirimi + "  ");
            txtAylikToplamKazanc.setText(getResources().getString(R.string.ToplamKazanc) + _funcs.FormatliSayi(0) + " " + tmpParaBirimi + "  ");
            // Tahsilat and gider keep whatever had been added before the failure, so they can
            // still show non-zero values.
            txtAylikTahsilat.setText(getResources().getString(R.string.ToplamTahsilat) + _funcs.FormatliSayi(nToplamTahsilat) + " " + tmpParaBirimi + "  ");
            if(nToplamTahsilat>0)
            {
                txtAylikTahsilat.setVisibility(View.VISIBLE);
                lyTahsilat.setVisibility(View.VISIBLE);
            }
            txtAylikGider.setText(getResources().getString(R.string.ToplamGider) + _funcs.FormatliSayi(nToplamGider)+ " " + tmpParaBirimi + "  ");
            if(nToplamGider>0)
            {
                txtAylikGider.setVisibility(View.VISIBLE);
                lyGider.setVisibility(View.VISIBLE);
            }
            // In this branch earnings count as zero, so the balance is just gider minus tahsilat.
            txtAylikBakiye.setText(getResources().getString(R.string.AylikBakiye) + _funcs.FormatliSayi((0 - nToplamTahsilat + nToplamGider))+ " " + tmpParaBirimi  + "  ");
            rs.close();
            db.close();
            return;
        }
        txtAylikYevmiye.setText(_funcs.FormatliSayi(nYevmiye)+ " " + tmpParaBirimi + "  ");
        if(nYevmiye>0)
        {
            txtAylikYevmiye.setVisibility(View.VISIBLE);
            lyYevmiye.setVisibility(View.VISIBLE);
        }
        txtAylikSaatli.setText(_funcs.FormatliSayi(nSaatli) + " "+ tmpParaBirimi + "  ");
        if(nSaatli>0)
        {
            txtAylikSaatli.setVisibility(View.VISIBLE);
            lySaatli.setVisibility(View.VISIBLE);
        }
        // Shown as raw double text, for example 1500.0, unlike the other totals.
        txtAylikGoturu.setText(String.valueOf(nGoturu)+ " " + tmpParaBirimi + "  ");
        if(nGoturu>0)
        {
            txtAylikGoturu.setVisibility(View.VISIBLE);
            lyGoturu.setVisibility(View.VISIBLE);
        }
        // Total earnings add the three earning types. Gider and tahsilat are not included here.
        txtAylikToplamKazanc.setText(getResources().getString(R.string.ToplamKazanc) + _funcs.FormatliSayi((nYevmiye+nGoturu+nSaatli))+ " " + tmpParaBirimi + "  ");
        txtAylikTahsilat.setText(getResources().getString(R.string.ToplamTahsilat) + _funcs.FormatliSayi(nToplamTahsilat)+ " " + tmpParaBirimi + "  ");
        if(nToplamTahsilat>0)
        {
            txtAylikTahsilat.setVisibility(View.VISIBLE);
            lyTahsilat.setVisibility(View.VISIBLE);
        }
        txtAylikGider.setText(getResources().getString(R.string.ToplamGider) + _funcs.FormatliSayi(nToplamGider)+ " " + tmpParaBirimi + "  ");
        if(nToplamGider>0)
        {
            txtAylikGider.setVisibility(View.VISIBLE);
            lyGider.setVisibility(View.VISIBLE);
        }
        // Balance = earnings - tahsilat + gider. For example, 500 + 200 + 0 - 300 + 50 = 450.
        txtAylikBakiye.setText(getResources().getString(R.string.AylikBakiye) + _funcs.FormatliSayi((nYevmiye + nSaatli + nGoturu - nToplamTahsilat + nToplamGider))+ " " + tmpParaBirimi + "  ");
        rs.close();
        db.close();
    }



    @Override
    protected void onDestroy() {
        // Closes the database helper held by the adapter before the activity is torn down.
        adapter.mDbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on both gaining and losing focus, and records the previous button's screen
        // coordinates into `p`.
        int[] location = new int[2];
        LinearLayout button = (LinearLayout)findViewById(R.id.previous);
        button.getLocationOnScreen(location);

        //get x and y
        p = new Point();
        p.x = location[0];
        p.y = location[1];
    }

    private final class SwipeGesture extends GestureDetector.SimpleOnGestureListener {

        /**
         * Minimum horizontal travel in pixels, taken from the device touch slop.
         */
        private final int swipeMinDistance;

        /**
         * Minimum fling speed, taken from the platform's minimum fling velocity for this device.
         */
        private final int swipeThresholdVelocity;

        public SwipeGesture(Context context) {
            final ViewConfiguration configuration = ViewConfiguration
                    .get(context);
            this.swipeMinDistance = configuration.getScaledTouchSlop();
            this.swipeThresholdVelocity = configuration
                    .getScaledMinimumFlingVelocity();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {

            // A right-to-left drag past the slop, faster than the threshold, goes to the next
            // month. The opposite direction goes to the previous month. Vertical movement is not
            // checked.
            if ((e1.getX() - e2.getX()) > this.swipeMinDistance
                    && Math.abs(velocityX) > this.swipeThresholdVelocity) {
                setNextMonth();
                refreshCalendar();

            } else if ((e2.getX() - e1.getX()) > this.swipeMinDistance
                    && Math.abs(velocityX) > this.swipeThresholdVelocity) {
                setPreviousMonth();
                refreshCalendar();
            }

            // Returning false lets the grid's touch listener report the event as not consumed, so
            // the grid still handles it as usual, including item clicks.
            return false;

        }
    }
    /**
     * Parses a "dd-MM-yyyy" string by fixed offsets. For example, "15-03-2024" gives year
     * 2024-1900 = 124, month index 2 and day 15. The time of day stays at the current time.
     */
    public static Date convertToDate(String input)
    {
        Date date = new Date();
        // start from the first day so the current day cannot overflow into another month
        date.setDate(1);
        date.setYear((Integer.valueOf(input.substring(6, 10)))-1900);
        // Date months are zero-based, so "03" becomes 2.
        int month = Integer.valueOf(input.substring(3, 5)) - 1 ;
        date.setMonth(month);
        date.setDate(Integer.valueOf(input.substring(0, 2)));
        return date;
    }
}
