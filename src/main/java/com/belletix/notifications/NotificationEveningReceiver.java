/*
 * Receives the daily 22:00 alarm that Settings schedules and posts a reminder to write in the
 * worry book and log the day.
 */
package com.belletix.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belletix.R;

public class NotificationEveningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationMorningReceiver.post(context, 3, R.string.evening_reminder);
    }
}
