/*
 * Wraps the app's default SharedPreferences to read and write a few flags. A daily ad state is
 * stored as today's dd.MM.yyyy text, and a subscription flag is stored as an int. The last seen
 * app versionCode is stored as text, alongside an alarm flag and a first-use marker. Every setter
 * commits synchronously through a fresh editor. Every getter turns a stored value into a boolean
 * against a default.
 */
package com.belnozo.yevmiyelerim;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Date;

public class ReklamIslemleri {

    private Context mcContext;
    static final String SharedPref = "IsSubyevmiyelerim";
    /**
     * Reassigned by each setter from preferences.edit() rather than kept open between calls.
     */
    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    public  ReklamIslemleri (Context con) {
        mcContext = con;
        preferences = PreferenceManager.getDefaultSharedPreferences(con);
    }


    public void SetReklamDurumu()
    {
        // Stores today's date under "yevmiyelerim", which GetReklamDurumu compares against later
        // that day.
        String tarih = GetCurrentDate();
        editor =   preferences.edit();
        editor.putString("yevmiyelerim",tarih);
        editor.commit();
    }

    public boolean GetReklamDurumu()
    {
        String tarih = GetCurrentDate();
        // Stored as an int; a value of 1 makes the result true whatever the stored date is.
        int val =  preferences.getInt("IsSubyevmiyelerim", 0);
        boolean ret = false;
        if(val == 1)
            ret = true;

        // The default "yevmiyelerim" never contains a date, so this branch is true only if
        // SetReklamDurumu ran on the same local day.
        String okunanTarihi = preferences.getString("yevmiyelerim", "yevmiyelerim");
        if (okunanTarihi.contains(tarih))
            ret = true;

        return  ret;
    }


    public String GetCurrentDate()
    {
        Calendar cal = Calendar.getInstance();
        // Uses the device's local time zone. Day and month are zero-padded, so day 5 of month 3
        // gives "05.03." followed by the four-digit year.
        Date date = new Date(System.currentTimeMillis());

        String gun = String.valueOf(date.getDate());
        String ay = String.valueOf(date.getMonth() + 1);
        String yil = String.valueOf(date.getYear() + 1900);

        if (gun.length() < 2)
            gun = "0" + gun;
        if (ay.length() < 2)
            ay = "0" + ay;

        String ret = gun + "." + ay + "." + yil;
        return ret;
    }

    public boolean GuncellemeKontrol () {
        boolean ret = false;
        // The version is stored as a string, so it is parsed before comparing; a stored
        // non-numeric value would throw NumberFormatException.
        int val =  Integer.parseInt(preferences.getString("guncellemeyevmiye", "0"));
        int guncelversion=0;
        try {
            guncelversion = mcContext.getPackageManager().getPackageInfo(mcContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, guncelversion stays 0, and with nothing stored the default
        // "0" then matches and returns true.
        if(val == guncelversion)
            ret = true;
        return  ret;
    }

    public void SetGuncellemeDurumu() {
        int guncelversion=0;
        try {
            guncelversion = mcContext.getPackageManager().getPackageInfo(mcContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        editor =   preferences.edit();
        // Records the running versionCode, or 0 if the lookup failed, so GuncellemeKontrol returns
        // true until the app's versionCode changes.
        editor.putString("guncellemeyevmiye",String.valueOf(guncelversion));
        editor.commit();
    }

    public boolean GetAlarmDurumu() {
        boolean ret = false;
        int val =  preferences.getInt("YevmiyeAlarmAktif", 0);
        if(val == 1)
            ret = true;
        return ret;
    }

    /**
     * AlertDialog buttons dismiss the dialog, so the empty listener just closes it.
     */
    public void YayinlamaMesaji(Context context)
    {
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.app_name))
                .setIcon(R.drawable.logo)
                .setMessage(context.getResources().getString(R.string.ReklamlariKaldir))
                .setPositiveButton(context.getResources().getString(R.string.sTamam), new DialogInterface.OnClickListener() {

                    // diyalog üzerindeki basılacak buton
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .show();
    }

    public boolean GetIlkKullanim()
    {
        // Unlike the int flags, this one is stored as the string "1" by SetIlkKullanim and parsed
        // here.
        int val =  Integer.valueOf(preferences.getString("ilkKullanim", "0"));
        boolean ret = false;
        if(val ==1)
            ret = true;
        return ret;
    }

    public void SetIlkKullanim() {

        editor =   preferences.edit();
        editor.putString("ilkKullanim","1");
        editor.commit();
    }

}
