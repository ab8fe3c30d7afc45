/*
 * Shows one month as a grid of day cells for a calendar view, with each day's pay or expense
 * record summarised in its cell. The constructor moves the month to its first day and calls
 * refreshDays. refreshDays fills the static dayString list with "dd-MM-yyyy" strings, starting
 * with trailing days of the previous month so that the grid rows run Monday to Sunday. getView
 * then draws each cell from that list. For dates found in items, it reads the kayitlar table to
 * pick a label, an amount and a flag icon.
 */
package com.belnozo.yevmiyelerim;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter extends BaseAdapter {

    private android.content.Context mContext;

    DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    private java.util.Calendar month;
    /**
     * Set to the month before the shown one when refreshDays runs getMaxP; it still holds day 1,
     * so moving the month cannot overflow the day.
     */
    public Calendar pmonth;
    /**
     * Walks day by day through the grid while refreshDays formats each cell's date.
     */
    public Calendar pmonthmaxset;
    /**
     * Cloned before the constructor moves month to day 1, so it keeps the day that was passed in;
     * that day is the one highlighted.
     */
    private java.util.Calendar selectedDate;

    /**
     * Static, so every adapter instance shares one list, and each refreshDays call empties it
     * before filling it again.
     */
    public static List<String> dayString;
    /**
     * The cell now drawn as selected, so setSelected can reset its background before it highlights
     * another one.
     */
    private View previousView;

    /**
     * Dates, as "dd-MM-yyyy" strings, that have records; getView queries the database only for
     * dates in this list.
     */
    private ArrayList<String> items;
    DateFormat df;

    String itemvalue, curentDateString;

    int firstDay, maxWeeknumber, maxP, calMaxP, lastWeekDay,mnthlength,leftDays;

    /**
     * month is the caller's own Calendar, changed in place to day 1; df and items must exist
     * before refreshDays runs, because refreshDays uses both.
     */
    public CalendarAdapter(Context c, Calendar monthCalendar) {
        mDbHelper = new DatabaseHelper(c);

        mDbHelper.openDataBase();
        mDb = mDbHelper.getWritableDatabase();
        mDb.setLocale(new Locale("tr"));

        dayString = new ArrayList<String>();
        Locale.setDefault(new Locale("tr"));

        month = monthCalendar;
        selectedDate = (Calendar) monthCalendar.clone();
        mContext = c;
        month.set(Calendar.DAY_OF_MONTH, 1);
        this.items = new ArrayList<String>();
        df = new SimpleDateFormat("dd-MM-yyyy", new Locale("tr"));
        curentDateString = df.format(selectedDate.getTime());

        refreshDays();

    }

    /**
     * Single-character entries get a leading "0", so "5" becomes "05". refreshDays clears the
     * items list in place, so this must be called after any refresh.
     */
    public void setItems(ArrayList<String> items) {
        for (int i = 0; i != items.size(); i++) {
            if (items.get(i).length() == 1) {
                items.set(i, "0" + items.get(i));
            }
        }
        this.items = items;
    }

    /**
     * One cell per string in dayString, always a whole number of weeks.
     */
    public int getCount() {
        return dayString.size();
    }

    public Object getItem(int position) {
        return dayString.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView; //Eğer varsa layoutı tekrar kullan
        TextView dayView;

        String sysCurrencyString = "";
        try {
            // The constructor sets a default locale with no country, so the device's own locale
            // gives the currency.
            Currency cur = Currency.getInstance(mContext.getResources().getConfiguration().locale);
            sysCurrencyString = cur.getSymbol();
            // Removes letters, digits and underscores from the symbol, so "US$" becomes "$".
            sysCurrencyString = sysCurrencyString.replaceAll("\\w", "");
        } catch (Exception e) {
            sysCurrencyString = "";
        }

        if (v == null ) { //hücreyi ilk defa gösteriyorsa
            LayoutInflater vi = (LayoutInflater) mContext .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.calendar_item, null);

        }
        dayView = (TextView) v.findViewById(R.id.date);
        LinearLayout dateLayout= (LinearLayout) v.findViewById(R.id.LinearLayoutCell);

        dateLayout.setBackgroundResource(R.drawable.calendar_cell);
        

        // Day part of the cell's date with leading zeros removed, so "05-03-2024" gives "5".
        String[] separatedTime = dayString.get(position).split("-");
        String gridvalue = separatedTime[0].replaceFirst("^0*", "");
        String gridvaluefull=dayString.get(position);

        // A day above 1 before position firstDay can only come from the previous month; those
        // cells get white text and take no clicks.
        if (((Integer.parseInt(gridvalue) > 1) && (position < firstDay))) {
            dayView.setTextColor(Color.WHITE);
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else if (((Integer.parseInt(gridvalue) < 7) && (position > 28))) {
            dayView.setTextColor(Color.WHITE);
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else {
            dayView.setTextColor(Color.BLACK);


            // The weekday name follows the default locale; both the Turkish and the English name
            // for Sunday are accepted.
            String day = android.text.format.DateFormat.format("EEEE",convertToDate(gridvaluefull)).toString(); // Thursday
            if(day.equals("Pazar") || day.equals("Sunday")){
                dayView.setTextColor(Color.BLUE);
            }
        }

        // Matching the kept date both highlights the cell and records it as previousView.
        if (dayString.get(position).equals(curentDateString)) {
            setSelected(v);
            previousView = v;
        } else {
            // Recycled views need their background reset, or an old highlight would remain.
            v.setBackgroundResource(R.drawable.list_item_background);
        }

        dayView.setText(gridvalue);

        String date = dayString.get(position);
        if (date.length() == 1) {
            date = "0" + date;

        }

        String Monthval = "" + (month.get(Calendar.MONTH) + 1);
        if (Monthval.length() == 1) {
            Monthval = "0" + Monthval;
        }

        // Matches none of the type codes below, so the icon stays hidden unless a record sets it.
        String yevmiyeStr="999";

        // The icon and label are cleared first because views are reused. After the query,
        // yevmiyeStr holds the type of the last row read, and types 0, 1, 2, 3 and 99 each show a
        // flag drawable, with 1 and 99 sharing one.
        ImageView iw = (ImageView) v.findViewById(R.id.date_icon);
        iw.setVisibility(View.INVISIBLE);

        TextView tv = (TextView) v.findViewById(R.id.lblmesai);
        tv.setText("");

        if (date.length() > 0 && items != null) {
            if (items.contains(date)) {
                String cQueryStr="SELECT UcretlendirmeTuru,Tutar FROM kayitlar WHERE Tarih=?";
                Cursor cFind = mDb.rawQuery(cQueryStr,new String[]{date});
                // Each record for the date is one row: the type code in column 0 and the amount in
                // column 1.
                if(cFind.getCount()>0 ){
                    if(cFind.moveToFirst()){
                        double tutar=0d;
                        do {
                            yevmiyeStr=cFind.getString(0).toString();
                            String sYevmiye=mContext.getResources().getString(R.string.yevmiye).substring(0, 1);
                            String sSaatli=mContext.getResources().getString(R.string.saatli).substring(0, 1);
                            String sGoturu=mContext.getResources().getString(R.string.goturu).substring(0, 1);
                            String sTahsilat=mContext.getResources().getString(R.string.Tahsilat).substring(0, 1);
                            String sGider=mContext.getResources().getString(R.string.Gider).substring(0, 1);
                            String sTop=mContext.getResources().getString(R.string.sToplam).substring(0, 2);

                            // The first row shows its type's initial and its amount. Later rows
                            // add to tutar and show the running total instead; for example, rows
                            // of 100 and 50 end with the total label's first two letters and
                            // "150.0".
                            if(tutar==0d){
                                tutar=tutar+Double.valueOf(cFind.getString(1).toString() );
                                if(Double.valueOf(cFind.getString(0).toString() )==1) {
                                    tv.setText(sYevmiye + " : " + cFind.getString(1).toString() +" "+ sysCurrencyString);
                                }else if(Double.valueOf(cFind.getString(0).toString() )==2) {
                                     tv.setText(sSaatli + " : " + cFind.getString(1).toString() +" "+ sysCurrencyString);
                                }else if(Double.valueOf(cFind.getString(0).toString() )==3) {
                                     tv.setText(sGoturu + " : " + cFind.getString(1).toString() +" "+ sysCurrencyString);
                                }else if(Double.valueOf(cFind.getString(0).toString() )==99) {
                                    tv.setText(sGider + " : " + cFind.getString(1).toString() +" "+ sysCurrencyString);
                                }else if(Double.valueOf(cFind.getString(0).toString() )==0) {
                                    tv.setText(sTahsilat + " : " + cFind.getString(1).toString() +" "+ sysCurrencyString);
                                }
                            }else{
                                tutar=tutar+ Double.valueOf(cFind.getString(1).toString());
                                tv.setText(sTop + " : " + String.valueOf(tutar) +" "+ sysCurrencyString);
                            }

                        } while (cFind.moveToNext());
                    }
                }
                // Closed on every path through this branch.
                cFind.close();

            }
        }

        // Mesai Çalışılmışsa işaretleme yap
        if(Integer.valueOf( yevmiyeStr)==1){
            iw.setVisibility(View.VISIBLE);
            iw.setImageResource(R.drawable.flagsaatli);
        }
        if(Integer.valueOf( yevmiyeStr)==2){
            iw.setVisibility(View.VISIBLE);
            iw.setImageResource(R.drawable.flagucretsiz);
        }
        if(Integer.valueOf( yevmiyeStr)==3){
            iw.setVisibility(View.VISIBLE);
            iw.setImageResource(R.drawable.flagraporlu);
        }
        if(Integer.valueOf( yevmiyeStr)==99){
            iw.setVisibility(View.VISIBLE);
            iw.setImageResource(R.drawable.flagsaatli);
        }
        if(Integer.valueOf( yevmiyeStr)==0){
            iw.setVisibility(View.VISIBLE);
            iw.setImageResource(R.drawable.flagucretli);
        }


        return v;
    }

    /**
     * Only one cell stays highlighted: the old one is given the plain background before the new
     * view is stored.
     */
    public View setSelected(View view) {
        if (previousView != null) {
            previousView.setBackgroundResource(R.drawable.list_item_background);
        }
        previousView = view;
        view.setBackgroundResource(R.drawable.calendar_cel_selectl);
        return view;
    }

    /**
     * Clears items and dayString, then rebuilds the grid: leading days of the previous month, the
     * whole month, and next-month days up to maxWeeknumber full weeks.
     */
    public void refreshDays() {
        // clear items
        items.clear();
        dayString.clear();
        Locale.setDefault(new Locale("tr"));

        // A Monday week start gives WEEK_OF_MONTH counts that match the Monday-first rows.
        month.setFirstDayOfWeek(Calendar.MONDAY);


        pmonth = (Calendar) month.clone();

        Calendar cal = Calendar.getInstance();

        cal.setTime(month.getTime());
        cal.setFirstDayOfWeek(Calendar.MONDAY);

        maxWeeknumber = cal.getActualMaximum(Calendar.WEEK_OF_MONTH);


        // Converts Calendar's Sunday=1 numbering to Monday=1 through Sunday=7, so firstDay - 1 is
        // the number of leading cells.
        firstDay = month.get(Calendar.DAY_OF_WEEK);

        if (firstDay == 1) {
            firstDay = 7;

        } else {
            firstDay = firstDay - 1;

        }

        // Number of cells: weeks in the month times seven, for example 5 × 7 = 35.
        mnthlength = maxWeeknumber * 7;

        int incDay=firstDay;
        int tstDate=1;
        for (int n = 1; n <= mnthlength; n++) {
            if(incDay==7){
            	incDay=0;
            }
            incDay+=1;
            tstDate+=1;
        }

        maxP = getMaxP(cal); // previous month maximum day 31,30....
        // For a month starting on Wednesday, firstDay is 3; after a 31-day month calMaxP is 29, so
        // the grid starts on the 30th.
        calMaxP = maxP - (firstDay - 1);// calender offday starting day

        pmonthmaxset = (Calendar) pmonth.clone();
        // set the start date of
        // previous month to
        // fill the gap of
        // first week
        pmonthmaxset.set(Calendar.DAY_OF_MONTH, calMaxP + 1);

        for (int n = 0; n < mnthlength; n++) {

            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(Calendar.DATE, 1);
            dayString.add(itemvalue);

        }
    }

    /**
     * Moves pmonth to the month before month, crossing into December of the previous year from
     * January, and returns that month's length.
     */
    private int getMaxP(Calendar calcBU) {
        int maxP;
        if (calcBU.get(Calendar.MONTH) == calcBU.getActualMinimum(Calendar.MONTH)) {
                pmonth.set((month.get(Calendar.YEAR) - 1),
                    month.getActualMaximum(Calendar.MONTH), 1);
        } else {
            pmonth.set(Calendar.MONTH, month.get(Calendar.MONTH) - 1);
        }
        maxP = pmonth.getActualMaximum(Calendar.DAY_OF_MONTH);

        return maxP;
    }

    /**
     * Expects exactly "dd-MM-yyyy" and reads fixed character positions; the time of day stays at
     * the current time.
     */
    public static Date convertToDate(String input) {
        Date dt=null;

        int yr=Integer.valueOf( input.substring(6, 10));
        int mnt=Integer.valueOf( input.substring(3, 5));
        int dy=Integer.valueOf( input.substring(0, 2));

        dt=new Date();
        // start from the first day so the current day cannot overflow into another month
        dt.setDate(1);
        dt.setYear(yr-1900);
        dt.setMonth(mnt-1);
        dt.setDate(dy);
        return dt;

    }
}
