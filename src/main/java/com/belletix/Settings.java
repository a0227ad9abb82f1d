/*
 * Settings screen that lets the user switch between a dark and a light theme and turn daily
 * morning and evening broadcasts to the notification receivers on or off. The theme choice lives
 * in the default shared preferences under "key" as "dark" or "light", while the two notification
 * flags live in the private "MyPrefsFile" store and read as on when absent. onCreate reads both
 * stores to pre-check the segmented buttons, then attaches listeners that save each change and
 * either open MainActivity with a new theme or schedule and cancel repeating AlarmManager
 * broadcasts through two PendingIntents built once per activity.
 */
package com.belletix;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belletix.notifications.NotificationEveningReceiver;
import com.belletix.notifications.NotificationMorningReceiver;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.Calendar;

public class Settings extends MainActivity{


    public static final int DARK = 0;
    public static final int LIGHT = 1;
    /**
     * Shared by every instance because it is static. A missing or unknown theme string gives
     * LIGHT, as the screens' colours and the checked Settings button treat it.
     */
    private static int cTheme;
    SharedPreferences sharedPref;
    RadioButton  lightButton, darkButton;
    SegmentedGroup themeGroup, morningGroup,eveningGroup;
    SharedPreferences.Editor editor;
    SharedPreferences settings;
    RadioButton on, off;
    RadioButton on2, off2;
    AlarmManager manager;
    /**
     * Built once in onCreate and reused by both start and stop methods, so cancel() matches the
     * exact alarm that was scheduled.
     */
    PendingIntent pendingIntentMorning, pendingIntentEvening;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because a theme applied after the
        // views are inflated does not restyle them.
        onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

       darkButton = (RadioButton) findViewById(R.id.darkButton);
        lightButton = (RadioButton) findViewById(R.id.lightButton);
        themeGroup = (SegmentedGroup) findViewById(R.id.themeGroup);

       settings = getSharedPreferences("MyPrefsFile", android.content.Context.MODE_PRIVATE);

        on = (RadioButton) findViewById(R.id.on);
        off = (RadioButton) findViewById(R.id.off);
        morningGroup = (SegmentedGroup) findViewById(R.id.morningGroup);

        on2 = (RadioButton) findViewById(R.id.on2);
        off2 = (RadioButton) findViewById(R.id.off2);
        eveningGroup = (SegmentedGroup) findViewById(R.id.eveningGroup);

        // Request codes 2 and 3 keep the morning and evening PendingIntents distinct, so
        // cancelling one leaves the other alarm in place.
        pendingIntentMorning = PendingIntent.getBroadcast(
                this, 2, new Intent(this, NotificationMorningReceiver.class), 0
        );
        pendingIntentEvening = PendingIntent.getBroadcast(
                this, 3, new Intent(this, NotificationEveningReceiver.class), 0
        );

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.settings);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String currentTheme = sharedPref.getString("key", "defaultValue");

        // Absent flags read as true, so a fresh install shows both options as on. These setChecked
        // calls run before any listener is attached, so they only reflect stored state and never
        // start or stop alarms.
        if(settings.getBoolean("morning_notification",true)) {
            on.setChecked(true);
        }else {
            off.setChecked(true);
        }

        if(settings.getBoolean("evening_notification",true)) {
            on2.setChecked(true);
        }else {
            off2.setChecked(true);
        }

        // Any value other than "dark", including the "defaultValue" fallback, gets the gray back
        // icon and the gray tint on all three groups.
        if(currentTheme.equals("dark")) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
            darkButton.setChecked(true);
        } else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_gray_24dp));
            themeGroup.setTintColor(Color.rgb(77,76,76));
            morningGroup.setTintColor(Color.rgb(77,76,76));
            eveningGroup.setTintColor(Color.rgb(77,76,76));
            lightButton.setChecked(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        themeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {


                // The new MainActivity is started before the theme string is written; apply()
                // saves to disk asynchronously, but the edit is visible to this process's
                // preference reads right away.
                if (darkButton.getId() == checkedId) {
                    changeToTheme(Settings.this, DARK);

                    editor = sharedPref.edit();
                    editor.putString("key", "dark");
                    editor.apply();

                }
                else {
                    changeToTheme(Settings.this, LIGHT);

                    editor = sharedPref.edit();
                    editor.putString("key", "light");
                    editor.apply();
                }


            }
        });

        morningGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {


                // The alarm is changed first and the flag saved second; scheduling again with the
                // same PendingIntent replaces the existing alarm rather than adding a second one.
                if (on.getId() == checkedId) {
                    startMorningNotification();
                    settings.edit().putBoolean("morning_notification",true).apply();

                }
                else {
                    stopMorningNotification();
                    settings.edit().putBoolean("morning_notification",false).apply();
                }

            }
        });

        eveningGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup group, final int checkedId) {


                if (on2.getId() == checkedId) {
                    startEveningNotification();
                    settings.edit().putBoolean("evening_notification",true).apply();

                }
                else {
                    stopEveningNotification();
                    settings.edit().putBoolean("evening_notification",false).apply();
                }

            }
        });
    }

    /**
     * Only records the requested theme in the static cTheme and opens a new MainActivity; activity
     * serves just as the Intent's context, and this screen itself is not finished here.
     */
    public void changeToTheme(AppCompatActivity activity, int theme)
    {
        cTheme = theme;

        startActivity(new Intent(activity, MainActivity.class));

    }

    /**
     * Maps the stored string to DARK or LIGHT, then calls setTheme with the matching style. A
     * missing or unknown string, as on a first run, gives LIGHT.
     */
    public void onActivityCreateSetTheme(Activity activity)
    {
        sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        String currentTheme = sharedPref.getString("key", "defaultValue");
        switch(currentTheme)
        {
            case "dark" :
                cTheme = DARK;
                break;
            case "light" :
                cTheme = LIGHT;
                break;
            default:
                cTheme = LIGHT;
                break;
        }

        switch (cTheme)
        {
            case DARK:
                activity.setTheme(R.style.AppTheme);
                break;
            case LIGHT:
                activity.setTheme(R.style.LightTheme);
                break;
            default:
                break;
        }
    }

    /**
     * Targets 08:00:00 today and moves to tomorrow if that moment has passed. Example: called at
     * 09:30 the first alarm is tomorrow 08:00, called at 07:15 it is today 08:00. RTC_WAKEUP wakes
     * the device, and inexact repeating lets the system shift each daily delivery.
     */
    public void startMorningNotification() {

            manager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                calendar.add(Calendar.DATE, 1);
            }
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntentMorning);


    }

    /**
     * Cancels any alarm registered with pendingIntentMorning; the null check skips the call if the
     * alarm service is unavailable.
     */
    public void stopMorningNotification() {

            manager = (AlarmManager) getSystemService(ALARM_SERVICE);
            if (manager != null) {
                manager.cancel(pendingIntentMorning);

            }

    }

    /**
     * Same scheduling as the morning alarm but at 22:00:00; called at 23:10 the first broadcast
     * lands at 22:00 the next day, called at 21:00 it fires the same evening.
     */
    public void startEveningNotification() {

            manager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 22);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
                calendar.add(Calendar.DATE, 1);
            }
            manager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntentEvening);



    }

    /**
     * Mirrors stopMorningNotification for the evening PendingIntent, leaving the morning alarm
     * untouched.
     */
    public void stopEveningNotification() {

            manager = (AlarmManager) getSystemService(ALARM_SERVICE);

            if (manager != null) {
                manager.cancel(pendingIntentEvening);

            }

    }

}
