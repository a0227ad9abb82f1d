/*
 * Receives the daily 08:00 alarm that Settings schedules and posts a reminder to record last
 * night's sleep. post() is shared with NotificationEveningReceiver: it creates the reminder channel
 * (Android 8 and later) and posts a notification whose tap opens MainActivity.
 */
package com.belletix.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belletix.MainActivity;
import com.belletix.R;

public class NotificationMorningReceiver extends BroadcastReceiver {

    static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        post(context, 2, R.string.morning_reminder);
    }

    static void post(Context context, int notificationId, int textId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent openApp = PendingIntent.getActivity(
                context, notificationId, new Intent(context, MainActivity.class), 0);
        String text = context.getString(textId);
        manager.notify(notificationId, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
