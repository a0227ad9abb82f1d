/*
 * Tests that call each reminder receiver's onReceive directly with the application context, then
 * check through the shadow NotificationManager that a notification with the expected text was
 * posted on an existing channel and opens MainActivity.
 */
package com.belletix.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belletix.MainActivity;
import com.belletix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiversTest {
    private void checkPosted(BroadcastReceiver receiver, int count, int textId) {
        Context ctx = RuntimeEnvironment.getApplication();
        // onReceive is called synchronously, so the notification must be posted before this
        // returns.
        receiver.onReceive(ctx, new Intent(ctx, receiver.getClass()));
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(nm);
        // The count covers every notification posted so far in the test, so the evening check
        // expects 2 after the morning one.
        assertEquals(count, shadow.getAllNotifications().size());
        Notification n = null;
        // Picks the notification whose text equals the given string resource; if several match,
        // the last one wins.
        for (Notification each : shadow.getAllNotifications())
            if (ctx.getString(textId).equals(String.valueOf(each.extras.getCharSequence(Notification.EXTRA_TEXT))))
                n = each;
        assertNotNull(n);
        // Posting to a channel id that was never created would make this lookup return null.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmsPostMorningAndEveningReminders() {
        checkPosted(new NotificationMorningReceiver(), 1, R.string.morning_reminder);
        checkPosted(new NotificationEveningReceiver(), 2, R.string.evening_reminder);
    }
}
