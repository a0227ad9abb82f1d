/*
 * Robolectric tests that launch MainActivity, work the sleep tab's widgets (rating bar, clock dial
 * through drag, minute inputs, coffee buttons and worry-book button), then check both the
 * on-screen text and what DatabaseHelper returns for today's key. Most tests call start() a second
 * time so that a fresh activity must rebuild its labels from stored rows rather than from
 * in-memory state. Durations are stored as seconds and clock times as minutes of the day, each
 * paired with a formatted string.
 */
package com.belletix.mainTabs;

import static com.belletix.ClockDrag.drag;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belletix.DatabaseHelper;
import com.belletix.MainActivity;
import com.belletix.R;
import com.belletix.worrybook.WorryBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TabImproveSleepTest {

    /**
     * Computed once per test instance with Locale.US, so the key always has the form of the
     * literal "01/01/24" used below.
     */
    private final String today = new SimpleDateFormat("MM/dd/yy", Locale.US).format(new Date());
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * setup() drives the activity through create, start and resume, so the sleep tab's views and
     * listeners exist before any lookup.
     */
    private static Activity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    /**
     * Only a key-down ENTER is sent; the stores asserted after each call show the field reacts to
     * this event alone.
     */
    private static void enter(EditText input, String value) {
        input.setText(value);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void ratingIsStoredWordedAndRestored() {
        Activity a = start();
        RatingBar bar = a.findViewById(R.id.ratingBarSQ);
        // setRating alone must store nothing, which the next assert checks; only the listener call
        // with fromUser true saves the rating.
        bar.setRating(3f);
        assertNull(db.getSleepQualityByDate(today));
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 3f, true);
        assertEquals("3", db.getSleepQualityByDate(today));
        assertEquals("Good", text(a, R.id.text2_2));

        // A new activity must read "3" back from the database, set the bar to it and rebuild the
        // word "Good".
        Activity again = start();
        assertEquals(3f, ((RatingBar) again.findViewById(R.id.ratingBarSQ)).getRating(), 0f);
        assertEquals("Good", text(again, R.id.text2_2));
    }

    @Test
    public void clockSetsLabelsStoresRowAndRestores() {
        Activity a = start();
        // The dial's start handle begins at 9 PM (21*60), so the drag starts there and ends at
        // 1380 minutes.
        drag(a, 21 * 60, 23 * 60);              // start 9 PM -> 11 PM
        // The end handle starts at 2 PM and passes noon on its way back, which moves it into the
        // morning half; it ends at 450 minutes, and 1380 to 450 across midnight is 60 + 450 = 510
        // min, or 30600 s.
        drag(a, 14 * 60, 12 * 60, 10 * 60, 450); // end 2 PM -> back past noon -> 7:30 AM
        // Both the dragged activity and a new one must show the same text; the label prints
        // minutes unpadded ("11:0") while the stored string keeps the padded "11:00".
        for (Activity shown : new Activity[]{a, start()}) {
            assertEquals("Start: 11:0 PM", text(shown, R.id.startT));
            assertEquals("End: 7:30 AM", text(shown, R.id.endT));
            assertEquals("8h 30min", text(shown, R.id.sleepDuration));
        }
        assertEquals("30600", db.getSleepDurationByDate(today));
        assertEquals("1380", db.getStartTimeByDate(today));
        assertEquals("11:00 PM", db.getStartStringByDate(today));
        assertEquals("450", db.getEndTimeByDate(today));
        assertEquals("7:30 AM", db.getEndStringByDate(today));
    }

    @Test
    public void midnightNoonAndSameHalfRules() {
        Activity a = start();
        // From 11 PM the handle crosses 12 o'clock the short way: 1380 + 75 wraps past 1440 to 15,
        // that is 12:15 AM.
        drag(a, 21 * 60, 23 * 60, 15);          // start over midnight to 12:15 AM
        assertEquals("15", db.getStartTimeByDate(today));
        assertEquals("12:15 AM", db.getStartStringByDate(today));
        drag(a, 15, 60);                        // start 1:00 AM
        // End 540 and start 60 are both in the morning half, so the duration is just 540 - 60 =
        // 480 min, or 28800 s.
        drag(a, 14 * 60, 12 * 60, 9 * 60);      // end 9:00 AM: same half, no wrap
        assertEquals("8h 0min", text(a, R.id.sleepDuration));
        assertEquals("28800", db.getSleepDurationByDate(today));
        // Ending at 810 gives 810 - 60 = 750 min, which is 12h 30min and 45000 s.
        drag(a, 9 * 60, 13 * 60 + 30);          // end 1:30 PM: AM -> PM
        assertEquals("810", db.getEndTimeByDate(today));
        assertEquals("12h 30min", text(a, R.id.sleepDuration));
        assertEquals("45000", db.getSleepDurationByDate(today));
        // A fresh activity must show the PM end read from the stored row.
        assertEquals("End: 1:30 PM", text(start(), R.id.endT));
    }

    @Test
    public void movingOneHandleKeepsTheOtherStored() {
        // A row seeded before launch: start 1380, end 450, with their strings and a 30600 s
        // duration.
        db.addSleepDurationData("30600", "1380", "11:00 PM", "450", "7:30 AM", today);
        Activity a = start();
        // The new view's start handle still begins at its 9 PM default, not at the seeded time; at
        // 1350 the duration becomes 90 + 450 = 540 min, or 32400 s.
        drag(a, 21 * 60, 22 * 60 + 30);
        assertEquals("Start: 10:30 PM", text(a, R.id.startT));
        assertEquals("End: 7:30 AM", text(a, R.id.endT));
        assertEquals("9h 0min", text(a, R.id.sleepDuration));
        assertEquals("32400", db.getSleepDurationByDate(today));
        assertEquals("450", db.getEndTimeByDate(today));
        assertEquals("7:30 AM", db.getEndStringByDate(today));

        Activity b = start();
        // Only the end handle moves here (to 480), so the start must come from the row: 90 + 480 =
        // 570 min, shown as 9h 30min.
        drag(b, 14 * 60, 12 * 60, 8 * 60);      // a new view: end only, 2 PM -> 8 AM
        assertEquals("Start: 10:30 PM", text(b, R.id.startT));
        assertEquals("9h 30min", text(b, R.id.sleepDuration));
        assertEquals("1350", db.getStartTimeByDate(today));
    }

    @Test
    public void tabOpenPastMidnightKeepsItsDay() {
        Activity a = start();
        // Overwriting the fragment's date field makes later entries go to that day's row instead
        // of today's.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments())
            if (f instanceof TabImproveSleep) ((TabImproveSleep) f).date = "01/01/24"; // built the day before
        enter((EditText) a.findViewById(R.id.input_dl), "45");
        a.findViewById(R.id.dodaj).performClick();
        assertEquals("2700", db.getOutdoorTimeByDate("01/01/24"));
        assertEquals("0h 45min ", ((EditText) a.findViewById(R.id.input_dl)).getHint().toString());
        assertEquals("1", db.getCoffeeByDate("01/01/24"));
        // Nothing may leak into today's row once the tab holds an older date.
        assertNull(db.getOutdoorTimeByDate(today));
        assertNull(db.getCoffeeByDate(today));
    }

    @Test
    public void physicalActivityEnterStoresSecondsAndEmptyEnterIsIgnored() {
        EditText pa = start().findViewById(R.id.input_pa);
        // An empty entry stores nothing and leaves the hint "0h 0min" without the trailing space a
        // stored value adds.
        enter(pa, "");
        assertNull(db.getPhysicalActivityByDate(today));
        assertEquals("0h 0min", pa.getHint().toString());
        // 90 minutes is stored as 5400 s, and the input is cleared once the value is stored.
        enter(pa, "90");
        assertEquals("5400", db.getPhysicalActivityByDate(today));
        assertEquals("1h 30min ", pa.getHint().toString());
        assertEquals("", pa.getText().toString());
    }

    @Test
    public void outdoorEnterStoresSeconds() {
        EditText dl = start().findViewById(R.id.input_dl);
        // 45 minutes becomes 2700 s, shown in the hint as "0h 45min ".
        enter(dl, "45");
        assertEquals("2700", db.getOutdoorTimeByDate(today));
        assertEquals("0h 45min ", dl.getHint().toString());
        assertEquals("", dl.getText().toString());
    }

    @Test
    public void coffeeCounterNeverBelowZero() {
        Activity a = start();
        a.findViewById(R.id.dodaj).performClick();
        a.findViewById(R.id.dodaj).performClick();
        assertEquals("2", text(a, R.id.pokazatelj));
        assertEquals("2", db.getCoffeeByDate(today));
        // Three decrements from 2 must stop at 0 on screen and in the stored row.
        for (int i = 0; i < 3; i++) a.findViewById(R.id.oduzmi).performClick();
        assertEquals("0", text(a, R.id.pokazatelj));
        assertEquals("0", db.getCoffeeByDate(today));
    }

    @Test
    public void worryBookButtonOpensWorryBook() {
        Activity a = start();
        // getNextStartedActivity returns the Intent that the click passed to startActivity.
        a.findViewById(R.id.worry_book_button).performClick();
        assertEquals(WorryBook.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
