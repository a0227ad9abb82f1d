/*
 * Stores one entry per date for five daily measures in a single SQLite database, each measure in
 * its own table keyed by a text Date column. Callers write through the add methods. Each add
 * method first reads every date in the table, then updates the existing row or inserts a new one,
 * so a date never gets a second row. Reads go through getDataValues: each by-date getter loads the
 * Date column and the wanted column as two lists. It finds the date's position in the first list
 * and takes the value at that position from the second, returning null when the date is absent.
 * All values are stored and returned as strings.
 */
package com.belletix;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Log tag for every debug message here; it has the same text as the database and table name
     * but is used only for logging.
     */
    private static final String TAG = "SleepQuality";

    private static final String SLEEP_QUALITY = "SleepQuality";

    /**
     * COL1 is the key column in all five tables, so the same date string addresses a day's row in
     * each of them.
     */
    private static final String COL1 = "Date";
    private static final String SQ_COL2 = "SleepQualityData";

    private static final String PHYSICAL_ACTIVITY = "PhysicalActivity";
    private static final String PA_COL2 = "PhysicalActivityData";

    private static final String OUTDOOR_TIME = "OutdoorTime";
    private static final String OT_COL2 = "OutdoorTimeData";

    private static final String SLEEP_DURATION = "SleepDuration";
    private static final String SD_COL2 = "SleepDurationData";
    /**
     * Only the sleep duration table has these four extra text columns; the add and update paths
     * write all five value columns together for a date.
     */
    private static final String SD_START_TIME = "StartTime";
    private static final String SD_START_STRING = "StartString";
    private static final String SD_END_TIME = "EndTime";
    private static final String SD_END_STRING = "EndString";

    private static final String COFFEE = "Coffee";
    private static final String CF_COL2 = "CoffeeData";


    /**
     * The database file is named after SLEEP_QUALITY and opened at version 1 with the default
     * cursor factory; SQLiteOpenHelper calls onCreate when the file is first made and onUpgrade
     * when this version number is raised.
     */
    public DatabaseHelper(Context context) {
        super(context, SLEEP_QUALITY, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Date is the primary key in every table, so inserting a second row for a date already
        // present fails; the add methods avoid that by choosing an update instead.
        String createSleepQualityTable = "CREATE TABLE " + SLEEP_QUALITY + " (" + COL1 + " TEXT PRIMARY KEY," +
                SQ_COL2 + " TEXT);";
        db.execSQL(createSleepQualityTable);

        String createPhysicalActivityTable = "CREATE TABLE " + PHYSICAL_ACTIVITY + " (" + COL1 + " TEXT PRIMARY KEY," +
                PA_COL2 + " TEXT)";
        db.execSQL(createPhysicalActivityTable);

        String createOutdoorTimeTable = "CREATE TABLE " + OUTDOOR_TIME + " (" + COL1 + " TEXT PRIMARY KEY," +
                OT_COL2 + " TEXT)";
        db.execSQL(createOutdoorTimeTable);

        String createSleepDurationTable = "CREATE TABLE " + SLEEP_DURATION + " (" + COL1 + " TEXT PRIMARY KEY," +
                SD_COL2 + " TEXT," + SD_START_TIME + " TEXT," + SD_START_STRING + " TEXT," +
                SD_END_TIME + " TEXT," + SD_END_STRING + " TEXT)";
        db.execSQL(createSleepDurationTable);

        String createCoffeeTable = "CREATE TABLE " + COFFEE + " (" + COL1 + " TEXT PRIMARY KEY," +
                CF_COL2 + " TEXT)";
        db.execSQL(createCoffeeTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored entry: all five tables are dropped and rebuilt empty by
        // onCreate. IF EXISTS lets the drop run even when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + SLEEP_QUALITY);
        db.execSQL("DROP TABLE IF EXISTS " + PHYSICAL_ACTIVITY);
        db.execSQL("DROP TABLE IF EXISTS " + OUTDOOR_TIME);
        db.execSQL("DROP TABLE IF EXISTS " + SLEEP_DURATION);
        db.execSQL("DROP TABLE IF EXISTS " + COFFEE);
        onCreate(db);
    }

    public void addSleepQualityData(String sleepQuality, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, date);
        contentValues.put(SQ_COL2, sleepQuality);
        Log.d(TAG, "addData: Adding " + sleepQuality + " to " + SLEEP_QUALITY);
        Log.d(TAG, "addData: Adding " + date + " to " + SLEEP_QUALITY);
        // The date match is an exact string comparison, so the same day written in two text forms
        // counts as two dates and gets two rows. A match goes to the private update, which changes
        // only the value column of that row.
        if (getDataValues(SLEEP_QUALITY, COL1).contains(date)) {
            updateSleepQuality(sleepQuality, date);
        } else {
            db.insert(SLEEP_QUALITY, null, contentValues);
        }
    }

    public void addPhysicalActivityData(String physicalActivity, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, date);
        contentValues.put(PA_COL2, physicalActivity);
        Log.d(TAG, "addData: Adding " + physicalActivity + " to " + PHYSICAL_ACTIVITY);
        Log.d(TAG, "addData: Adding " + date + " to " + PHYSICAL_ACTIVITY);
        // Same update-or-insert choice as for sleep quality, against the PhysicalActivity table.
        if (getDataValues(PHYSICAL_ACTIVITY, COL1).contains(date)) {
            updatePhysicalActivity(physicalActivity, date);
        } else {
            db.insert(PHYSICAL_ACTIVITY, null, contentValues);
        }
    }

    public void addOutdoorTimeData(String outdoorTime, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, date);
        contentValues.put(OT_COL2, outdoorTime);
        Log.d(TAG, "addData: Adding " + outdoorTime + " to " + OUTDOOR_TIME);
        Log.d(TAG, "addData: Adding " + date + " to " + OUTDOOR_TIME);
        // Same update-or-insert choice, against the OutdoorTime table.
        if (getDataValues(OUTDOOR_TIME, COL1).contains(date)) {
            updateOutdoorTime(outdoorTime, date);
        } else {
            db.insert(OUTDOOR_TIME, null, contentValues);
        }
    }

    public void addSleepDurationData(String hoursSleep, String startTime, String startString, String endTime, String endString, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, date);
        contentValues.put(SD_COL2, hoursSleep);
        contentValues.put(SD_START_TIME, startTime);
        contentValues.put(SD_START_STRING, startString);
        contentValues.put(SD_END_TIME, endTime);
        contentValues.put(SD_END_STRING, endString);
        Log.d(TAG, "addData: Adding " + hoursSleep + " to " + SLEEP_DURATION);
        Log.d(TAG, "addData: Adding " + date + " to " + SLEEP_DURATION);
        // An existing date gets all five value columns rewritten, so passing null for any argument
        // clears that column for the date.
        if (getDataValues(SLEEP_DURATION, COL1).contains(date)) {
            updateSleepDuration(hoursSleep, startTime, startString, endTime, endString, date);
        } else {
            db.insert(SLEEP_DURATION, null, contentValues);
        }
    }

    public void addCoffeeData(String coffee, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, date);
        contentValues.put(CF_COL2, coffee);
        Log.d(TAG, "addData: Adding " + coffee + " to " + COFFEE);
        Log.d(TAG, "addData: Adding " + date + " to " + COFFEE);
        // Same update-or-insert choice, against the Coffee table.
        if (getDataValues(COFFEE, COL1).contains(date)) {
            updateCoffee(coffee, date);
        } else {
            db.insert(COFFEE, null, contentValues);
        }
    }

    // Returns every value of one column of the given table, in row order.
    public ArrayList<String> getDataValues(String table, String column) {
        ArrayList<String> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = { column };
        // No selection or limit: every row of the table is read, so each add or lookup costs a
        // full scan. Rows come in rowid order, so the lists of two columns of a table line up;
        // unordered, the Date column is read from its index, sorted as text.
        Cursor cursor = db.query(table, columns, null, null, null,
                null, "rowid");
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public String getSleepQualityByDate(String date) {
        // Example: with dates [A, B] and values [x, y], a call for B finds index 1 and returns y;
        // a call for C gets index -1 and returns null.
        ArrayList<String> entryValues = getDataValues(SLEEP_QUALITY, COL1);
        Log.d(TAG, "Date values: " + entryValues);
        // This reads the whole value column once just for the log; the lookup below reads it
        // again.
        Log.d(TAG, "Sleep Quality values: " + getDataValues(SLEEP_QUALITY, SQ_COL2));
        String answer;
        try {
            // indexOf gives -1 for an unknown date, and get(-1) throws, so a missing date returns
            // null. The two lists line up because getDataValues orders both by rowid.
            answer = getDataValues(SLEEP_QUALITY, SQ_COL2).get(entryValues.indexOf(date));
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
        return answer;
    }

    public String getOutdoorTimeByDate(String date) {
        ArrayList<String> entryValues = getDataValues(OUTDOOR_TIME,COL1);
        Log.d(TAG, "Date values: " + entryValues);
        Log.d(TAG, "OutdoorTime values: " + getDataValues(OUTDOOR_TIME,OT_COL2));
        String answer;
        // Unlike the other getters, a missing date is detected by comparing indexOf with -1
        // instead of catching the exception; the result is the same null.
        if (!(entryValues.indexOf(date) == -1)) {
            answer = getDataValues(OUTDOOR_TIME,OT_COL2).get(entryValues.indexOf(date));
        } else {
            answer = null;
        }
        return answer;
    }

    public String getPhysicalActivityByDate(String date) {
        ArrayList<String> entryValues = getDataValues(PHYSICAL_ACTIVITY,COL1);
        Log.d(TAG, "Date values: " + entryValues);
        Log.d(TAG, "PhysicalActivity values: " + getDataValues(PHYSICAL_ACTIVITY,PA_COL2));
        String answer;
        try {
            // A missing date gives index -1 and the catch turns it into null. A date whose stored
            // value is null also returns null, so callers cannot tell the two cases apart.
            answer = getDataValues(PHYSICAL_ACTIVITY,PA_COL2).get(entryValues.indexOf(date));
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
        return answer;
    }

    public String getSleepDurationByDate(String date) {
        ArrayList<String> entryValues = getDataValues(SLEEP_DURATION,COL1);
        Log.d(TAG, "Date values: " + entryValues);
        Log.d(TAG, "SleepDuration values: " + getDataValues(SLEEP_DURATION,SD_COL2));
        String answer;
        try {
            // Same position lookup as the other getters, reading the first value column of the
            // sleep duration table.
            answer = getDataValues(SLEEP_DURATION,SD_COL2).get(entryValues.indexOf(date));
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
        return answer;
    }

    public String getStartTimeByDate(String date) {
        // This getter and the three below each read one extra sleep duration column with the same
        // Date-list lookup; none of them logs the value column.
        ArrayList<String> entryValues = getDataValues(SLEEP_DURATION,COL1);
        Log.d(TAG, "Date values: " + entryValues);
        String answer;
        try {
            answer = getDataValues(SLEEP_DURATION,SD_START_TIME).get(entryValues.indexOf(date));
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
        return answer;
    }

    public String getStartStringByDate(String date) {
        ArrayList<String> entryValues = getDataValues(SLEEP_DURATION,COL1);
        Log.d(TAG, "Date values: " + entryValues);
        String answer;
        try {
            // Null when the date is absent or when no string was stored for it.
            answer = getDataValues(SLEEP_DURATION,SD_START_STRING).get(entryValues.indexOf(date));
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
        return answer;
    }

    public String getEndTimeByDate(String date) {
        ArrayList<String> entryValues = getDataValues(SLEEP_DURATION,COL1);
        Log.d(TAG, "Date values: " + entryValues);
        String answer;
        try {
            // Relies on the Date and end time lists both being in rowid order so the index lines
            // up.
            answer = getDataValues(SLEEP_DURATION,SD_END_TIME).get(entryValues.indexOf(date));
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
        return answer;
    }

    public String getEndStringByDate(String date) {
        ArrayList<String> entryValues = getDataValues(SLEEP_DURATION,COL1);
        Log.d(TAG, "Date values: " + entryValues);
        String answer;
        try {
            // A missing date gives index -1, which get rejects, so the catch returns null.
            answer = getDataValues(SLEEP_DURATION,SD_END_STRING).get(entryValues.indexOf(date));
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
        return answer;
    }

    public String getCoffeeByDate(String date) {
        ArrayList<String> entryValues = getDataValues(COFFEE,COL1);
        Log.d(TAG, "Date values: " + entryValues);
        Log.d(TAG, "Coffee values: " + getDataValues(COFFEE,CF_COL2));
        String answer;
        try {
            // Same lookup against the Coffee table; absent dates return null.
            answer = getDataValues(COFFEE,CF_COL2).get(entryValues.indexOf(date));
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            return null;
        }
        return answer;
    }

    private void updateSleepQuality(String sleepQuality, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Bound arguments carry the value and the date, so neither is pasted into the SQL text.
        // Since this is called only after the date was found, and Date is the primary key, it
        // changes exactly one row.
        String query = "UPDATE " + SLEEP_QUALITY + " SET " + SQ_COL2 +
                " = ? WHERE " + COL1 + " = ?";
        Log.d(TAG, "updateName: query: " + query);
        Log.d(TAG, "updateName: Setting sleepQuality to " + sleepQuality);
        db.execSQL(query, new Object[]{sleepQuality, date});
    }

    private void updatePhysicalActivity(String physicalActivity, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same single-column update as for sleep quality, on the PhysicalActivity table.
        String query = "UPDATE " + PHYSICAL_ACTIVITY + " SET " + PA_COL2 +
                " = ? WHERE " + COL1 + " = ?";
        Log.d(TAG, "updateName: query: " + query);
        Log.d(TAG, "updateName: Setting physicalActivity to " + physicalActivity);
        db.execSQL(query, new Object[]{physicalActivity, date});
    }

    private void updateOutdoorTime(String outdoorTime, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same single-column update, on the OutdoorTime table.
        String query = "UPDATE " + OUTDOOR_TIME + " SET " + OT_COL2 +
                " = ? WHERE " + COL1 + " = ?";
        Log.d(TAG, "updateName: query: " + query);
        Log.d(TAG, "updateName: Setting dailyLight to " + outdoorTime);
        db.execSQL(query, new Object[]{outdoorTime, date});
    }

    private void updateSleepDuration(String sleepDuration, String startTime, String startString, String endTime, String endString, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The sleep duration row is changed by five separate UPDATE statements, one per column,
        // each matched on the same date. Only the first query string is logged.
        String query = "UPDATE " + SLEEP_DURATION + " SET " + SD_COL2 +
                " = ? WHERE " + COL1 + " = ?";
        String queryStart = "UPDATE " + SLEEP_DURATION + " SET " + SD_START_TIME +
                " = ? WHERE " + COL1 + " = ?";
        String queryStartString = "UPDATE " + SLEEP_DURATION + " SET " + SD_START_STRING +
                " = ? WHERE " + COL1 + " = ?";
        String queryEnd = "UPDATE " + SLEEP_DURATION + " SET " + SD_END_TIME +
                " = ? WHERE " + COL1 + " = ?";
        String queryEndString = "UPDATE " + SLEEP_DURATION + " SET " + SD_END_STRING +
                " = ? WHERE " + COL1 + " = ?";
        Log.d(TAG, "updateName: query: " + query);
        // Each execSQL runs on its own, in the order the columns appear in the table.
        db.execSQL(query, new Object[]{sleepDuration, date});
        db.execSQL(queryStart, new Object[]{startTime, date});
        db.execSQL(queryStartString, new Object[]{startString, date});
        db.execSQL(queryEnd, new Object[]{endTime, date});
        db.execSQL(queryEndString, new Object[]{endString, date});
    }

    private void updateCoffee(String coffee, String date) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same single-column update, on the Coffee table.
        String query = "UPDATE " + COFFEE + " SET " + CF_COL2 +
                " = ? WHERE " + COL1 + " = ?";
        Log.d(TAG, "updateName: query: " + query);
        Log.d(TAG, "updateName: Setting improvesleep_coffee to " + coffee);
        db.execSQL(query, new Object[]{coffee, date});
    }
}
