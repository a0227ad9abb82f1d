/*
 * Fills the database with entries placed relative to the current Sunday-to-Saturday week and the
 * current month, then opens MainActivity's graphs tab. It reads each chart's average label while
 * clicking that chart's numbered previous, next, weekly and monthly buttons. From the data used,
 * average1 is sleep quality, 2 duration, 3 physical activity, 4 outdoor time and 6 coffee. The two
 * y-axis formatters are also checked directly.
 */
package com.belletix.mainTabs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.belletix.DatabaseHelper;
import com.belletix.MainActivity;
import com.belletix.R;
import com.belletix.graphFormatters.MyYAxisValueFormatter;
import com.belletix.graphFormatters.MyYAxisValueFormatterSQCF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TabGraphsTest {
    private final SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yy", Locale.US);
    private DatabaseHelper db;
    private Activity activity;
    private Calendar sunday;

    @Before
    public void setUp() {
        // A US default locale fixes the decimal point and the comma grouping that the expected
        // strings contain.
        Locale.setDefault(Locale.US);
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Walks back to the most recent Sunday on or before today, so day(0) to day(6) is the
        // current week.
        sunday = Calendar.getInstance();
        while (sunday.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) sunday.add(Calendar.DATE, -1);
    }

    private Calendar shift(Calendar c, int field, int n) {
        Calendar d = (Calendar) c.clone();
        d.add(field, n);
        return d;
    }

    private String day(int fromSunday) {
        return fmt.format(shift(sunday, Calendar.DATE, fromSunday).getTime());
    }

    /**
     * Returns the first of the month `months` away. One day before firstOfMonth(1) is the last day
     * of this month.
     */
    private Calendar firstOfMonth(int months) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return shift(c, Calendar.MONTH, months);
    }

    /**
     * In MM/dd/yy, substring(0, 3) is "MM/" and substring(5) is "/yy", so month and year are
     * compared while the day is ignored.
     */
    private boolean inThisMonth(String date) {
        return date.startsWith(fmt.format(Calendar.getInstance().getTime()).substring(0, 3))
                && date.endsWith(fmt.format(Calendar.getInstance().getTime()).substring(5));
    }

    /**
     * Selects the graphs tab, then runs the queued main-thread work so the charts and averages are
     * filled.
     */
    private void openGraphs() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String average(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void weeklyAverageNavigationMonthlyAndDuration() {
        Map<String, Integer> quality = new HashMap<>();
        // day(0) and day(6) are in this week, giving (2 + 4) / 2 = 3.00. day(-3) is in the
        // previous week, giving 5.00.
        quality.put(day(0), 2);
        quality.put(day(6), 4);
        quality.put(day(-3), 5);
        // a day of this month outside the two weeks shown
        Calendar other = firstOfMonth(0);
        // Moves forward past the two weeks shown (day(-7) to day(6)), so this entry counts only in
        // the monthly average.
        while (!other.before(shift(sunday, Calendar.DATE, -7)) && !other.after(shift(sunday, Calendar.DATE, 6)))
            other.add(Calendar.DATE, 1);
        quality.put(fmt.format(other.getTime()), 5);
        // The monthly expectation is summed only from entries in this month, because week days may
        // fall in another month.
        double sum = 0, n = 0;
        for (Map.Entry<String, Integer> e : quality.entrySet()) {
            db.addSleepQualityData(String.valueOf(e.getValue()), e.getKey());
            if (inThisMonth(e.getKey())) { sum += e.getValue(); n++; }
        }
        // 27000 and 28800 s average to 27900 s, which is shown as 7h 45min.
        db.addSleepDurationData("27000", "0", "", "0", "", day(0));
        db.addSleepDurationData("28800", "0", "", "0", "", day(3));

        openGraphs();
        assertEquals("Average: 3.00", average(R.id.average1));
        assertEquals("Average: 7h 45min", average(R.id.average2));
        click(R.id.previous1);
        assertEquals("Average: 5.00", average(R.id.average1));
        click(R.id.next1);
        assertEquals("Average: 3.00", average(R.id.average1));
        click(R.id.monthly1);
        assertEquals(String.format(Locale.US, "Average: %.2f", sum / n), average(R.id.average1));
    }

    @Test
    public void weekAndMonthRangesDivisorAndZeroSum() {
        // day(-1) and day(7) fall outside the week. The average is (1 + 2) / 2 = 1.50, divided by
        // entries present, not by seven days.
        db.addCoffeeData("5", day(-1));
        db.addCoffeeData("1", day(0));
        db.addCoffeeData("2", day(6));
        db.addCoffeeData("5", day(7));
        Calendar first = firstOfMonth(0);
        // Only the first and last days of this month count: (3600 + 7200) / 2 = 5400 s = 1h 30min.
        // The days just outside the month hold large values that would change the result if
        // included.
        db.addPhysicalActivityData("3600", fmt.format(first.getTime()));
        db.addPhysicalActivityData("7200", fmt.format(shift(firstOfMonth(1), Calendar.DATE, -1).getTime()));
        db.addPhysicalActivityData("36000", fmt.format(shift(first, Calendar.DATE, -1).getTime()));
        db.addPhysicalActivityData("36000", fmt.format(firstOfMonth(1).getTime()));
        db.addOutdoorTimeData("0", fmt.format(Calendar.getInstance().getTime()));

        openGraphs();
        assertEquals("Average: 1.50", average(R.id.average6));
        // A zero outdoor sum leaves the label with no number after "Average: ".
        assertEquals("Average: ", average(R.id.average4));
        click(R.id.monthly3);
        assertEquals("Average: 1h 30min", average(R.id.average3));
    }

    @Test
    public void eachChartKeepsItsOwnWeekAndMonth() {
        // Checks that each chart keeps its own week and month position.
        String today = fmt.format(Calendar.getInstance().getTime());
        db.addSleepQualityData("2", today);
        db.addSleepQualityData("4", day(-7));
        db.addSleepQualityData("5", fmt.format(firstOfMonth(-1).getTime()));
        db.addSleepDurationData("27000", "0", "", "0", "", today);
        db.addSleepDurationData("36000", "0", "", "0", "", day(-7));

        openGraphs();
        // One week back on chart 1 leaves only day(-7)'s 4, so the average is 4.00.
        click(R.id.previous1);
        assertEquals("Average: 4.00", average(R.id.average1));
        click(R.id.monthly2);
        click(R.id.previous2);
        click(R.id.weekly2);
        // Back on weekly, chart 2 shows the current week again (today's 27000 s), and chart 1's
        // earlier click did not move it.
        assertEquals("Average: 7h 30min", average(R.id.average2));
        click(R.id.monthly1);
        // Chart 1's monthly view is the current month despite its earlier week step. Last month's
        // 5 is excluded, and day(-7)'s 4 counts only if it falls in this month.
        assertEquals(inThisMonth(day(-7)) ? "Average: 3.00" : "Average: 2.00", average(R.id.average1));
    }

    @Test
    public void yAxisFormatters() {
        // 27000 s is 7.5 h, but only the whole hours are shown.
        assertEquals("7h ", new MyYAxisValueFormatter().getFormattedValue(27000f, null));
        MyYAxisValueFormatterSQCF sqcf = new MyYAxisValueFormatterSQCF();
        // Rounds to a whole number with grouping: 1234.6 gives "1,235" and 0.2 gives "0".
        assertEquals("1,235", sqcf.getFormattedValue(1234.6f, null));
        assertEquals("0", sqcf.getFormattedValue(0.2f, null));
    }
}
