package com.belnozo.yevmiyelerim;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

/**
 * Static helpers the screens share: the status bar colour, the store page and opening an address.
 */
public class Tools {

    public static void setSystemBarColor(Activity act) {
        setSystemBarColor(act, R.color.colorPrimaryDark);
    }

    public static void setSystemBarColor(Activity act, int color) {
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        act.getWindow().setStatusBarColor(act.getResources().getColor(color));
    }

    /**
     * Opens this app's page in the store, where the user can rate it.
     */
    public static void rateAction(Activity activity) {
        openInAppBrowser(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName(), false);
    }

    /**
     * Opens the address in the app that handles it, usually a browser; yeniGorev starts it in a
     * task of its own.
     */
    public static void openInAppBrowser(Activity activity, String url, boolean yeniGorev) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (yeniGorev)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
