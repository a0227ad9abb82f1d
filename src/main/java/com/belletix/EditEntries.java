/*
 * Lets the user view and edit the stored daily record for one past day, picked by stepping a day
 * counter back or forward from yesterday. The day is held as an MM/dd/yy string in dateForEdit,
 * and every DatabaseHelper read and write uses it as the key. setAllVariables reloads all controls
 * for that key each time the day changes. User changes go straight to the database. The rating bar
 * stores a 1–5 level, the circular clock turns its AM/PM handle times into minutes from midnight
 * and stores a derived sleep length in seconds, the two text fields store typed minutes as seconds
 * on Enter, and the plus and minus buttons store a new total. The clock listeners and helpers
 * share the time fields, so a move of one handle pairs with the other handle's in-memory value or,
 * after a reload, with the day's stored row.
 */
package com.belletix;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import giliy.com.circulartimerclock.CircularTimerClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class EditEntries extends MainActivity {

    /**
     * Only used to apply the stored theme before the layout is inflated.
     */
    Settings theme;
    ImageButton dodaj;
    ImageButton oduzmi;
    DatabaseHelper mDatabaseHelper;
    SharedPreferences sharedPref;
    RatingBar simpleRatingBarSQ;
    TextView textView_startT;
    TextView textView_endT;
    TextView textView_sleepDuration;
    TextView dateTextView;
    TextView textView2;
    /**
     * Turns stored second counts into the hour and minute strings used by the duration label and
     * the two input hints.
     */
    FormatHourMinutes formatHourMinutes;
    SimpleDateFormat format;
    private TextView pokazatelj;
    private EditText input_pa;
    private EditText input_dl;
    /**
     * Key for every database call on this screen. It must be updated before setAllVariables or any
     * add method runs for a new day.
     */
    String dateForEdit;
    String startTimeInMinutesString;
    String endTimeInMinutesString;
    /**
     * Minutes after midnight in 24-hour form, 0 to 1439. setAllVariables resets it to 0, and the
     * end-time listener treats 0 as no start known yet.
     */
    int startTimeInMinutes;
    /**
     * Same form as startTimeInMinutes. The start-time listener treats 0 as no end known yet and
     * then looks up the stored end.
     */
    int endTimeInMinutes;
    /**
     * Sleep length in minutes. It keeps its last value when no duration can be computed.
     */
    int sleepDuration_in_minutes;
    int sleepDuration_in_seconds;
    int startTimeHour;
    int startTimeMinutes;
    int endTimeHour;
    int endTimeMinutes;
    /**
     * Days before today being edited. 1 is yesterday, the back arrow adds one and the forward
     * arrow subtracts one.
     */
    int counter;
    /**
     * Last sleep-quality level, 1 to 5, as stored and as passed to setRatingSQ.
     */
    int SRB_SQ;
    /**
     * Label text from the clock for each handle. Only its "AM" or "PM" substring is read, and null
     * means that handle has no value yet for the current day.
     */
    String startTimeString;
    String endTimeString;
    long sleepDuration_h;
    long sleepDuration_min;
    /**
     * Theme name from preferences. "dark" selects white icons and text, and any other value,
     * including the fallback, selects gray.
     */
    String name;
    Button previousButton;
    Button nextButton;
    /**
     * Holds the fromUser flag of the latest rating change.
     */
    boolean rating;
    SharedPreferences settings;

    /**
     * Builds the screen for yesterday and wires each control to write directly for the selected
     * day. All view lookups come before setAllVariables, which fills them, and that first reload
     * runs before the rating listener is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the inflated layout
        // uses it.
        theme = new Settings();
        theme.onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_entries);
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        name = sharedPref.getString("key", "defaultValue");
        previousButton = (Button) findViewById(R.id.previous1);
        nextButton = (Button) findViewById(R.id.next1);
        dateTextView = (TextView)findViewById(R.id.date_text);
        if (name.equals("dark")){
            previousButton.setBackground(getResources().getDrawable(R.drawable.ic_arrow_back_white_34dp));
            nextButton.setBackground(getResources().getDrawable(R.drawable.ic_arrow_forward_white_24dp));
        } else {
            previousButton.setBackground(getResources().getDrawable(R.drawable.ic_arrow_back_gray_24dp));
            nextButton.setBackground(getResources().getDrawable(R.drawable.ic_arrow_forward_gray_24dp));
        }
        // Start one day back, so the screen opens on yesterday's entry.
        counter = 1;
        // The US locale keeps the key's digits and separators the same whatever the device
        // language, so stored rows keep matching.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
        dateForEdit = sdf.format(dateForEdit(counter));
        dateTextView.setText(dateForEdit);

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one more day into the past. The label is reformatted and every control
                // reloaded, so no value from the previous day stays on screen.
                counter++;
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
                dateForEdit = sdf.format(dateForEdit(counter));
                dateTextView.setText(dateForEdit);
                setAllVariables();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one day toward today. Counter 1 becomes 0, which dateForEdit(0) turns into
                // today's date.
                counter--;
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
                dateForEdit = sdf.format(dateForEdit(counter));
                dateTextView.setText(dateForEdit);
                setAllVariables();
            }
        });
        mDatabaseHelper = new DatabaseHelper(this);
        simpleRatingBarSQ = (RatingBar) findViewById(R.id.ratingBarSQ); // initiate a rating bar
        textView2 = (TextView) findViewById(R.id.text2_2); // initiate the text view
        textView_startT =(TextView) findViewById(R.id.startT);
        textView_endT = (TextView) findViewById(R.id.endT);
        textView_sleepDuration = (TextView) findViewById(R.id.sleepDuration);
        format = new SimpleDateFormat("hh:mm", Locale.US);
        formatHourMinutes = new FormatHourMinutes();
        input_pa = (EditText) findViewById(R.id.input_pa);
        input_dl = (EditText) findViewById(R.id.input_dl);
        pokazatelj = (TextView) findViewById(R.id.pokazatelj);
        dodaj = (ImageButton) findViewById(R.id.dodaj);
        oduzmi = (ImageButton) findViewById(R.id.oduzmi);
        // Fills every control from the stored row of the opening day.
        setAllVariables();
        //rating bar dostane vrednost
        simpleRatingBarSQ.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                EditEntries.this.rating = fromUser;
                // Only user changes are stored. setRating calls from setAllVariables arrive with
                // fromUser false and fall through every branch. Each star range maps to a whole
                // level: 2.5 falls in (2, 3] and stores 3, and a user rating of 0 lands in the
                // first branch and stores 1.
                if (rating <= 1.0 && fromUser == true) {
                    SRB_SQ = 1;
                    addSleepQualityData(String.valueOf(SRB_SQ));
                    setRatingSQ(SRB_SQ);
                }
                else if (rating > 1.0 && rating <= 2.0 && fromUser == true) {
                    SRB_SQ = 2;
                    addSleepQualityData(String.valueOf(SRB_SQ));
                    setRatingSQ(SRB_SQ);
                }
                else if (rating > 2.0 && rating <= 3.0 && fromUser == true) {
                    SRB_SQ = 3;
                    addSleepQualityData(String.valueOf(SRB_SQ));
                    setRatingSQ(SRB_SQ);
                }
                else if (rating > 3.0 && rating <= 4.0 && fromUser == true) {
                    SRB_SQ = 4;
                    addSleepQualityData(String.valueOf(SRB_SQ));
                    setRatingSQ(SRB_SQ);
                }
                else if (rating >4.0 && fromUser == true) {
                    SRB_SQ = 5;
                    addSleepQualityData(String.valueOf(SRB_SQ));
                    setRatingSQ(SRB_SQ);
                }
            }
        });

        // The cast expects the rating bar's progress drawable to be a LayerDrawable with at least
        // three layers, tinted below layer by layer.
        LayerDrawable progressDrawable = (LayerDrawable) simpleRatingBarSQ.getProgressDrawable();
        progressDrawable.getDrawable(0).setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP); // for empty stars
        progressDrawable.getDrawable(1).setColorFilter(Color.rgb( 241, 196, 15), PorterDuff.Mode.SRC_ATOP); // for partial filled stars
        progressDrawable.getDrawable(2).setColorFilter(Color.rgb( 241, 196, 15), PorterDuff.Mode.SRC_ATOP); // for filled stars
        // Declared final so the anonymous listener can reach the view for its touch call.
        final CircularTimerClock clock = (CircularTimerClock) findViewById(R.id.circular_clock);
        clock.setOnTimeChangedListener(new CircularTimerClock.ontTimeChanged() {


            // Runs on each move of the start handle. It converts the time to minutes, shows it,
            // recomputes the sleep length against the end time and stores the whole time row for
            // the selected day.
            @Override
            public void onStartTimeChange(String value, int hours, int minutes, boolean fromUser) {
                // Asks the parent not to intercept the touch stream, so a scrolling container does
                // not take over while the handle is dragged.
                clock.getParentForAccessibility().requestDisallowInterceptTouchEvent(true);
                Log.d("time: ", "start" + value);


                startTimeString = value;
                startTimeHour = hours;
                startTimeMinutes = minutes;

                // Must run before the display and duration steps below, which read
                // startTimeInMinutes.
                setStartTimeInMinutes(startTimeString, startTimeHour, startTimeMinutes);
                String start;

                if (startTimeString.contains("PM")) {
                    // startTimeInMinutes is in 24-hour form, so PM is shown on the 12-hour
                    // face. For example, 1290 gives (21 - 1) % 12 + 1 = 9, and 750 gives 12.
                    start = String.valueOf((startTimeInMinutes / 60 - 1) % 12 + 1);

                    String startmin = String.valueOf(startTimeMinutes);
                    textView_startT.setText(getString(R.string.text_start_time_PM, start, startmin));
                }
                else {
                    // AM hours use the stored value directly, so 7:05 AM, stored as 425, shows
                    // hour 7.
                    start = String.valueOf(startTimeInMinutes / 60);

                    String startmin = String.valueOf(startTimeMinutes);

                    textView_startT.setText(getString(R.string.text_start_time_AM, start, startmin));
                }
                // An end already set in memory is used as is. For example, start 1290 with end 420
                // gives 570 minutes. Otherwise the end is loaded from the stored row, which also
                // fills endTimeString.
                if (endTimeInMinutes != 0) {
                    setSleepDuration(startTimeInMinutes, endTimeInMinutes, startTimeString, endTimeString);
                }
                else {
                    setSleepDurationFromDBStartTime(dateForEdit);
                }

                // setAllText needs both label strings. endTimeString stays null until the end
                // handle moves or a stored end is loaded.
                if (endTimeString != null) {
                    setAllText();
                }

                // Stored in seconds, so 570 minutes becomes 34200. The save also runs with no end
                // known, and then passes end minutes 0 and the current endTimeString.
                sleepDuration_in_seconds = sleepDuration_in_minutes * 60;
                addSleepDurationData(String.valueOf(sleepDuration_in_seconds), String.valueOf(startTimeInMinutes), startTimeString, String.valueOf(endTimeInMinutes), endTimeString);
            }


            // Mirrors the start handler for the end handle, falling back to the stored start when
            // none is in memory.
            @Override
            public void onEndTimeChange(String value, int hours, int minutes, boolean fromUser) {
                Log.d("time: ", "end" + value);
                clock.getParentForAccessibility().requestDisallowInterceptTouchEvent(true);

                endTimeString = value;
                endTimeHour = hours;
                endTimeMinutes = minutes;
                // Fills endTimeInMinutes for the branches below. For example, 7:00 AM gives 420
                // and 2:30 PM gives 870.
                setEndTimeInMinutes(endTimeString, endTimeHour, endTimeMinutes);

                String end;

                if (endTimeString.contains("PM")) {
                    // Uses the same 12-hour display as the start label: 870 gives (14 − 1) % 12 +
                    // 1 = 2.
                    end = String.valueOf((endTimeInMinutes / 60 - 1) % 12 + 1);
                    String endmin = String.valueOf(endTimeMinutes);
                    textView_endT.setText(getString(R.string.text_end_time_PM, end, endmin));

                }
                else {
                    end = String.valueOf(endTimeInMinutes / 60);
                    String endmin = String.valueOf(endTimeMinutes);
                    textView_endT.setText(getString(R.string.text_end_time_AM, end, endmin));
                }
                // A start of 0 counts as unset, so the stored start and its label are loaded
                // instead.
                if (startTimeInMinutes != 0) {
                    setSleepDuration(startTimeInMinutes, endTimeInMinutes, startTimeString, endTimeString);
                }
                else {
                    setSleepDurationFromDBEndTime(dateForEdit);
                }
                if (startTimeString != null) {
                    setAllText();
                }

                sleepDuration_in_seconds = sleepDuration_in_minutes * 60;
                addSleepDurationData(String.valueOf(sleepDuration_in_seconds), String.valueOf(startTimeInMinutes), startTimeString, String.valueOf(endTimeInMinutes), endTimeString);
            }
        });

        input_pa.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER) && (!input_pa.getText().toString().isEmpty())) {
                    // Enter with text saves the typed minutes as seconds, so 45 becomes 2700. It
                    // then reads the day's value back, so the hint shows what the database now
                    // holds, not just the typed number.
                    String pa = input_pa.getText().toString();
                    // Empty text is skipped above, as in the tab's listeners.
                    long pa_long = Long.parseLong(pa);
                    long pa_in_secs = TimeUnit.MINUTES.toSeconds(pa_long);
                    addPhysicalActivityData(String.valueOf(pa_in_secs)); // insert into db

                    String s_pa1 = mDatabaseHelper.getPhysicalActivityByDate(dateForEdit);
                    String s_pa2 = formatHourMinutes.getHours(Long.parseLong(s_pa1));


                    String s_pa3 = mDatabaseHelper.getPhysicalActivityByDate(dateForEdit);
                    String s_pa4 = formatHourMinutes.getMinutes(Long.parseLong(s_pa3));
                    // Clearing the text lets the hint show, colored to match the theme.
                    input_pa.setText("");
                    if (name.equals("dark")){
                        input_pa.setHintTextColor(Color.WHITE);
                    } else {
                        input_pa.setHintTextColor(Color.rgb(77,76,76));
                    }
                    input_pa.setHint(s_pa2 + "h " + s_pa4 + "min ");

                    // Returning true consumes the Enter key. Every other key returns false and is
                    // handled by the field as usual.
                    return true;
                }
                return false;
            }
        });
        input_pa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus hides the saved-value hint so typing starts on an empty field. The hint
                // stays empty after focus leaves until Enter or a reload sets it again.
                if (hasFocus) {
                    input_pa.setCursorVisible(true);
                    input_pa.setHint("");
                }

            }
        });
        input_dl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER) && (!input_dl.getText().toString().isEmpty())) {
                    // Same flow as the physical-activity field: minutes become seconds, the value
                    // is stored, then read back into the hint.
                    String dl = input_dl.getText().toString();
                    long dl_long = Long.parseLong(dl);
                    long dl_in_secs = TimeUnit.MINUTES.toSeconds(dl_long);
                    addOutdoorTimeData(String.valueOf(dl_in_secs)); // insert into db

                    // set to hint

                    String s_dl1 = mDatabaseHelper.getOutdoorTimeByDate(dateForEdit);
                    String s_dl2 = formatHourMinutes.getHours(Long.parseLong(s_dl1));


                    String s_dl3 = mDatabaseHelper.getOutdoorTimeByDate(dateForEdit);
                    String s_dl4 = formatHourMinutes.getMinutes(Long.parseLong(s_dl3));
                    input_dl.setText("");
                    if (name.equals("dark")){
                        input_dl.setHintTextColor(Color.WHITE);
                    } else {
                        input_dl.setHintTextColor(Color.rgb(77,76,76));
                    }

                    input_dl.setHint(s_dl2 + "h " + s_dl4 + "min ");

                    return true;
                }
                return false;
            }
        });
        input_dl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    input_dl.setCursorVisible(true);
                    input_dl.setHint("");
                }

            }
        });

        // upali pozadine plus i minus ikona

        if (name.equals("dark")){
            dodaj.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_white_24dp));
            oduzmi.setImageDrawable(getResources().getDrawable(R.drawable.ic_remove_white_24dp));
        } else {
            dodaj.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_gray_24dp));
            oduzmi.setImageDrawable(getResources().getDrawable(R.drawable.ic_remove_gray_24dp));
        }


        // Plus and minus change the number shown in pokazatelj by one and store the new total, not
        // the step.
        dodaj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                addCoffeeData();
            }
        });

        oduzmi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SubCoffeeData();
            }
        });

    }
    /**
     * Passes the level with the current dateForEdit to the database. Any exception becomes the
     * generic toast, and the screen is left as it is.
     */
    public void addSleepQualityData(String newSleepQuality){
        try  {
            mDatabaseHelper.addSleepQualityData(newSleepQuality, dateForEdit);
        } catch (Exception e) {
            toastMessage();
        }

    }
    /**
     * Writes the duration in seconds, both minute values and both label strings in one call for
     * the selected day. The same toast covers any failure.
     */
    public void addSleepDurationData(String newSleepDuration, String newStartTimeInMinutes, String newStartTimeString,
                                     String newEndTimeInMinutes, String newEndTimeString){
        try{
            mDatabaseHelper.addSleepDurationData(newSleepDuration, newStartTimeInMinutes, newStartTimeString, newEndTimeInMinutes,
                    newEndTimeString, dateForEdit);
        } catch (Exception e){
            toastMessage();
        }

    }
    /**
     * Expects seconds, already converted from the typed minutes by the key listener.
     */
    public void addPhysicalActivityData(String newPhysicalActivity) {
        try {
            mDatabaseHelper.addPhysicalActivityData(newPhysicalActivity, dateForEdit);
        } catch (Exception e) {
            toastMessage();
        }

    }
    /**
     * Expects seconds, already converted from the typed minutes by the key listener.
     */
    public void addOutdoorTimeData(String newOutdoorTime) {
        try {
            mDatabaseHelper.addOutdoorTimeData(newOutdoorTime, dateForEdit);
        } catch (Exception e) {
            toastMessage();
        }

    }
    /**
     * Reads the current count from the label rather than the database, so the label must hold a
     * number. The new total, such as 3 after 2, is written before the label changes, so a failed
     * parse or write leaves the label unchanged.
     */
    public void addCoffeeData() {
        try {
            Integer addValue;
            addValue = Integer.parseInt(pokazatelj.getText().toString()) + 1;
            mDatabaseHelper.addCoffeeData(addValue.toString(), dateForEdit);
            String text = String.valueOf(addValue);
            pokazatelj.setText(text);
        }
        catch (Exception e) {
            toastMessage();
        }
    }

    /**
     * Skips both the write and the label update when the result would be negative, so 0 minus 1
     * does nothing and the count never goes below 0 from this button.
     */
    public void SubCoffeeData() {
        try {
            Integer subValue;
            subValue = Integer.parseInt(pokazatelj.getText().toString()) - 1;
            if (subValue >=0) {
                mDatabaseHelper.addCoffeeData(subValue.toString(), dateForEdit);
                String text = String.valueOf(subValue) ;
                pokazatelj.setText(text);
            }

        }
        catch (Exception e) {
            toastMessage();
        }
    }
    /**
     * One message covers every failure caught by the add methods.
     */
    private void toastMessage(){
        Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }
    /**
     * Any value outside 1 to 5 leaves textView2 as it is.
     */
    private void setRatingSQ(int ratingSQ) {
        switch (ratingSQ) {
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
    /**
     * PM adds 12 hours except at 12 PM, and 12 AM counts as hour 0. So 9:30 PM gives 1290, 12:15
     * PM gives 735, 12:15 AM gives 15 and 7:05 AM gives 425. A label with neither AM nor PM keeps
     * the hour as given.
     */
    private void setStartTimeInMinutes(String startTimeString, int startTimeHour, int startTimeMinutes) {

        if ((startTimeString.contains("PM")) && startTimeHour != 12){
            startTimeInMinutes = ((startTimeHour + 12) * 60) + startTimeMinutes;
            startTimeInMinutesString = String.valueOf(startTimeInMinutes);
        }
        else if (startTimeString.contains("AM") && startTimeHour == 12){
            startTimeInMinutes = 0 + startTimeMinutes;
            startTimeInMinutesString = String.valueOf(startTimeInMinutes);
        }
        else {
            startTimeInMinutes = (startTimeHour * 60) + startTimeMinutes;
            startTimeInMinutesString = String.valueOf(startTimeInMinutes);
        }

    }

    /**
     * Same conversion for the end handle, writing endTimeInMinutes; 6:45 AM gives 405.
     */
    private void setEndTimeInMinutes(String endTimeString, int endTimeHour, int endTimeMinutes) {

        if ((endTimeString.contains("PM")) && endTimeHour != 12){
            endTimeInMinutes = (endTimeHour + 12) * 60 + endTimeMinutes;
            endTimeInMinutesString = String.valueOf(endTimeInMinutes);
        }
        else if (endTimeString.contains("AM") && endTimeHour == 12){
            endTimeInMinutes = 0 + endTimeMinutes;
            endTimeInMinutesString = String.valueOf(endTimeInMinutes);
        }

        else {
            endTimeInMinutes = endTimeHour * 60 + endTimeMinutes;
            endTimeInMinutesString = String.valueOf(endTimeInMinutes);
        }
    }
    /**
     * Used by the start handler when no end is in memory. Only when the stored row has both minute
     * values and both labels does it load the stored end and compute the length against the
     * in-memory start. Otherwise the duration and end fields are left untouched. startTimeString
     * must already be set.
     */
    private void setSleepDurationFromDBStartTime(String date) {

        if (mDatabaseHelper.getEndTimeByDate(date) != null && mDatabaseHelper.getStartTimeByDate(date) != null &&
                mDatabaseHelper.getStartStringByDate(date) != null && mDatabaseHelper.getEndStringByDate(date) != null){
            endTimeInMinutes = Integer.valueOf(mDatabaseHelper.getEndTimeByDate(date));
            endTimeMinutes = endTimeInMinutes % 60;
            endTimeString = mDatabaseHelper.getEndStringByDate(date);
            // A night across midnight wraps by a full day: start 1290 and end 420 give 1440 − 870
            // = 570. AM to PM is a plain difference.
            if (startTimeString.contains("PM") && endTimeString.contains("AM")){

                sleepDuration_in_minutes = (1440 -
                        (startTimeInMinutes - endTimeInMinutes));
            }
            else if (startTimeString.contains("AM") && endTimeString.contains("PM")){
                sleepDuration_in_minutes = endTimeInMinutes - startTimeInMinutes;
            }
            else if (startTimeInMinutes > endTimeInMinutes) {
                sleepDuration_in_minutes = 1440 -
                        (startTimeInMinutes - endTimeInMinutes);
            }
            else {
                sleepDuration_in_minutes = endTimeInMinutes - startTimeInMinutes;
            }
        }
    }
    /**
     * Mirrors the method above for the end handler, loading the stored start minutes and label.
     * endTimeString must already be set.
     */
    private void setSleepDurationFromDBEndTime(String date) {

        if (mDatabaseHelper.getEndTimeByDate(date) != null && mDatabaseHelper.getStartTimeByDate(date) != null &&
                mDatabaseHelper.getStartStringByDate(date) != null && mDatabaseHelper.getEndStringByDate(date) != null){
            startTimeInMinutes = Integer.valueOf(mDatabaseHelper.getStartTimeByDate(date));
            startTimeMinutes = startTimeInMinutes % 60;
            startTimeString = mDatabaseHelper.getStartStringByDate(date);
            if (startTimeString.contains("PM") && endTimeString.contains("AM")){
                sleepDuration_in_minutes = (1440 -
                        (startTimeInMinutes - endTimeInMinutes));
            }
            else if (startTimeString.contains("AM") && endTimeString.contains("PM")){
                sleepDuration_in_minutes = endTimeInMinutes - startTimeInMinutes;
            }
            else if (startTimeInMinutes > endTimeInMinutes) {
                sleepDuration_in_minutes = 1440 -
                        (startTimeInMinutes - endTimeInMinutes);
            }
            else {
                sleepDuration_in_minutes = endTimeInMinutes - startTimeInMinutes;
            }
        }
    }
    /**
     * Computes only from its arguments, which shadow the fields of the same names, and writes only
     * sleepDuration_in_minutes. Equal start and end in the same half give 0, not a full day.
     */
    private void setSleepDuration(int startTimeInMinutes, int endTimeInMinutes, String startString, String endString) {
        if (startString.contains("PM") && endString.contains("AM")){
            sleepDuration_in_minutes = (1440 -
                    (startTimeInMinutes - endTimeInMinutes));
        }
        else if (startString.contains("AM") && endString.contains("PM")){
            sleepDuration_in_minutes = endTimeInMinutes - startTimeInMinutes;
        }
        else if (startTimeInMinutes > endTimeInMinutes) {
            sleepDuration_in_minutes = 1440 -
                    (startTimeInMinutes - endTimeInMinutes);
        }
        else {
            sleepDuration_in_minutes = endTimeInMinutes - startTimeInMinutes;
        }
    }
    /**
     * Redraws both time labels and the duration from the fields. Both label strings must be
     * non-null, which every caller checks first.
     */
    private void setAllText(){
        // StartT:
        String start;

        if (startTimeString.contains("PM")) {
            start = String.valueOf((startTimeInMinutes / 60 - 1) % 12 + 1);

            String startmin = String.valueOf(startTimeMinutes);
            textView_startT.setText(getString(R.string.text_start_time_PM, start, startmin));
        }
        else {
            start = String.valueOf(startTimeInMinutes / 60);

            String startmin = String.valueOf(startTimeMinutes);

            textView_startT.setText(getString(R.string.text_start_time_AM, start, startmin));
        }
        // EndT:
        String end;

        if (endTimeString.contains("PM")) {
            end = String.valueOf((endTimeInMinutes / 60 - 1) % 12 + 1);
            String endmin = String.valueOf(endTimeMinutes);
            textView_endT.setText(getString(R.string.text_end_time_PM, end, endmin));

        }
        else {
            end = String.valueOf(endTimeInMinutes / 60);
            String endmin = String.valueOf(endTimeMinutes);
            textView_endT.setText(getString(R.string.text_end_time_AM, end, endmin));
        }
        // SleepDuration:
        long sleepDuration_min_total = sleepDuration_in_minutes;
        // Splits total minutes into whole hours and a remainder: 570 gives 9 h and 30 min.
        long sleep_h = TimeUnit.MINUTES.toHours(sleepDuration_min_total);
        sleepDuration_min = sleepDuration_min_total - (sleep_h * 60);
        sleepDuration_h = sleep_h;

        String sleepDuration_h_string = String.valueOf(sleepDuration_h);
        String sleepDuration_min_string = String.valueOf(sleepDuration_min);

        textView_sleepDuration.setText(getString(R.string.text_format_hour_minutes, sleepDuration_h_string, sleepDuration_min_string));
    }

    /**
     * Returns the current moment moved back by counter days. Counter 0 is now, and a negative
     * counter moves forward. Only the date part survives the MM/dd/yy formatting.
     */
    private Date dateForEdit(int counter){
        Calendar previous = Calendar.getInstance();
        previous.add(Calendar.DATE, -counter);
        Date dateBefore = previous.getTime();
        return dateBefore;
    }

    /**
     * Reloads every control for dateForEdit, so it must run after the key changes. Each section
     * falls back to empty or zero values when nothing is stored for the day.
     */
    public void setAllVariables(){
        // The clock values start as on a freshly opened screen, so a one-handle change on this
        // day takes the other handle from this day's stored row.
        startTimeInMinutes = endTimeInMinutes = startTimeMinutes = endTimeMinutes = sleepDuration_in_minutes = 0;
        startTimeString = endTimeString = null;
        // setRating triggers the rating listener with fromUser false, so the reload itself writes
        // nothing. The quality label is cleared either way and only a user change fills it.
        if (mDatabaseHelper.getSleepQualityByDate(dateForEdit) != null){
            String newSRB_SQ = mDatabaseHelper.getSleepQualityByDate(dateForEdit);
            SRB_SQ = Integer.parseInt(newSRB_SQ);
            simpleRatingBarSQ.setRating(SRB_SQ);
            textView2.setText("");
        } else {
            simpleRatingBarSQ.setRating(0);
            textView2.setText("");
        }
        // Times are shown only when the duration and both stored labels exist. The stored duration
        // is in seconds and is split by FormatHourMinutes.
        if (mDatabaseHelper.getSleepDurationByDate(dateForEdit) != null && mDatabaseHelper.getStartStringByDate(dateForEdit) != null && mDatabaseHelper.getEndStringByDate(dateForEdit) != null){
            String s_sd = mDatabaseHelper.getSleepDurationByDate(dateForEdit);

            String newsd = formatHourMinutes.getHours(Long.parseLong(s_sd));



            String s_sd1 = mDatabaseHelper.getSleepDurationByDate(dateForEdit);

            String newsd2 = formatHourMinutes.getMinutes(Long.parseLong(s_sd1));

            textView_sleepDuration.setText(getString(R.string.text_format_hour_minutes, newsd, newsd2));

            String s_start = mDatabaseHelper.getStartTimeByDate(dateForEdit);
            // Stored start minutes are parsed as double and truncated. A PM hour is shown on the
            // 12-hour face, as the clock listeners show it: 1290 gives 9.
            long l_start = (long) Double.parseDouble(s_start);
            long l_start_h = TimeUnit.MINUTES.toHours(l_start);
            long l_start_m = l_start - (TimeUnit.HOURS.toMinutes(l_start_h));

            String start_h = String.valueOf(l_start_h);
            String start_m = String.valueOf(l_start_m);

            String startOriginal = mDatabaseHelper.getStartStringByDate(dateForEdit);
            if (startOriginal.contains("PM")) {
                textView_startT.setText(getString(R.string.text_start_time_PM, String.valueOf((l_start_h - 1) % 12 + 1), start_m));
            }
            else {
                textView_startT.setText(getString(R.string.text_start_time_AM, start_h, start_m));
            }

            // The end label uses the same truncation and 12-hour rule as the start label.
            String s_end = mDatabaseHelper.getEndTimeByDate(dateForEdit);
            long l_end = (long) Double.parseDouble(s_end);
            long l_end_h = TimeUnit.MINUTES.toHours(l_end);
            long l_end_m = l_end - (TimeUnit.HOURS.toMinutes(l_end_h));

            String end_h = String.valueOf(l_end_h);
            String end_m = String.valueOf(l_end_m);

            String endOriginal = mDatabaseHelper.getEndStringByDate (dateForEdit);
            if (endOriginal.contains("PM")) {
                textView_endT.setText(getString(R.string.text_end_time_PM, String.valueOf((l_end_h - 1) % 12 + 1), end_m));
            }
            else {
                textView_endT.setText(getString(R.string.text_end_time_AM, end_h, end_m));
            }

        }else {
            // With no complete stored row, the duration label is cleared and both time labels show
            // fixed resource strings, while the time fields stay at their reset values.
            textView_sleepDuration.setText("");
            textView_startT.setText(R.string.nine_pm);
            textView_endT.setText(R.string.two_pm);
        }
        // A stored physical-activity value in seconds becomes the hint; with none, the hint reads
        // 0h 0min. Text and hint colors follow the theme either way.
        if (mDatabaseHelper.getPhysicalActivityByDate(dateForEdit) != null) {
            String s_pa1 = mDatabaseHelper.getPhysicalActivityByDate(dateForEdit);
            String s_pa2 = formatHourMinutes.getHours(Long.parseLong(s_pa1));


            String s_pa3 = mDatabaseHelper.getPhysicalActivityByDate(dateForEdit);
            String s_pa4 = formatHourMinutes.getMinutes(Long.parseLong(s_pa3));

            if (name.equals("dark")){
                input_pa.setHintTextColor(Color.WHITE);
                input_pa.setTextColor(Color.WHITE);
            } else {
                input_pa.setTextColor(Color.rgb(77,76,76));
                input_pa.setHintTextColor(Color.rgb(77,76,76));
            }

            input_pa.setHint(s_pa2 + "h " + s_pa4 + "min ");
        } else {
            if (name.equals("dark")){
                input_pa.setHintTextColor(Color.WHITE);
                input_pa.setTextColor(Color.WHITE);
            } else {
                input_pa.setTextColor(Color.rgb(77,76,76));
                input_pa.setHintTextColor(Color.rgb(77,76,76));
            }
            input_pa.setHint("0h 0min");
        }
        // Same handling for the outdoor-time field.
        if (mDatabaseHelper.getOutdoorTimeByDate(dateForEdit) != null) {
            String s_dl1 = mDatabaseHelper.getOutdoorTimeByDate(dateForEdit);
            String s_dl2 = formatHourMinutes.getHours(Long.parseLong(s_dl1));


            String s_dl3 = mDatabaseHelper.getOutdoorTimeByDate(dateForEdit);
            String s_dl4 = formatHourMinutes.getMinutes(Long.parseLong(s_dl3));

            if (name.equals("dark")){
                input_dl.setTextColor(Color.WHITE);
                input_dl.setHintTextColor(Color.WHITE);
            } else {
                input_dl.setTextColor(Color.rgb(77,76,76));
                input_dl.setHintTextColor(Color.rgb(77,76,76));
            }
            input_dl.setHint(s_dl2 + "h " + s_dl4 + "min ");
        } else {
            if (name.equals("dark")){
                input_dl.setTextColor(Color.WHITE);
                input_dl.setHintTextColor(Color.WHITE);
            } else {
                input_dl.setTextColor(Color.rgb(77,76,76));
                input_dl.setHintTextColor(Color.rgb(77,76,76));
            }

            input_dl.setHint(" 0h 0min");
        }
        // A missing count shows as "0", so the plus and minus buttons find a number to parse.
        String pok_string1 = mDatabaseHelper.getCoffeeByDate(dateForEdit);

        if (pok_string1 == null)
            pok_string1 = "0";

        pokazatelj.setText(pok_string1);
     }

}
