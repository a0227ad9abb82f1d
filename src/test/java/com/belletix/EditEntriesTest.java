/*
 * Drives the EditEntries screen under Robolectric, sharing storage with a DatabaseHelper opened on
 * the same application. Entries stored for yesterday and the day before are checked field by
 * field, and the previous and next buttons move the shown day. Edits made through the coffee
 * button, the rating bar, clock drags or Enter in the minute fields are checked to land on the
 * shown day only. The screen opens on yesterday, as the first assertions expect.
 */
package com.belletix;

import static com.belletix.ClockDrag.drag;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class EditEntriesTest {

    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    /**
     * The dates are computed once per test instance, so they match the dates the activity sees
     * when it starts in the same test.
     */
    private final String today = day(0), yesterday = day(1), before = day(2);

    /**
     * Returns the day `back` days before now, in the US-locale MM/dd/yy form that the stored dates
     * use; day(1) is yesterday.
     */
    private static String day(int back) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -back);
        return new SimpleDateFormat("MM/dd/yy", Locale.US).format(c.getTime());
    }

    /**
     * setup() runs create, start and resume, so the views and their listeners are ready before any
     * assertion.
     */
    private static Activity start() {
        return Robolectric.buildActivity(EditEntries.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The minute fields show their stored value as a hint, not as text, so the hint is what gets
     * compared.
     */
    private static String hint(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getHint().toString();
    }


    /**
     * Checks one day as shown on screen. pa and dl are the hints of the two minute fields, and
     * coffee is the counter text.
     */
    private void assertShown(Activity a, String date, float stars, String start, String end,
                             String duration, String pa, String dl, String coffee) {
        assertEquals(date, text(a, R.id.date_text));
        assertEquals(stars, ((RatingBar) a.findViewById(R.id.ratingBarSQ)).getRating(), 0f);
        assertEquals(start, text(a, R.id.startT));
        assertEquals(end, text(a, R.id.endT));
        assertEquals(duration, text(a, R.id.sleepDuration));
        assertEquals(pa, hint(a, R.id.input_pa));
        assertEquals(dl, hint(a, R.id.input_dl));
        assertEquals(coffee, text(a, R.id.pokazatelj));
    }

    @Test
    public void showsEachDaysEntriesAndEditsTheShownDay() {
        db.addSleepQualityData("4", yesterday);
        // 30600 s is 8 h 30 min. The start is 1380, which is 23 × 60, and the end 450 is 7 × 60 +
        // 30.
        db.addSleepDurationData("30600", "1380", "11:00 PM", "450", "7:30 AM", yesterday);
        db.addPhysicalActivityData("5400", yesterday);
        db.addOutdoorTimeData("2700", yesterday);
        db.addCoffeeData("2", yesterday);
        db.addSleepQualityData("2", before);
        db.addSleepDurationData("28800", "1350", "10:30 PM", "390", "6:30 AM", before);
        db.addPhysicalActivityData("1800", before);
        db.addOutdoorTimeData("600", before);
        db.addCoffeeData("1", before);

        Activity a = start();
        // 5400 s is shown as "1h 30min " and 2700 s as "0h 45min ", each with a trailing space.
        assertShown(a, yesterday, 4f, "Start: 11:0 PM", "End: 7:30 AM", "8h 30min",
                "1h 30min ", "0h 45min ", "2");
        a.findViewById(R.id.previous1).performClick();
        assertShown(a, before, 2f, "Start: 10:30 PM", "End: 6:30 AM", "8h 0min",
                "0h 30min ", "0h 10min ", "1");
        // The coffee button adds one to the shown day, so the day before goes from 1 to 2 while
        // today stays unwritten.
        a.findViewById(R.id.dodaj).performClick();
        assertEquals("2", db.getCoffeeByDate(before));
        assertNull(db.getCoffeeByDate(today));
        // Going forward again shows yesterday's values unchanged.
        a.findViewById(R.id.next1).performClick();
        assertShown(a, yesterday, 4f, "Start: 11:0 PM", "End: 7:30 AM", "8h 30min",
                "1h 30min ", "0h 45min ", "2");
    }

    @Test
    public void enterOnEmptyMinuteFieldsStoresNothing() {
        Activity a = start();
        for (int id : new int[]{R.id.input_pa, R.id.input_dl}) {
            ((EditText) a.findViewById(id)).setText("");
            // Enter is sent on each emptied field. No value may be stored, and the hints keep
            // their zero text.
            a.findViewById(id).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        }
        assertNull(db.getPhysicalActivityByDate(yesterday));
        assertNull(db.getOutdoorTimeByDate(yesterday));
        assertEquals("0h 0min", hint(a, R.id.input_pa));
        // The two zero hints differ only by a leading space.
        assertEquals(" 0h 0min", hint(a, R.id.input_dl));
    }

    @Test
    public void changingDayDropsPreviousDaysRatingAndClockValues() {
        db.addSleepDurationData("30600", "1350", "10:30 PM", "450", "7:30 AM", yesterday);
        db.addSleepDurationData("30600", "1320", "10:00 PM", "390", "6:30 AM", before);
        Activity a = start();
        RatingBar bar = a.findViewById(R.id.ratingBarSQ);
        bar.setRating(4f);
        // The listener is called directly with fromUser true, as a touch would call it, so the
        // screen labels and stores the rating.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
        assertEquals("Very good", text(a, R.id.text2_2));
        assertEquals("4", db.getSleepQualityByDate(yesterday));

        // Drags the end handle from 2 PM through noon and 9 AM to 6 AM. The in-between points keep
        // the motion on the ring. 22:30 to 6:00 is 7 h 30 min, which is 27000 s.
        drag(a, 14 * 60, 12 * 60, 9 * 60, 6 * 60); // yesterday: end only, 2 PM -> 6 AM
        assertEquals("Start: 10:30 PM", text(a, R.id.startT));
        assertEquals("7h 30min", text(a, R.id.sleepDuration));
        assertEquals("27000", db.getSleepDurationByDate(yesterday));

        // Changing the day clears the rating label and bar and writes no quality for the new day.
        a.findViewById(R.id.previous1).performClick();
        assertEquals("", text(a, R.id.text2_2));
        assertEquals(0f, bar.getRating(), 0f);
        assertNull(db.getSleepQualityByDate(before));

        // Moves the start from 9 PM to 10 PM. With the end still at 6:30 AM that gives 8 h 30 min
        // (30600 s), and yesterday's stored 27000 is left as it was.
        drag(a, 21 * 60, 22 * 60);              // day before: start only, 9 PM -> 10 PM
        assertEquals("End: 6:30 AM", text(a, R.id.endT));
        assertEquals("8h 30min", text(a, R.id.sleepDuration));
        assertEquals("30600", db.getSleepDurationByDate(before));
        assertEquals("390", db.getEndTimeByDate(before));
        assertEquals("27000", db.getSleepDurationByDate(yesterday));
    }
}
