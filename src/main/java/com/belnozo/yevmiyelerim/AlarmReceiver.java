/*
 * On each broadcast it checks the reminder flag through ReklamIslemleri.GetAlarmDurumu and stops
 * when it is off. Otherwise it makes sure the notification channel exists on Android O and later,
 * builds a PendingIntent that opens MainActivity, and posts the notification under a fixed ID.
 */
package com.belnozo.yevmiyelerim;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Receives the daily alarm that AyarlarHatirlatici schedules. While the reminder is on it posts a
 * notification that asks for the day's work and opens the app when tapped.
 */
public class AlarmReceiver extends BroadcastReceiver {

    static final String KANAL = "hatirlatici";
    /**
     * A fixed ID, so a new reminder replaces one still on screen instead of stacking beside it.
     */
    static final int BILDIRIM_NO = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!new ReklamIslemleri(context).GetAlarmDurumu())
            return;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating one with an ID that already exists does not
        // add a second channel, so running this on every alarm is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(KANAL,
                    context.getResources().getString(R.string.ayarlarHatirlatici), NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent uygulama = new Intent(context, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, uygulama, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, KANAL)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(context.getResources().getString(R.string.HatirlaticiMesaji))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(BILDIRIM_NO, builder.build());
    }
}
