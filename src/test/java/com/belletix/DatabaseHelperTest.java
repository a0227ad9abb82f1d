/*
 * Tests DatabaseHelper under Robolectric, one value per table for each date string. The first test
 * expects a later write for a date to replace the earlier value instead of adding a row, and every
 * getter to return null for a date that was never written. The second test stores the five sleep
 * fields in one call and reads each back through its own getter.
 */
package com.belletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    /**
     * D1 and D2 are the dates that get written; UNKNOWN is never written, so every getter must
     * return null for it.
     */
    private static final String D1 = "03/01/24", D2 = "03/02/24", UNKNOWN = "03/09/24";

    @Test
    public void secondValueReplacesFirstAndUnknownDateIsNull() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // D2 is written before both D1 rounds, so D2 still reading 5 shows that the later writes
        // changed only D1's row.
        db.addCoffeeData("5", D2);
        db.addCoffeeData("1", D1);
        db.addSleepQualityData("1", D1);
        db.addPhysicalActivityData("60", D1);
        db.addOutdoorTimeData("60", D1);
        db.addCoffeeData("3", D1);
        db.addSleepQualityData("4", D1);
        db.addPhysicalActivityData("120", D1);
        db.addOutdoorTimeData("180", D1);

        assertEquals("3", db.getCoffeeByDate(D1));
        assertEquals("5", db.getCoffeeByDate(D2));
        // Three coffee writes on two dates leave two rows, so the second D1 write replaced its row
        // rather than appending one.
        assertEquals(2, db.getDataValues("Coffee", "Date").size());
        assertEquals("4", db.getSleepQualityByDate(D1));
        assertEquals("120", db.getPhysicalActivityByDate(D1));
        assertEquals("180", db.getOutdoorTimeByDate(D1));

        assertNull(db.getCoffeeByDate(UNKNOWN));
        assertNull(db.getSleepQualityByDate(UNKNOWN));
        assertNull(db.getPhysicalActivityByDate(UNKNOWN));
        assertNull(db.getOutdoorTimeByDate(UNKNOWN));
        // The sleep getters must also return null for an unwritten date, not only the single-value
        // ones.
        assertNull(db.getSleepDurationByDate(UNKNOWN));
        assertNull(db.getStartTimeByDate(UNKNOWN));
        assertNull(db.getEndStringByDate(UNKNOWN));
    }

    @Test
    public void sleepFieldsWrittenAndOverwrittenTogether() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The arguments are seconds asleep, start minute, start text, end minute, end text and
        // date. Here 1740 − 1320 = 420 minutes, which matches 25200 seconds (7 h).
        db.addSleepDurationData("25200", "1320", "22:00", "1740", "05:00", D2);
        db.addSleepDurationData("27000", "1380", "23:00", "1830", "06:30", D1);
        // This third write replaces all five sleep fields of D1 at once, as the next two
        // assertions check.
        db.addSleepDurationData("28800", "1350", "22:30", "1860", "07:00", D1);

        assertEquals(2, db.getDataValues("SleepDuration", "Date").size());
        // The expected values are read back in the same order they were passed to
        // addSleepDurationData.
        assertEquals(Arrays.asList("28800", "1350", "22:30", "1860", "07:00"), Arrays.asList(
                db.getSleepDurationByDate(D1), db.getStartTimeByDate(D1), db.getStartStringByDate(D1),
                db.getEndTimeByDate(D1), db.getEndStringByDate(D1)));
        assertEquals(Arrays.asList("25200", "1320", "22:00", "1740", "05:00"), Arrays.asList(
                db.getSleepDurationByDate(D2), db.getStartTimeByDate(D2), db.getStartStringByDate(D2),
                db.getEndTimeByDate(D2), db.getEndStringByDate(D2)));
    }
}
