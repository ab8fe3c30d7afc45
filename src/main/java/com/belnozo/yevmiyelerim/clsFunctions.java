/*
 * Helpers shared across the app: they turn text into numbers and numbers into text, convert
 * between dd.MM.yyyy strings and java.util.Date, and count days, or years, months and days,
 * between dates. They also show a one-button message dialog and load the Giderler rows as clsGider
 * items. The DecimalFormat df is shared by getSayisalDeger and getDoubleDeger, and the setters
 * those methods call change it for later calls on the same instance. The date helpers share the
 * two-digit day, two-digit month, four-digit year layout and use the device's default time zone
 * through Date getters and setters.
 */
package com.belnozo.yevmiyelerim;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class clsFunctions {

    /**
     * Static, so one value is shared by every instance.
     */
    public static int SelectedTema =0;

    /**
     * Symbols of the default locale, used by df and dfsonuc.
     */
    DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    /**
     * The pattern "#" keeps no fraction digits, so formatting with df rounds to a whole number.
     */
    DecimalFormat df = new DecimalFormat("#",dfs);
    DecimalFormat dfsonuc = new DecimalFormat("#,##0.00",dfs);

    /**
     * Rounds the text to a whole number. Double.valueOf reads it, df formats it with
     * DecimalFormat's default half-even rounding, and the result is read back, so "2.5" gives 2.0
     * and "3.5" gives 4.0. Empty text gives 0.0. Text with a comma, or anything else
     * Double.valueOf cannot read, throws NumberFormatException, because nothing here catches it.
     */
    public Double getSayisalDeger(String deger)  {
        Double a=null;
        if(deger.isEmpty()) return 0.0;
        String temp = deger.toString();
        // Undoes the always-shown separator that getDoubleDeger sets on the shared df. Otherwise
        // 12 could format as "12," in a comma locale and fail to parse back.
        df.setDecimalSeparatorAlwaysShown(false);
        deger = df.format(Double.valueOf(temp));
        a = Double.valueOf(deger);
        return a;

    }
    /**
     * Empty text gives 0.0, and otherwise the result is Double.valueOf(deger) unrounded, with a
     * decimal comma read as a point. Text that is still not a number, such as ".", also gives 0.0.
     * The df settings changed here do not affect the value returned.
     */
    public Double getDoubleDeger(String deger)  {
        Double a=null;
        if(deger.isEmpty()) return 0.0;
        String temp = deger.toString();
        df.setGroupingUsed(false);
        df.setDecimalSeparatorAlwaysShown(true);
        try {
            // Every comma is replaced, so grouped text such as "1,234.5" becomes "1.234.5", fails
            // to parse, and gives 0.0.
            a = Double.valueOf(temp.replace(",", "."));
        } catch (NumberFormatException e) {
            return 0.0;
        }
        return a;

    }

    /**
     * Uses a point for decimals and a comma for grouping whatever the locale, with two decimals
     * and half-even rounding. So 1234.5 gives "1,234.50" and 0.125 gives "0.12".
     */
    public String FormatliSayi(double value){
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator(',');
        DecimalFormat formatter = new DecimalFormat("#,##0.00",otherSymbols);
        return formatter.format(value);
    }


    public int gunSayisi( Date dateEnd, Date dateStart ) {

        long diff = dateEnd.getTime() - dateStart.getTime();

        // Truncates to whole 24-hour days and adds 2. Equal instants give 2, and dates exactly
        // three days apart give 5.
        int gunSayisi = (int) (diff / (1000 * 60 * 60 * 24))+2;

        return gunSayisi;

    }

    /**
     * Formats the date's local day, month and year as dd.MM.yyyy. Day 7 of month index 0 gives
     * "07.01.<year>".
     */
    public String DatetoString(Date date){
        String sGun = String.valueOf(date.getDate());
        String sAy = String.valueOf(date.getMonth()+1);

        if (sGun.length() < 2)
            sGun = "0"+sGun;
        if (sAy.length() < 2)
            sAy = "0"+sAy;
        String sYil = String.valueOf(date.getYear()+1900);

        String sdate = sGun + "."+ sAy +"."+sYil;


        return sdate;
    }

    /**
     * Reads fixed positions: day from characters 0–1, month from 3–4 and year from 6–9. Any
     * separators work, so both dd.MM.yyyy and dd-MM-yyyy are accepted, and shorter text throws
     * StringIndexOutOfBoundsException. The time of day stays the one taken by new Date().
     */
    public Date convertToDate( String dateStr ) {


        Date date = new Date();

        String mm;
        String yyyy;
        String dd = dateStr.substring(0,2);
        mm = dateStr.substring(3,5);
        yyyy = dateStr.substring(6,10);

        // start from the first day so the current day cannot overflow into another month
        date.setDate(1);
        date.setYear(Integer.valueOf(yyyy)-1900);
        date.setMonth(Integer.valueOf(mm)-1);
        // The Date setters are lenient, so day 31 in a 30-day month rolls over to the first day of
        // the next month.
        date.setDate(Integer.valueOf(dd));




        return date;
    }

    /**
     * Returns false for null or for text the pattern cannot parse.
     */
    public boolean isThisDateValid(String dateToValidate, String dateFromat){

        if(dateToValidate == null){
            return false;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(dateFromat);
        // Strict parsing rejects impossible dates such as day 31 in February instead of rolling
        // them over.
        sdf.setLenient(false);

        try {

            //if not valid, it will throw ParseException
            Date date = sdf.parse(dateToValidate);
            System.out.println(date);

        } catch (ParseException e) {

            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Returns today in the same dd.MM.yyyy form that DatetoString produces.
     */
    public String GetCurrentDate(){

        Calendar c = Calendar.getInstance();

        long val = System.currentTimeMillis();
        Date date = new Date(val);


        String sGun = String.valueOf(date.getDate());
        String sAy = String.valueOf(date.getMonth()+1);

        if (sGun.length() < 2)
            sGun = "0"+sGun;
        if (sAy.length() < 2)
            sAy = "0"+sAy;
        String sYil = String.valueOf(date.getYear()+1900);

        String sdate = sGun + "."+ sAy +"."+sYil;

        return sdate;
    }

    public String getMonthName( int nMonthIndex){


        DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());

        // Expects a month from 1 to 12 and returns that month's name in the default locale. Index
        // 0 throws ArrayIndexOutOfBoundsException.
        return  dfs.getMonths()[nMonthIndex - 1];

    }

    /**
     * Converts dd.MM.yyyy text to a Date, then formats it in the default locale's medium date
     * style.
     */
    public String getLocaleDate( String myFormatDate){
        java.text.DateFormat formatter = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM);

        Calendar calendar = Calendar.getInstance();
        Date d1 =  convertToDate(myFormatDate);
        long milliseconds = d1.getTime();
        calendar.setTimeInMillis(milliseconds);
        String cDate =  formatter.format(calendar.getTime());
        return cDate;
    }

    public int getLocalFirstDayofWeek( ){
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Returns a Calendar day constant for the default locale, such as Calendar.SUNDAY (1) or
        // Calendar.MONDAY (2).
        int firstDayOfWeek = calendar.getFirstDayOfWeek();
        return firstDayOfWeek;
    }

    /**
     * Counts whole years, then months, then days from sBaslangic to sBitis. Each count steps an
     * anchor forward while the next step does not pass the end. From the 15th of January to the
     * 10th of March in the following year, with a 28-day February, the result is 1 year, 1 month
     * and 23 days. An end date before the start gives all zeros.
     */
    public KidemSuresi CalisilanKidemSuresi(String sBaslangic,String sBitis,Context ct){

        KidemSuresi kidemY = new KidemSuresi();

        int nDay = 0;
        int nMonth = 0;
        int nYear = 0;

        Date paydateBaslangic =  convertToDate(sBaslangic.toString());
        Date paydateBitis =  convertToDate(sBitis.toString());


        Calendar calBaslangic = Calendar.getInstance();
        calBaslangic.setTime(paydateBaslangic);


        Calendar calBitis = Calendar.getInstance();
        calBitis.setTime(paydateBitis);

        Calendar  calYearBegin = Calendar.getInstance();
        calYearBegin.setTime(calBaslangic.getTime());

        Calendar  calSonraki = Calendar.getInstance();
        calSonraki.setTime(calBaslangic.getTime());

        calSonraki.add(Calendar.YEAR, 1);

        int nYearTmp=0;
        while (calSonraki.compareTo(calBitis) <= 0) {
            calYearBegin.add(Calendar.YEAR, 1);
            calSonraki.add(Calendar.YEAR, 1);
            nYearTmp=nYearTmp+1;
        }

        nYear=nYearTmp;


        int nMonthTmp=0;
        // The month count starts from the anchor left after the last whole year.
        calSonraki.setTime(calYearBegin.getTime());
        calSonraki.add(Calendar.MONTH, 1);
        while (calSonraki.compareTo(calBitis) <= 0) {
            calYearBegin.add(Calendar.MONTH, 1);
            calSonraki.add(Calendar.MONTH, 1);
            nMonthTmp=nMonthTmp+1;
        }

        nMonth=nMonthTmp;


        int nDayTmp=0;
        // The day count starts from the anchor left after the last whole month.
        calSonraki.setTime(calYearBegin.getTime());
        calSonraki.add(Calendar.DATE, 1);
        while (calSonraki.compareTo(calBitis) <= 0) {
            calYearBegin.add(Calendar.DATE, 1);
            calSonraki.add(Calendar.DATE, 1);
            nDayTmp=nDayTmp+1;
        }

        nDay=nDayTmp;


        kidemY.setYil(nYear);
        kidemY.setAy(nMonth);
        kidemY.setGun(nDay);



        return kidemY;


    }

    /**
     * Shows a dialog titled with the app name and a single button that only closes it.
     */
    public void MesajGoster(Context ct,String mesaj){
        AlertDialog.Builder alertDialogBuilderHelp = new AlertDialog.Builder(ct);
        alertDialogBuilderHelp.setTitle(ct.getResources().getString(R.string.app_name));
        alertDialogBuilderHelp.setIcon(R.drawable.logo);
        alertDialogBuilderHelp
                .setMessage(mesaj)
                .setPositiveButton(ct.getResources().getString(R.string.sTamam), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                    }
                });
        AlertDialog alertDialogHelp = alertDialogBuilderHelp.create();
        // show it
        alertDialogHelp.show();
    }

    /**
     * A non-static inner class, so instances are made through a clsFunctions instance, as
     * CalisilanKidemSuresi does.
     */
    class KidemSuresi  {
        private int nYil =  0;
        private int nAy = 0;
        private int nGun = 0;

        public int getYil() {
            return nYil;
        }

        public void setYil(int nYil) {
            this.nYil = nYil;
        }

        public int getAy() {
            return nAy;
        }

        public void setAy(int nAy) {
            this.nAy = nAy;
        }

        public int getGun() {
            return nGun;
        }

        public void setGun(int nGun) {
            this.nGun = nGun;
        }
    }

    /**
     * Loads every Giderler row in GiderTuru order as a clsGider with that name and the arrow_right
     * drawable. An empty table gives an empty list.
     */
    public static  List<clsGider> getGiderData(Context ct) {
        List<clsGider> items = new ArrayList<clsGider>();
        final String[] imageurls = {"benzin","Yemek","Su"};

        DatabaseHelper mDbHelper = new DatabaseHelper(ct);
        mDbHelper.openDataBase();
        SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
        mDb.setLocale(new Locale("tr"));
        mDb = mDbHelper.getWritableDatabase();
        mDb.setLocale(new Locale("tr"));


        final Cursor crsGiderler = mDb.rawQuery(
                "SELECT GiderID,GiderTuru FROM Giderler ORDER BY GiderTuru ASC"
                , null);

        if (crsGiderler.getCount() > 0) {
            if (crsGiderler.moveToFirst()) {
                do {
                    clsGider item = new clsGider();

                    item.name = crsGiderler.getString(crsGiderler.getColumnIndex("GiderTuru"));
                    item.imageDrw= ct.getDrawable(R.drawable.arrow_right);

                    items.add(item);

                } while (crsGiderler.moveToNext());
            }
        }

        crsGiderler.close();
        mDbHelper.close();



        return items;
    }
}
