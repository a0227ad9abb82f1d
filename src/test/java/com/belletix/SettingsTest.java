/*
 * Exercises the Settings screen. The theme radio buttons save "dark" or "light" under "key" and
 * start MainActivity, which then applies the matching style. The on/off button pairs store boolean
 * flags in the "MyPrefsFile" preferences and schedule or cancel daily repeating RTC_WAKEUP alarms
 * aimed at the morning (8 o'clock) and evening (22 o'clock) receivers. ShadowAlarmManager exposes
 * the scheduled alarms so the test can count and inspect them.
 */
package com.belletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.belletix.notifications.NotificationEveningReceiver;
import com.belletix.notifications.NotificationMorningReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Settings settings;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        // A fresh Settings activity and alarm shadow are made before every test, so alarm counts
        // start from that activity's state.
        settings = Robolectric.buildActivity(Settings.class).setup().get();
        alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Clicks a theme button, checks the saved string, then builds MainActivity from the intent the
     * click started and checks the style it applied.
     */
    private void checkTheme(int button, String saved, int style) {
        settings.findViewById(button).performClick();
        assertEquals(saved, PreferenceManager.getDefaultSharedPreferences(settings).getString("key", null));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(style, (int) shadowOf(main).callGetThemeResId());
    }

    @Test
    public void themeButtonsSaveAndApplyTheme() {
        // Dark, light, then dark again, so each click must override the previously saved theme.
        checkTheme(R.id.darkButton, "dark", R.style.AppTheme);
        checkTheme(R.id.lightButton, "light", R.style.LightTheme);
        checkTheme(R.id.darkButton, "dark", R.style.AppTheme);

        // No theme stored, as on a first run: the light theme, as the checked button says.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().clear().commit();
        Settings fresh = Robolectric.buildActivity(Settings.class).setup().get();
        // The fresh screen itself must apply the light style, matching the checked button.
        assertEquals(R.style.LightTheme, (int) shadowOf(fresh).callGetThemeResId());
        assertTrue(((RadioButton) fresh.findViewById(R.id.lightButton)).isChecked());
    }

    private boolean flag(String name) {
        // The default is true, so reading false proves that false was actually written.
        return settings.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean(name, true);
    }

    /**
     * Finds an alarm by the class named in the intent saved inside its PendingIntent, or returns
     * null if none targets that receiver.
     */
    private ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ScheduledAlarm a : alarms.getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
                return a;
        return null;
    }

    /**
     * The trigger must fall exactly on the given hour, at most a second before the click and at
     * most a day after it, i.e. the next occurrence of that hour. The alarm must repeat every day.
     */
    private void assertAlarm(Class<?> receiver, int hour, long before, long after) {
        ScheduledAlarm alarm = alarmFor(receiver);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
        assertTrue(alarm.getTriggerAtMs() > before - 1000);
        assertTrue(alarm.getTriggerAtMs() <= after + AlarmManager.INTERVAL_DAY);
    }

    /**
     * Clicks off and then on, checking that the flag becomes false and then true.
     */
    private void toggle(int off, int on, String flag) {
        settings.findViewById(off).performClick();
        assertFalse(flag(flag));
        settings.findViewById(on).performClick();
        assertTrue(flag(flag));
    }

    @Test
    public void morningReminderSchedulesAndCancelsAt8() {
        long before = System.currentTimeMillis();
        toggle(R.id.off, R.id.on, "morning_notification");
        long after = System.currentTimeMillis();
        // After on, exactly one alarm exists, so the off click before it left none behind.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertAlarm(NotificationMorningReceiver.class, 8, before, after);

        // Turning the reminder off cancels its alarm and leaves the flag false.
        settings.findViewById(R.id.off).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertFalse(flag("morning_notification"));
    }

    @Test
    public void eveningReminderAt22LeavesMorningAlone() {
        toggle(R.id.off, R.id.on, "morning_notification");
        long before = System.currentTimeMillis();
        // The evening pair is toggled while the morning alarm is active, so two alarms must then
        // exist.
        toggle(R.id.off2, R.id.on2, "evening_notification");
        long after = System.currentTimeMillis();
        assertEquals(2, alarms.getScheduledAlarms().size());
        assertAlarm(NotificationEveningReceiver.class, 22, before, after);

        // Turning the evening reminder off removes only its own alarm; the morning one stays.
        settings.findViewById(R.id.off2).performClick();
        assertFalse(flag("evening_notification"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertNotNull(alarmFor(NotificationMorningReceiver.class));
    }
}
