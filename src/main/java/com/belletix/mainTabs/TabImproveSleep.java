/*
 * Builds a daily sleep-habits screen. It reads today's stored sleep quality, sleep start and end
 * times, physical activity, outdoor time and coffee count from DatabaseHelper, keyed by one
 * "MM/dd/yy" date string, and shows them on a rating bar, a circular clock, two text fields and a
 * counter. Each user change is written straight back under that same date. The start and end clock
 * callbacks share field state: both times in minutes since midnight, their AM/PM strings and the
 * computed duration. Whichever side moves second pairs with the other, and falls back to the
 * database when the other side has not been touched yet.
 */
package com.belletix.mainTabs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belletix.DatabaseHelper;
import com.belletix.FormatHourMinutes;
import com.belletix.R;
import com.belletix.worrybook.WorryBook;

import giliy.com.circulartimerclock.CircularTimerClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * All setup happens in onCreateView; the later methods are helpers called from its listeners, and
 * they read or write the fields below.
 */
public class TabImproveSleep extends Fragment {

    /**
     * textView2 shows the word for the current rating; the other three show start time, end time
     * and sleep duration.
     */
    TextView textView2, textView_endT, textView_sleepDuration, textView_startT;
    /**
     * A click on dodaj runs addCoffeeData and a click on oduzmi runs SubCoffeeData; both get
     * theme-dependent icons in onCreateView.
     */
    ImageButton dodaj;
    ImageButton oduzmi;
    RatingBar simpleRatingBarSQ;
    /**
     * pokazatelj displays the coffee count and is also the value the add and subtract methods
     * parse, so its text must stay a plain integer.
     */
    private TextView pokazatelj;
    /**
     * input_pa takes physical activity and input_dl takes outdoor time, both as whole minutes;
     * each shows the stored total as its hint.
     */
    private EditText input_pa;
    private EditText input_dl;
    DatabaseHelper mDatabaseHelper;
    SharedPreferences sharedPref;
    /**
     * Theme preference value; only "dark" switches colors and icons, and any other value gets the
     * gray set.
     */
    String name;
    /**
     * rating keeps the fromUser flag of the last rating callback, and SRB_SQ the whole-star level
     * 1 to 5.
     */
    boolean rating;
    int SRB_SQ;
    /**
     * Key for every database read and write in this class; it is computed once when the view is
     * created.
     */
    String date;
    Button worryBook;
    AlphaAnimation buttonClick;

    SimpleDateFormat format;
    /**
     * Start and end are held as minutes since midnight, and the clock listeners treat 0 as not yet
     * set; the duration is held in minutes and again in seconds for saving.
     */
    int endTimeHour, endTimeMinutes, endTimeInMinutes, startTimeHour, startTimeMinutes, startTimeInMinutes,
            sleepDuration_in_minutes, sleepDuration_in_seconds;
    FormatHourMinutes formatHourMinutes;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Steps run in order: bind views, load today's stored values into them, then attach
        // listeners.
        View view =  inflater.inflate(R.layout.tab_improvesleep, container,false);

        //shared preference from setting
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to "defaultValue" when nothing is saved, which gives the light colors.
        name = sharedPref.getString("key","defaultValue");

        mDatabaseHelper = new DatabaseHelper(getActivity());
        // Uses US locale so the key's digits and order do not vary with the device locale.
        date = new SimpleDateFormat("MM/dd/yy", Locale.US).format(new Date());

        //get Id's
        simpleRatingBarSQ = (RatingBar) view.findViewById(R.id.ratingBarSQ);
        textView2 = (TextView) view.findViewById(R.id.text2_2);
        textView_startT = (TextView) view.findViewById(R.id.startT);
        textView_endT = (TextView) view.findViewById(R.id.endT);
        textView_sleepDuration = (TextView) view.findViewById(R.id.sleepDuration);
        format = new SimpleDateFormat("hh:mm", Locale.US);
        input_pa = (EditText) view.findViewById(R.id.input_pa);
        input_dl = (EditText) view.findViewById(R.id.input_dl);
        pokazatelj = (TextView) view.findViewById(R.id.pokazatelj);
        dodaj = (ImageButton) view.findViewById(R.id.dodaj);
        oduzmi = (ImageButton) view.findViewById(R.id.oduzmi);

        //get coffee data
        String coffee = mDatabaseHelper.getCoffeeByDate(date);
        // No row for today shows 0, which also gives addCoffeeData a parseable starting value.
        if (coffee == null) coffee = "0";
        pokazatelj.setText(coffee);

        //worry book
        worryBook = (Button) view.findViewById(R.id.worry_book_button);

        //sleep quality rating bar
        simpleRatingBarSQ.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                rating = b;
                if (b) {
                    // Fractional ratings round up to the next whole star: 0.5 gives 1, 2.5 gives
                    // 3, and anything above 4 gives 5.
                    if (v <= 1) {
                        SRB_SQ = 1;
                        addSleepQualityData(String.valueOf(SRB_SQ));
                        setRatingSQ(SRB_SQ);
                    } else if (v > 1 && v <= 2) {
                        SRB_SQ = 2;
                        addSleepQualityData(String.valueOf(SRB_SQ));
                        setRatingSQ(SRB_SQ);
                    } else if (v > 2 && v <= 3) {
                        SRB_SQ = 3;
                        addSleepQualityData(String.valueOf(SRB_SQ));
                        setRatingSQ(SRB_SQ);
                    } else if (v > 3 && v <= 4) {
                        SRB_SQ = 4;
                        addSleepQualityData(String.valueOf(SRB_SQ));
                        setRatingSQ(SRB_SQ);
                    } else
                    {
                        SRB_SQ = 5;
                        addSleepQualityData(String.valueOf(SRB_SQ));
                        setRatingSQ(SRB_SQ);
                    }
                }
            }
        });
        // In the rating bar's layer list, layer 0 is the empty star background and layers 1 and 2
        // are partial and filled progress; tinting 1 and 2 alike keeps partial stars the same
        // yellow.
        LayerDrawable starDrawable = (LayerDrawable) simpleRatingBarSQ.getProgressDrawable();

        //gray color for the first icon
        starDrawable.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);

        //set yellow color for second and third icon
        starDrawable.getDrawable(1).setColorFilter(Color.rgb(241,196,15), PorterDuff.Mode.SRC_ATOP);
        starDrawable.getDrawable(2).setColorFilter(Color.rgb(241,196,15), PorterDuff.Mode.SRC_ATOP);

        // The stored quality is text and must parse as an int; setRatingSQ is called directly
        // because the listener ignores non-user changes.
        if (mDatabaseHelper.getSleepQualityByDate(date) != null) {
            SRB_SQ = Integer.parseInt(mDatabaseHelper.getSleepQualityByDate(date));
            simpleRatingBarSQ.setRating(SRB_SQ);
            setRatingSQ(SRB_SQ);
        }

        // Defaults that stay until stored times for today are found below.
        textView_startT.setText(R.string.nine_pm);
        textView_endT.setText(R.string.two_pm);

        final CircularTimerClock clock = (CircularTimerClock) view.findViewById(R.id.circular_clock);

        //format hour and minutes for sleepDuration
        formatHourMinutes = new FormatHourMinutes();

        // Restores only when the duration and both AM/PM strings exist; the start and end minutes
        // are read inside without a separate null check.
        if (mDatabaseHelper.getSleepDurationByDate(date) != null && mDatabaseHelper.getStartStringByDate(date) != null
                && mDatabaseHelper.getEndStringByDate(date) != null) {
            // The stored duration is the seconds value written by addSleepDurationData in the
            // clock listeners; FormatHourMinutes splits it for display.
            String h = formatHourMinutes.getHours(Long.parseLong(mDatabaseHelper.getSleepDurationByDate(date)));
            String m = formatHourMinutes.getMinutes(Long.parseLong(mDatabaseHelper.getSleepDurationByDate(date)));
            textView_sleepDuration.setText(getString(R.string.text_format_hour_minutes, h, m));
            // Stored start is minutes since midnight as text, parsed as double and truncated; for
            // example, 1290 gives 21 hours and 30 minutes.
            long start_in_minutes = (long) Double.parseDouble(mDatabaseHelper.getStartTimeByDate(date));
            long hours_start =  TimeUnit.MINUTES.toHours(start_in_minutes);
            long minutes_start = (start_in_minutes - TimeUnit.HOURS.toMinutes(hours_start));
            String strH_start = String.valueOf(hours_start);
            String strM_start = String.valueOf(minutes_start);

            // A PM hour is folded to the 12-hour face, so 21 becomes (21 - 1) % 12 + 1 = 9; an AM
            // hour is shown as computed.
            if (mDatabaseHelper.getStartStringByDate(date).contains("PM")) {
                textView_startT.setText(getString(R.string.text_start_time_PM, String.valueOf((hours_start - 1) % 12 + 1), strM_start));
            } else {
                textView_startT.setText(getString(R.string.text_start_time_AM, strH_start, strM_start));
            }

            // The end time is restored the same way as the start time.
            long end_in_minutes = (long) Double.parseDouble(mDatabaseHelper.getEndTimeByDate(date));
            long hours_end =  TimeUnit.MINUTES.toHours(end_in_minutes);
            long minutes_end = (end_in_minutes - TimeUnit.HOURS.toMinutes(hours_end));
            String strH_end = String.valueOf(hours_end);
            String strM_end = String.valueOf(minutes_end);

            if (mDatabaseHelper.getEndStringByDate(date).contains("PM")) {
                textView_endT.setText(getString(R.string.text_end_time_PM, String.valueOf((hours_end - 1) % 12 + 1), strM_end));
            } else {
                textView_endT.setText(getString(R.string.text_end_time_AM, strH_end, strM_end));
            }
        }

        //start sleep clock listener
        clock.setOnTimeChangedListener(new CircularTimerClock.ontTimeChanged() {
            @Override
            public void onStartTimeChange(String timeString, int hour_, int minutes_, boolean user_) {

                // Stops the parent from intercepting the gesture, so a scrolling container does
                // not take over the touch while a clock handle is dragged.
                clock.getParentForAccessibility().requestDisallowInterceptTouchEvent(true);
                Log.d("time: ","start"+timeString);
                startTimeString = timeString;
                startTimeHour = hour_;
                startTimeMinutes = minutes_;
                // Must run before the label is built, since the PM hour is derived from
                // startTimeInMinutes.
                setStartTimeInMinutes(startTimeString, startTimeHour, startTimeMinutes);
                if (startTimeString.contains("PM")) {
                    // Hours are shown on a 12-hour face. For example, 915 minutes gives
                    // (915/60-1)%12+1 = 3 for 3 PM, and 750 gives 12 for 12:30 PM.
                    String strH_start = String.valueOf((startTimeInMinutes / 60 - 1) % 12 + 1);
                    String strM_start = String.valueOf(startTimeMinutes);
                    textView_startT.setText(getString(R.string.text_start_time_PM, strH_start, strM_start));
                } else {
                    String strH_start = String.valueOf(startTimeInMinutes / 60);
                    String strM_start = String.valueOf(startTimeMinutes);
                    textView_startT.setText(getString(R.string.text_start_time_AM, strH_start, strM_start));
                }
                // A nonzero end means it was set in this fragment, either by onEndTimeChange or by
                // an earlier database load; otherwise the end is pulled from today's row. An end
                // at exactly 12:00 AM converts to 0 and also takes the database path.
                if (endTimeInMinutes != 0) {
                    setSleepDuration(startTimeInMinutes, endTimeInMinutes, startTimeString, endTimeString);
                }
                else {
                    setSleepDurationFromDBStartTime(date);
                }
                // setAllText calls contains on both strings, so it runs only once the end string
                // is known.
                if (endTimeString != null) {
                    setAllText();
                }
                // Saved in seconds, for example 510 minutes gives 30600, together with whatever
                // end values the fields hold at that moment.
                sleepDuration_in_seconds = sleepDuration_in_minutes *60;
                addSleepDurationData(String.valueOf(sleepDuration_in_seconds), String.valueOf(startTimeInMinutes), startTimeString, String.valueOf(endTimeInMinutes), endTimeString);
            }

            //end sleep clock listener
            @Override
            public void onEndTimeChange(String timeString, int hour, int minutes, boolean user) {
                Log.d("time: ","end"+timeString);
                clock.getParentForAccessibility().requestDisallowInterceptTouchEvent(true);
                endTimeString = timeString;
                endTimeHour = hour;
                endTimeMinutes = minutes;
                // Must run before the label, since the PM hour comes from endTimeInMinutes.
                setEndTimeInMinutes(endTimeString, endTimeHour, endTimeMinutes);
                if (endTimeString.contains("PM")) {
                    String strH_end = String.valueOf((endTimeInMinutes / 60 - 1) % 12 + 1);
                    String strM_end = String.valueOf(endTimeMinutes);
                    textView_endT.setText(getString(R.string.text_end_time_PM, strH_end, strM_end));
                } else {
                    String strH_end = String.valueOf(endTimeInMinutes / 60);
                    String strM_end = String.valueOf(endTimeMinutes);
                    textView_endT.setText(getString(R.string.text_end_time_AM, strH_end, strM_end));
                }
                // Mirror of the start callback: a zero start makes it load the start side from
                // today's row.
                if (startTimeInMinutes != 0) {
                    setSleepDuration(startTimeInMinutes, endTimeInMinutes, startTimeString, endTimeString);
                }
                else {
                    setSleepDurationFromDBEndTime(date);
                }
                if (startTimeString != null) {
                    setAllText();
                }
                sleepDuration_in_seconds = sleepDuration_in_minutes *60;
                addSleepDurationData(String.valueOf(sleepDuration_in_seconds), String.valueOf(startTimeInMinutes), startTimeString, String.valueOf(endTimeInMinutes), endTimeString);
            }
        });

        //show stored physical activity as hint
        if (mDatabaseHelper.getPhysicalActivityByDate(date) != null) {
            // The stored value is in seconds, as written by the Enter handler below, and
            // FormatHourMinutes splits it into hours and minutes.
            String h = formatHourMinutes.getHours(Long.parseLong(mDatabaseHelper.getPhysicalActivityByDate(date)));
            String m = formatHourMinutes.getMinutes(Long.parseLong(mDatabaseHelper.getPhysicalActivityByDate(date)));

            //change hint color based on the theme
            if (name.equals("dark")) {
                input_pa.setHintTextColor(Color.WHITE);
                input_pa.setTextColor(Color.WHITE);

            } else if (!name.equals("dark")) {
                input_pa.setTextColor(Color.rgb(77,76,76));
                input_pa.setHintTextColor(Color.rgb(77,76,76));
            }
            input_pa.setHint(h + "h " + m + "min ");
        }
        else {
            if (name.equals("dark")) {
                input_pa.setHintTextColor(Color.WHITE);
                input_pa.setTextColor(Color.WHITE);
            } else if (!name.equals("dark")) {
                input_pa.setTextColor(Color.rgb(77,76,76));
                input_pa.setHintTextColor(Color.rgb(77,76,76));
            }
            input_pa.setHint("0h 0min");
        }
        // Acts only on Enter key-down with non-empty text, which must parse as a long; 45 minutes
        // becomes 2700 seconds. Returning true consumes Enter, and every other key returns false
        // so normal typing still reaches the field.
        input_pa.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {

                String pa_time = input_pa.getText().toString();
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER) && (!pa_time.isEmpty())) {
                    long minutes = Long.parseLong(pa_time);
                    long duration = TimeUnit.MINUTES.toSeconds(minutes);
                    addPhysicalActivityData(String.valueOf(duration));

                    // Reads the row back instead of using the typed duration, so the hint shows
                    // whatever DatabaseHelper actually stored for the day.
                    String h = formatHourMinutes.getHours(Long.parseLong(mDatabaseHelper.getPhysicalActivityByDate(date)));
                    String m = formatHourMinutes.getMinutes(Long.parseLong(mDatabaseHelper.getPhysicalActivityByDate(date)));

                    //clear physical activity input text
                    input_pa.setText("");

                    //change hint color based on the theme
                    if (name.equals("dark")) {
                        input_pa.setHintTextColor(Color.WHITE);
                    } else if (!name.equals("dark")) {
                        input_pa.setHintTextColor(Color.rgb(77,76,76));
                    }

                    input_pa.setHint(h + "h " + m + "min ");

                    return true;
                }
                return false;
            }
        });
        //focus input text change
        input_pa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    input_pa.setCursorVisible(true);
                    input_pa.setHint("");
                }
            }
        });

        //show stored outdoor time as hint
        if (mDatabaseHelper.getOutdoorTimeByDate(date) != null) {
            String h = formatHourMinutes.getHours(Long.parseLong(mDatabaseHelper.getOutdoorTimeByDate(date)));
            String m = formatHourMinutes.getMinutes(Long.parseLong(mDatabaseHelper.getOutdoorTimeByDate(date)));

            //change hint color based on the theme
            if (name.equals("dark")) {
                input_dl.setTextColor(Color.WHITE);
                input_dl.setHintTextColor(Color.WHITE);

            } else if (!name.equals("dark")) {
                input_dl.setTextColor(Color.rgb(77,76,76));
                input_dl.setHintTextColor(Color.rgb(77,76,76));
            }
            input_dl.setHint(h + "h " + m + "min ");
        }
        else {
            if (name.equals("dark")) {
                input_dl.setTextColor(Color.WHITE);
                input_dl.setHintTextColor(Color.WHITE);
            } else if (!name.equals("dark")) {
                input_dl.setTextColor(Color.rgb(77,76,76));
                input_dl.setHintTextColor(Color.rgb(77,76,76));
            }
            input_dl.setHint(" 0h 0min");
        }
        // Same flow as the physical activity handler: minutes to seconds, save, read back, clear
        // the text and show the stored total as the hint.
        input_dl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
                String dl_time = input_dl.getText().toString();
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER) && (!dl_time.isEmpty())) {
                    long minutes = Long.parseLong(dl_time);
                    long duration = TimeUnit.MINUTES.toSeconds(minutes);

                    addOutdoorTimeData(String.valueOf(duration));

                    String h = formatHourMinutes.getHours(Long.parseLong(mDatabaseHelper.getOutdoorTimeByDate(date)));
                    String m = formatHourMinutes.getMinutes(Long.parseLong(mDatabaseHelper.getOutdoorTimeByDate(date)));

                    //clear outdoor time input text
                    input_dl.setText("");

                    //change hint text color based on the theme
                    if (name.equals("dark")) {
                        input_dl.setHintTextColor(Color.WHITE);
                    } else if (!name.equals("dark")) {
                        input_dl.setHintTextColor(Color.rgb(77,76,76));
                    }

                    input_dl.setHint(h + "h " + m + "min ");

                    return true;
                }
                return false;
            }
        });


        //focus input text change
        input_dl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    input_dl.setCursorVisible(true);
                    input_dl.setHint("");
                }
            }
        });

        //add and sub button on coffee
        if (name.equals("dark")) {
            dodaj.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_white_24dp));
            oduzmi.setImageDrawable(getResources().getDrawable(R.drawable.ic_remove_white_24dp));

        } else {
            dodaj.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_gray_24dp));
            oduzmi.setImageDrawable(getResources().getDrawable(R.drawable.ic_remove_gray_24dp));
        }
        dodaj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCoffeeData();
            }
        });
        oduzmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubCoffeeData();
            }
        });

        //Button on click animation
        buttonClick = new AlphaAnimation(1.0f, 0.7f);

        //worry book click
        worryBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);
                // Opens the WorryBook activity from this fragment's host activity.
                Intent myIntent = new Intent(getActivity(), WorryBook.class);
                startActivity(myIntent);
            }
        });

        return view;
    }

    //SQLite add data methods
    public void addSleepQualityData(String newSleepQuality){
        // Database errors show a toast instead of propagating out of the listener.
        try {
            mDatabaseHelper.addSleepQualityData(newSleepQuality, date);
        } catch (Exception e) {
            toastMessage();
        }
    }
    /**
     * Arguments in order: duration in seconds, start minutes, start string, end minutes, end
     * string, all saved under the view's date.
     */
    public void addSleepDurationData(String newSleepDuration, String newSleepTimeInMinutes, String newStartTime, String newEndTimeInMinutes, String newEndTime){
        try {
            mDatabaseHelper.addSleepDurationData(newSleepDuration, newSleepTimeInMinutes, newStartTime, newEndTimeInMinutes, newEndTime, date);
        } catch (Exception e) { toastMessage(); }
    }
    public void addPhysicalActivityData(String newPhysicalActivity){
        try {
            mDatabaseHelper.addPhysicalActivityData(newPhysicalActivity, date);
        } catch (Exception e) {
            toastMessage();
        }
    }
    public void addOutdoorTimeData(String newOutdoorTime){
        // Saved under the view's date, the day its hint is read back from.
        try {
            mDatabaseHelper.addOutdoorTimeData(newOutdoorTime, date);
        } catch (Exception e) {
            toastMessage();
        }
    }
    public void addCoffeeData(){
        try {
            // The count comes from the displayed text rather than the database, so the two must
            // agree. The new absolute value is stored, for example shown 2 becomes "3" saved and
            // displayed; a parse failure only shows the toast.
            Integer currentValue = Integer.parseInt(pokazatelj.getText().toString());
            Integer addValue = currentValue + 1;
            mDatabaseHelper.addCoffeeData(addValue.toString(), date);
            String val = String.valueOf(addValue);
            pokazatelj.setText(val);
        } catch (Exception e) {
            toastMessage();
        }
    }

    //SQLite sub data methods
    public void SubCoffeeData(){
        // Floors at zero: when 0 is shown, -1 is neither saved nor displayed. It reuses
        // addCoffeeData because that call stores the given count as-is.
        try {
            Integer currentValue = Integer.parseInt(pokazatelj.getText().toString());
            Integer subValue = currentValue - 1;
            if (subValue >= 0) {
                mDatabaseHelper.addCoffeeData(subValue.toString(), date);
                String val = String.valueOf(subValue);
                pokazatelj.setText(val);
            }
        } catch (Exception e) {
            toastMessage();
        }
    }

    //Custom toast!
    private void toastMessage(){
        // Shared fallback for every failing database write in this class.
        Toast.makeText(getActivity(),"Something went wrong", Toast.LENGTH_SHORT).show();
    }

    //Showing current Text in RatingBar. RatingBar STARS
    private void setRatingSQ(int sleepQuality) {
        // Values outside 1 to 5 leave the label unchanged.
        switch (sleepQuality) {
            case 1:
                textView2.setText(R.string.poor);
                break;
            case 2:
                textView2.setText(R.string.fair);
                break;
            case 3:
                textView2.setText(R.string.good);
                break;
            case 4:
                textView2.setText(R.string.verygood);
                break;
            case 5:
                textView2.setText(R.string.excellent);
                break;
        }
    }

    //convert start time in minutes
    private void setStartTimeInMinutes(String timeString, int hour, int minutes){
        // Converts a 12-hour clock reading to minutes since midnight. 9:30 PM gives (12 + 9) * 60
        // + 30 = 1290 and 12:15 AM gives 15. 12:30 PM and all other AM hours use the last branch,
        // giving 750 and, for 7:05 AM, 425.
        if ((timeString.contains("PM")) && hour != 12) {
            startTimeInMinutes = (12+hour)*60 + minutes;
            startTimeInMinutesString = String.valueOf(startTimeInMinutes);
        } else if (timeString.contains("AM") && hour == 12) {
            hour = 0;
            startTimeInMinutes = hour + minutes;
            startTimeInMinutesString = String.valueOf(startTimeInMinutes);
        } else {
            startTimeInMinutes = hour*60 + minutes;
            startTimeInMinutesString = String.valueOf(startTimeInMinutes);
        }
    }
    /**
     * The clock strings keep the AM/PM marker that other methods test with contains; they are null
     * until set by a callback or loaded from the database.
     */
    String startTimeInMinutesString, endTimeInMinutesString, startTimeString, endTimeString;

    //convert end time in minutes
    private void setEndTimeInMinutes(String timeString, int hour, int minutes){
        // Same conversion as setStartTimeInMinutes, written to the end fields.
        if ((timeString.contains("PM")) && hour != 12) {
            endTimeInMinutes = (12+hour)*60 + minutes;
            endTimeInMinutesString = String.valueOf(endTimeInMinutes);
        } else if (timeString.contains("AM") && hour == 12) {
            hour = 0;
            endTimeInMinutes = hour + minutes;
            endTimeInMinutesString = String.valueOf(endTimeInMinutes);
        } else {
            endTimeInMinutes = hour*60 + minutes;
            endTimeInMinutesString = String.valueOf(endTimeInMinutes);
        }
    }

    //read end time from DB and compute sleep duration with the current start time
    private void setSleepDurationFromDBStartTime(String date) {
        // Called by the start callback when no end is set in this fragment. It loads the end
        // minutes and marker, derives the minute-of-hour for the label, then applies the same four
        // cases as setSleepDuration. If any of the four stored values is missing it does nothing,
        // and the previous duration remains.
        if (mDatabaseHelper.getEndTimeByDate(date) != null && mDatabaseHelper.getStartTimeByDate(date) != null
                && mDatabaseHelper.getStartStringByDate(date) != null && mDatabaseHelper.getEndStringByDate(date) != null) {
            // Integer.valueOf is used here, so the stored end must be an integer string.
            endTimeInMinutes = Integer.valueOf(mDatabaseHelper.getEndTimeByDate(date));
            endTimeMinutes = endTimeInMinutes % 60;
            endTimeString =  mDatabaseHelper.getEndStringByDate(date);
            if (startTimeString.contains("PM") && endTimeString.contains("AM")) {
                sleepDuration_in_minutes = (12*2*60) - (startTimeInMinutes - endTimeInMinutes);
            } else if (startTimeString.contains("AM") && endTimeString.contains("PM")) {
                sleepDuration_in_minutes = endTimeInMinutes - startTimeInMinutes;
            } else if (startTimeInMinutes > endTimeInMinutes) {
                sleepDuration_in_minutes = (12*2*60) - (startTimeInMinutes - endTimeInMinutes);
            } else {
                sleepDuration_in_minutes = (endTimeInMinutes - startTimeInMinutes);
            }
        }
    }

    //read start time from DB and compute sleep duration with the current end time
    private void setSleepDurationFromDBEndTime(String date) {
        // Mirror of setSleepDurationFromDBStartTime for the end callback. It reads the
        // endTimeString field, so onEndTimeChange has to set it before calling this.
        if (mDatabaseHelper.getEndTimeByDate(date) != null && mDatabaseHelper.getStartTimeByDate(date) != null
                && mDatabaseHelper.getStartStringByDate(date) != null && mDatabaseHelper.getEndStringByDate(date) != null) {
            startTimeInMinutes = Integer.valueOf(mDatabaseHelper.getStartTimeByDate(date));
            startTimeMinutes = startTimeInMinutes % 60;
            startTimeString =  mDatabaseHelper.getStartStringByDate(date);
            if (startTimeString.contains("PM") && endTimeString.contains("AM")) {
                sleepDuration_in_minutes = (12*2*60) - (startTimeInMinutes - endTimeInMinutes);
            } else if (startTimeString.contains("AM") && endTimeString.contains("PM")) {
                sleepDuration_in_minutes = endTimeInMinutes - startTimeInMinutes;
            } else if (startTimeInMinutes > endTimeInMinutes) {
                sleepDuration_in_minutes = (12*2*60) - (startTimeInMinutes - endTimeInMinutes);
            } else {
                sleepDuration_in_minutes = (endTimeInMinutes - startTimeInMinutes);
            }
        }
    }

    //get sleep duration per day
    private void setSleepDuration(int startTimeInMinutes_, int endTimeInMinutes_, String startTimeString_, String endTimeString_) {
        // An interval crossing midnight wraps by one day: 10:00 PM (1320) to 6:30 AM (390) gives
        // 1440 - 930 = 510. AM to PM is a plain difference, so 425 to 750 gives 325. Within the
        // same half, a later start also wraps: 11 PM (1380) to 10 PM (1320) gives 1380; otherwise
        // the result is end minus start.
        if (startTimeString_.contains("PM") && endTimeString_.contains("AM")) {
            sleepDuration_in_minutes = (12*2*60) - (startTimeInMinutes_ - endTimeInMinutes_);
        } else if (startTimeString_.contains("AM") && endTimeString_.contains("PM")) {
            sleepDuration_in_minutes = endTimeInMinutes_ - startTimeInMinutes_;
        } else if (startTimeInMinutes_ > endTimeInMinutes_) {
            sleepDuration_in_minutes = (12*2*60) - (startTimeInMinutes_ - endTimeInMinutes_);
        } else {
            sleepDuration_in_minutes = (endTimeInMinutes_ - startTimeInMinutes_);
        }
    }

    //when both clock has value(start and end time) set their value and sleep duration
    private void setAllText() {
        // Rebuilds both labels from the fields, then splits the duration for display; 510 minutes
        // becomes 8 h 30 min.
        if (startTimeString.contains("PM")) {
            String strH_start = String.valueOf((startTimeInMinutes / 60 - 1) % 12 + 1);
            String strM_start = String.valueOf(startTimeMinutes);
            textView_startT.setText(getString(R.string.text_start_time_PM, strH_start, strM_start));
        } else {
            String strH_start = String.valueOf(startTimeInMinutes / 60);
            String strM_start = String.valueOf(startTimeMinutes);
            textView_startT.setText(getString(R.string.text_start_time_AM, strH_start, strM_start));
        }

        if (endTimeString.contains("PM")) {
            String strH_end = String.valueOf((endTimeInMinutes / 60 - 1) % 12 + 1);
            String strM_end = String.valueOf(endTimeMinutes);
            textView_endT.setText(getString(R.string.text_end_time_PM, strH_end, strM_end));
        } else {
            String strH_end = String.valueOf(endTimeInMinutes / 60);
            String strM_end = String.valueOf(endTimeMinutes);
            textView_endT.setText(getString(R.string.text_end_time_AM, strH_end, strM_end));
        }
        long duration_in_minutes = sleepDuration_in_minutes;
        sleepDuration_h =  TimeUnit.MINUTES.toHours(duration_in_minutes);
        sleepDuration_min = (duration_in_minutes - TimeUnit.HOURS.toMinutes(sleepDuration_h));
        String strH_duration = String.valueOf(sleepDuration_h);
        String strM_duration = String.valueOf(sleepDuration_min);
        textView_sleepDuration.setText(getString(R.string.text_format_hour_minutes, strH_duration, strM_duration));
    }
    /**
     * Hours and remaining minutes from the last split done by setAllText.
     */
    long sleepDuration_h;
    long sleepDuration_min;
}
