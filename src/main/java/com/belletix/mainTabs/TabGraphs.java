/*
 * Draws five bar charts from daily values read through DatabaseHelper: sleep quality, sleep
 * duration, physical activity, outdoor time and coffee. Each chart shows either a week or a month,
 * and its own previous and next buttons step the range back or forward. The shared week and month
 * date lists always hold the range that makeWeek or makeMonth built last, so every listener
 * rebuilds the list for its chart before it calls setChart. Each chart's list position is the same
 * in every parallel list, in variables and in the counter slot. Because setUserVisibleHint
 * detaches and re-attaches the fragment, onCreateView runs again each time the tab is shown.
 */
package com.belletix.mainTabs;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.belletix.DatabaseHelper;
import com.belletix.FormatHourMinutes;
import com.belletix.R;
import com.belletix.graphFormatters.MyYAxisValueFormatter;
import com.belletix.graphFormatters.MyYAxisValueFormatterSQCF;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TabGraphs extends Fragment {
    /**
     * Points at this fragment so the anonymous listeners can call setChart through it.
     */
    TabGraphs tabGraphs;

    //Current view of the fragment
    View view;

    //Reads the stored values from the database
    DatabaseHelper databaseHelper;

    //FormatHoursMinutes helps to format the sleep duration
    FormatHourMinutes formatHourMinutes;

    //An array containing the dates for the week or the month
    List<String> week, month;

    //Helps to know if the current displayed graph is weekly or monthly
    List<Boolean> isWeekly;

    //Sums of the values of each chart
    List<Double> sums;

    //Store the counter for the x in the average calcul
    ArrayList<Double> counter;

    //Average keeps the value of the average of the current group
    List<Double> averageValues;

    //Holds the first day of the week and month
    List<Calendar> firstDaysOfWeek, firstDaysOfMonth;

    //Holds the Graphics and text
    List<BarChart> barCharts;
    List<TextView> averageTextViews;

    //Buttons
    List<RadioButton> weeklyButtons, monthlyButtons;
    List<SegmentedGroup> radioGroups;
    ArrayList<Button> previousButtons, nextButtons;

    //Text used in the text view for the average
    String text;

    //Value from Preferences
    String name;

    //Variable names used in the switch cases
    ArrayList<String> columns, variables;

    /**
     * Default preferences; only the "key" entry is read, and it picks the dark or light look.
     */
    SharedPreferences sharedPref;

    /**
     * Binds the widgets of the five charts into parallel lists indexed 0 to 4, applies the theme
     * and draws each chart for the current week or month. It then wires three shared listeners
     * that find their chart by matching the widget id against those lists. Every call starts all
     * charts back at the present range.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tab_graphs, container, false);

        // Reused by the listeners below.
        tabGraphs = this;

        week = new ArrayList<>();
        month = new ArrayList<>();
        sums = new ArrayList<>();
        firstDaysOfWeek = new ArrayList<>();
        firstDaysOfMonth = new ArrayList<>();
        databaseHelper = new DatabaseHelper(getActivity());

        // Starting modes come from the checked state of the weekly buttons in the layout, so a
        // chart whose weekly button is not checked starts in monthly mode.
        isWeekly = new ArrayList<Boolean>() {{
                   add(((RadioButton) view.findViewById(R.id.weekly1)).isChecked());
                   add(((RadioButton) view.findViewById(R.id.weekly2)).isChecked());
                   add(((RadioButton) view.findViewById(R.id.weekly3)).isChecked());
                   add(((RadioButton) view.findViewById(R.id.weekly4)).isChecked());
                   add(((RadioButton) view.findViewById(R.id.weekly6)).isChecked());
        }};

        barCharts = new ArrayList<BarChart>(){{
            add((BarChart) view.findViewById(R.id.chart1));
            add((BarChart) view.findViewById(R.id.chart2));
            add((BarChart) view.findViewById(R.id.chart3));
            add((BarChart) view.findViewById(R.id.chart4));
            add((BarChart) view.findViewById(R.id.chart6));
        }};

        averageTextViews = new ArrayList<TextView>(){{
            add((TextView) view.findViewById(R.id.average1));
            add((TextView) view.findViewById(R.id.average2));
            add((TextView) view.findViewById(R.id.average3));
            add((TextView) view.findViewById(R.id.average4));
            add((TextView) view.findViewById(R.id.average6));
        }};

        weeklyButtons = new ArrayList<RadioButton>(){{
            add((RadioButton) view.findViewById(R.id.weekly1));
            add((RadioButton) view.findViewById(R.id.weekly2));
            add((RadioButton) view.findViewById(R.id.weekly3));
            add((RadioButton) view.findViewById(R.id.weekly4));
            add((RadioButton) view.findViewById(R.id.weekly6));
        }};

        monthlyButtons = new ArrayList<RadioButton>(){{
            add((RadioButton) view.findViewById(R.id.monthly1));
            add((RadioButton) view.findViewById(R.id.monthly2));
            add((RadioButton) view.findViewById(R.id.monthly3));
            add((RadioButton) view.findViewById(R.id.monthly4));
            add((RadioButton) view.findViewById(R.id.monthly6));
        }};

        radioGroups = new ArrayList<SegmentedGroup>(){{
            add((SegmentedGroup) view.findViewById(R.id.segmented1));
            add((SegmentedGroup) view.findViewById(R.id.segmented2));
            add((SegmentedGroup) view.findViewById(R.id.segmented3));
            add((SegmentedGroup) view.findViewById(R.id.segmented4));
            add((SegmentedGroup) view.findViewById(R.id.segmented6));
        }};

        previousButtons = new ArrayList<Button>(){{
            add((Button) view.findViewById(R.id.previous1));
            add((Button) view.findViewById(R.id.previous2));
            add((Button) view.findViewById(R.id.previous3));
            add((Button) view.findViewById(R.id.previous4));
            add((Button) view.findViewById(R.id.previous6));
        }};

        nextButtons = new ArrayList<Button>(){{
            add((Button) view.findViewById(R.id.next1));
            add((Button) view.findViewById(R.id.next2));
            add((Button) view.findViewById(R.id.next3));
            add((Button) view.findViewById(R.id.next4));
            add((Button) view.findViewById(R.id.next6));
        }};

        //Preferences
        sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Any value other than "dark", including the fallback when nothing is stored, gives the
        // gray arrows and the light chart colors.
        name = sharedPref.getString("key", "defaultValue");

        if (name.equals("dark")) {
            for (int i = 0; i <= previousButtons.size() - 1; i++) {
                previousButtons.get(i).setBackground(getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp));
                nextButtons.get(i).setBackground(getResources().getDrawable(R.drawable.ic_arrow_forward_white_24dp));
            }
        }
        else{
            for (int i = 0; i <= previousButtons.size() - 1; i++) {
                previousButtons.get(i).setBackground(getResources().getDrawable(R.drawable.ic_arrow_back_gray_24dp));
                nextButtons.get(i).setBackground(getResources().getDrawable(R.drawable.ic_arrow_forward_gray_24dp));
            }
        }

        variables = new ArrayList<String>(){{
            add("SleepQuality");
            add("SleepDuration");
            add("PhysicalActivity");
            add("OutdoorTime");
            add("Coffee");
        }};

        columns = new ArrayList<String>(){{
            add("SleepQualityData");
            add("SleepDurationData");
            add("PhysicalActivityData");
            add("OutdoorTimeData");
            add("CoffeeData");
        }};

        // The sums and averages are sized seven, but only slots 0 to 4 line up with the five
        // charts. setChart replaces both lists anyway through resetValues.
        sums = new ArrayList<>(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0));
        averageValues = new ArrayList<>(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0));

        //Initialize days of the week and month
        for (int i = 0; i < 5; i++) {
            // Each call creates a new Calendar, so every chart owns a separate instance. The
            // previous and next listeners change these in place, and shared instances would move
            // every chart together.
            firstDaysOfWeek.add(getFirstDayOfWeek());
            firstDaysOfMonth.add(getFirstDayOfMonth());
        }

        //Initialize the week and month
        makeWeek(firstDaysOfWeek.get(0));
        // All five charts start on the same week and month, so the ranges built from chart 0's
        // dates serve every chart in the first pass.
        makeMonth(firstDaysOfMonth.get(0));

        //Set chart after initializing
        for (int i = 0; i < 5; i++) {
            // The order here matches variables, so chart 0 gets sleep quality and chart 4 gets
            // coffee.
            if (isWeekly.get(i)) {
                setChart(i, week);
            } else {
                setChart(i, month);
            }
        }

        //Creates the listeners
        RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
            // Fires when any segmented group changes. The matching loop turns the checked id back
            // into the chart index, and return stops after the first match.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //check if the weekly button was clicked
                for(int i = 0; i< weeklyButtons.size(); i++){
                    // The weekly button list has the same order as the charts, so index i here is
                    // also the chart index.
                    if(weeklyButtons.get(i).getId() == checkedId){
                        isWeekly.set(i,true);
                        // Rebuilds this chart's own week, since "week" holds whatever range any
                        // chart built last.
                        makeWeek(firstDaysOfWeek.get(i));
                        tabGraphs.setChart(i, week);
                        return;
                    }
                }

                //check if the monthly button was clicked
                for(int i = 0; i< monthlyButtons.size(); i++){
                    // Monthly mode always rebuilds from the stored first day of this chart's
                    // month, so the month a chart last showed is kept when it switches away and
                    // back.
                    if(monthlyButtons.get(i).getId() == checkedId){
                        isWeekly.set(i,false);
                        // The month list is rebuilt for this chart because another chart may have
                        // left it holding a different month.
                        makeMonth(firstDaysOfMonth.get(i));
                        tabGraphs.setChart(i, month);
                        return;
                    }
                }
            }
        };

        // Steps the matching chart one period back: seven days in weekly mode, one calendar month
        // in monthly mode.
        View.OnClickListener previousListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i = 0; i < previousButtons.size(); i++) {
                    if (previousButtons.get(i).getId() == view.getId()) {
                        //Weekly view
                        if (isWeekly.get(i)) {
                            Calendar firstDayOfWeek = firstDaysOfWeek.get(i);
                            // The Calendar in the list is changed in place, so the shift is
                            // remembered for this chart's next click. The set call after it stores
                            // the same object again.
                            firstDayOfWeek.add(Calendar.DAY_OF_MONTH, -7);
                            makeWeek(firstDayOfWeek);
                            firstDaysOfWeek.set(i, firstDayOfWeek);
                            tabGraphs.setChart(i, week);
                        }
                        //Monthly view
                        else {
                            Calendar firstDayOfMonth = firstDaysOfMonth.get(i);
                            firstDayOfMonth.add(Calendar.MONTH, -1);
                            makeMonth(firstDayOfMonth);
                            firstDaysOfMonth.set(i, firstDayOfMonth);
                            tabGraphs.setChart(i, month);
                        }
                        return;
                    }
                }
            }
        };

        // Mirror of the previous listener, stepping forward. Nothing stops a chart from moving
        // past the current week or month, where days with no data show as zero bars.
        View.OnClickListener nextListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for(int i = 0; i < nextButtons.size(); i++) {
                    if (nextButtons.get(i).getId() == view.getId()) {
                        //check weekly button
                        if (isWeekly.get(i)) {
                            Calendar firstDayOfWeek = firstDaysOfWeek.get(i);
                            // Adding 7 days keeps the start on a Sunday. For example, a week
                            // starting on Sunday the 3rd becomes the week of Sunday the 10th.
                            firstDayOfWeek.add(Calendar.DAY_OF_MONTH, 7);
                            makeWeek(firstDayOfWeek);
                            firstDaysOfWeek.set(i, firstDayOfWeek);
                            tabGraphs.setChart(i, week);
                        }
                        //check monthly button
                        else {
                            Calendar firstDayOfMonth = firstDaysOfMonth.get(i);
                            // Adding one month to a date on day 1 lands on day 1 of the next
                            // month, so makeMonth still gets a full month.
                            firstDayOfMonth.add(Calendar.MONTH, 1);
                            makeMonth(firstDayOfMonth);
                            firstDaysOfMonth.set(i, firstDayOfMonth);
                            tabGraphs.setChart(i, month);
                        }
                        return;
                    }
                }
            }
        };

        //Add the listener to the buttons and radio groups
        for(int i = 0; i< radioGroups.size(); i++){
            // One listener object serves all five groups; it tells them apart by the checked id.
            radioGroups.get(i).setOnCheckedChangeListener(checkedListener);
        }
        for(int i = 0; i< previousButtons.size(); i++){
            previousButtons.get(i).setOnClickListener(previousListener);
        }
        for(int i = 0; i< nextButtons.size(); i++){
            nextButtons.get(i).setOnClickListener(nextListener);
        }

        return view;
    }

    //Set the chart depending on a location and set of dates
    private void setChart(int location, List<String> dates) {
        //Reset the values
        resetValues();

        // Gives one string per date, in date order, with "0" standing in for dates that have no
        // record. Calling it also resets the counter list.
        ArrayList<String> valuesByDates = getValuesByDates(variables.get(location), dates);

        ArrayList<String> timeValues = new ArrayList<>(Arrays.asList("SleepDuration", "PhysicalActivity", "OutdoorTime"));
        // Time variables get an hours-and-minutes average instead of a two-decimal number.
        boolean isTime = timeValues.contains(variables.get(location));

        //x axis value, y axis value (by the bars information)
        ArrayList<BarEntry> entries = new ArrayList<>();
        if (valuesByDates.size() > 0) {
            double temp = 0;
            //Set entries and search for the maxValue
            for (int i = 0; i < valuesByDates.size(); i++) {
                double value = Double.parseDouble(valuesByDates.get(i));
                // Bar heights are rounded to whole numbers and the x index is the date's position.
                // For example, a stored 3.6 draws as 4, while the sum below still adds 3.6.
                BarEntry barEntry = new BarEntry((int)Math.round(value), i);
                entries.add(barEntry);
                sums.set(location, sums.get(location) + value);

                if (value > temp) {
                    temp = value;
                }
            }
        }

        // The divisor is the count of dates that had a record, not the number of days. For
        // example, values 3, 4 and 5 in a seven-day week give 12 / 3 = 4.00. A zero sum means
        // either no records at all or all-zero values, so skipping the division guards against
        // dividing by a zero counter.
        if (sums.get(location) != 0) {
            if (isTime)
                averageValues.set(location, sums.get(location) / counter.get(location));
            else
                averageValues.set(location, sums.get(location) / counter.get(location));
        } else
            averageValues.set(location, 0.0);

        //Gives the format for the information
        formatHourMinutes = new FormatHourMinutes();

        if (averageValues.get(location) != 0) {
            if (isTime) {
                // The average is cut to a whole long before FormatHourMinutes splits it into hours
                // and minutes, so any fraction is dropped.
                long average = (long) (double) averageValues.get(location);
                text = "Average: " + formatHourMinutes.getHours(average) + "h " + formatHourMinutes.getMinutes(average) + "min";
            } else {
                // Uses the device locale, so the decimal separator can be a comma.
                text = "Average: " + String.format(Locale.getDefault(), "%.2f", averageValues.get(location));
            }
        } else {
            // With no average, the label shows only the prefix.
            text = "Average: ";
        }

        //Set the text in the text view
        averageTextViews.get(location).setText(text);

        //Bar set
        BarDataSet set = new BarDataSet(entries, variables.get(location));
        set.setValueTextColor(Color.BLACK);
        set.setBarSpacePercent(80f);
        set.setValueTextSize(13f);
        set.setColor(Color.RED);
        set.setDrawValues(false);

        //Labels, each label assigned at the group
        ArrayList<String> labels = new ArrayList<>();
        // One x label per date in MM/dd/yy form. A week or month has more dates than the database
        // returned values only when the variable name matches no lookup case.
        for (int i = 0; i < dates.size(); i++) {
            labels.add(dates.get(i));
        }

        //Create graphic
        barCharts.get(location).setData(new BarData(labels, set));

        //Set chart color to dark mode
        barCharts.get(location).getXAxis().setTextColor(Color.WHITE);
        // These white settings are overridden by the theme block below on every call.
        barCharts.get(location).getAxisRight().setTextColor(Color.WHITE);
        barCharts.get(location).getAxisLeft().setTextColor(Color.WHITE);
        barCharts.get(location).setDescriptionColor(Color.WHITE);
        barCharts.get(location).getLegend().setTextColor(Color.WHITE);
        barCharts.get(location).setBorderColor(Color.WHITE);
        barCharts.get(location).setVisibleXRange(0, valuesByDates.size());
        barCharts.get(location).setDescription("");
        barCharts.get(location).setDrawGridBackground(true);
        barCharts.get(location).setDrawBorders(false);

        //Change color of the chart depending the user's theme
        if (name.equals("dark")) {
            // Dark background for the plot area that is drawn because grid background drawing is
            // turned on above.
            barCharts.get(location).setGridBackgroundColor(Color.rgb(38, 50, 56));
            barCharts.get(location).getXAxis().setTextColor(Color.WHITE);
            barCharts.get(location).getAxisRight().setTextColor(Color.WHITE);
            barCharts.get(location).getAxisLeft().setTextColor(Color.WHITE);
            barCharts.get(location).setDescriptionColor(Color.WHITE);
            barCharts.get(location).getLegend().setTextColor(Color.WHITE);
            barCharts.get(location).setBorderColor(Color.WHITE);
        } else {
            barCharts.get(location).setGridBackgroundColor(Color.rgb(255, 255, 255));
            barCharts.get(location).getXAxis().setTextColor(Color.BLACK);
            barCharts.get(location).getAxisRight().setTextColor(Color.BLACK);
            barCharts.get(location).getAxisLeft().setTextColor(Color.BLACK);
            barCharts.get(location).setDescriptionColor(Color.BLACK);
            barCharts.get(location).getLegend().setTextColor(Color.BLACK);
            barCharts.get(location).setBorderColor(Color.BLACK);

            // Re-tints every group, not only this chart's group, each time any chart is drawn in
            // the light theme.
            for (int i = 0; i <= radioGroups.size() - 1; i++) {
                radioGroups.get(i).setTintColor(Color.rgb(77, 76, 76));
            }
        }

        //Hide the legend
        barCharts.get(location).getLegend().setEnabled(false);

        //Disable y-axis at the right side
        barCharts.get(location).getAxisRight().setDrawGridLines(false);
        barCharts.get(location).getAxisRight().setDrawLabels(false);

        //Draw lines
        barCharts.get(location).getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barCharts.get(location).getXAxis().setDrawGridLines(false);
        barCharts.get(location).getAxisLeft().setDrawGridLines(true);
        barCharts.get(location).getAxisLeft().setDrawLabels(true);
        // Scrolls to the far right so the latest dates stay in view. zoomOut then resets any zoom.
        barCharts.get(location).moveViewToX(9999);
        barCharts.get(location).zoomOut();
        // Touch is off, so users cannot pan or zoom, and the buttons are the only way to change
        // the range.
        barCharts.get(location).setTouchEnabled(false);

        //Depending on the variable, set custom left axis characteristics
        //SleepQuality, SleepDuration, PhysicalActivity, OutdoorTime, Coffee
        switch (variables.get(location)) {
            // Each variable gets a fixed top value for its left axis, a label count and a bar
            // color. The setColor calls come after the BarData is built, but they change the same
            // set object that is drawn on invalidate.
            case "SleepQuality":
                barCharts.get(location).getAxisLeft().setLabelCount(6, true);
                barCharts.get(location).getAxisLeft().setAxisMaxValue(5);
                barCharts.get(location).getAxisLeft().setValueFormatter(new MyYAxisValueFormatterSQCF());
                set.setColor(Color.rgb(190, 38, 37));
                break;
            case "SleepDuration":
                barCharts.get(location).getAxisLeft().setLabelCount(11, true);
                barCharts.get(location).getAxisLeft().setAxisMaxValue(36000);
                barCharts.get(location).getAxisLeft().setValueFormatter(new MyYAxisValueFormatter());
                set.setColor(Color.rgb(196, 144, 226));
                break;
            case "PhysicalActivity":
                barCharts.get(location).getAxisLeft().setLabelCount(3, true);
                barCharts.get(location).getAxisLeft().setAxisMaxValue(7200);
                barCharts.get(location).getAxisLeft().setValueFormatter(new MyYAxisValueFormatter());
                set.setColor(Color.rgb(79, 192, 232));
                break;
            case "OutdoorTime":
                barCharts.get(location).getAxisLeft().setLabelCount(9, true);
                barCharts.get(location).getAxisLeft().setAxisMaxValue(28800);
                barCharts.get(location).getAxisLeft().setValueFormatter(new MyYAxisValueFormatter());
                set.setColor(Color.rgb(245, 202, 34));
                break;
            case "Coffee":
                barCharts.get(location).getAxisLeft().setLabelCount(6, true);
                barCharts.get(location).getAxisLeft().setAxisMaxValue(5);
                barCharts.get(location).getAxisLeft().setValueFormatter(new MyYAxisValueFormatterSQCF());
                set.setColor(Color.rgb(165, 94, 86));
                break;
        }

        // Redraws the chart with the new data and axis settings.
        barCharts.get(location).invalidate();
    }

    /**
     * Replaces both lists with fresh zero lists, so sums only ever holds the chart that setChart
     * is drawing now.
     */
    private void resetValues() {
        sums = new ArrayList<>(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0));
        averageValues = new ArrayList<>(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0));
    }

    //Reload the fragment when it becomes visible
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When shown, the fragment detaches and re-attaches itself so onCreateView runs again.
        // That reloads the preference theme and the database values, and puts every chart back on
        // the current range. getFragmentManager is null before the fragment is attached, so the
        // check skips the reload at that point.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            sums = new ArrayList<>(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0));
            FragmentManager fragmentManager = getFragmentManager();

            if (fragmentManager != null) {
                getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            }
        }
    }

    /**
     * Steps back one day at a time from now until Sunday, and returns today when today is Sunday.
     * The time of day is kept, which does not change the formatted dates.
     */
    private Calendar getFirstDayOfWeek() {
        Calendar firstDayOfWeek = Calendar.getInstance();

        while (firstDayOfWeek.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            firstDayOfWeek.add(Calendar.DATE, -1);
        }
        return firstDayOfWeek;
    }

    /**
     * Walks back day by day to the 1st of the current month, keeping the time of day.
     */
    private Calendar getFirstDayOfMonth() {
        Calendar firstDayOfMonth = Calendar.getInstance();

        while (firstDayOfMonth.get(Calendar.DAY_OF_MONTH) != 1) {
            firstDayOfMonth.add(Calendar.DATE, -1);
        }
        return firstDayOfMonth;
    }

    /**
     * Fills week with MM/dd/yy strings from startDate up to and including the next Saturday. A
     * Sunday start gives seven dates. The start is formatted first, so a Saturday start gives a
     * single date.
     */
    private void makeWeek(Calendar startDate) {
        week = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        Date dateInRepresentation = startDate.getTime();
        c.setTime(dateInRepresentation);
        String dateString = new SimpleDateFormat(
                "MM/dd/yy", Locale.US).format(dateInRepresentation);

        week.add(dateString);
        // The loop stops on Saturday, so the week always ends on a Saturday whatever day it starts
        // on.
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            c.add(Calendar.DATE, 1);
            dateInRepresentation = c.getTime();
            dateString = new SimpleDateFormat(
                    "MM/dd/yy", Locale.US).format(dateInRepresentation);
            week.add(dateString);
        }
    }

    /**
     * Fills month with MM/dd/yy strings from startDate up to the last day of its month. A start on
     * the 1st gives the whole month, for example 28 dates for a non-leap February.
     */
    private void makeMonth(Calendar startDate) {
        month = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        Date date = startDate.getTime();
        c.setTime(date);
        String dateString = new SimpleDateFormat(
                "MM/dd/yy", Locale.US).format(date);

        month.add(dateString);
        // Steps past the start day first, so the loop test does not stop at once when the start is
        // itself the 1st.
        c.add(Calendar.DAY_OF_MONTH, 1);
        // The loop ends when the date rolls over to the 1st of the next month, which handles
        // months of 28 to 31 days without a length table.
        while (c.get(Calendar.DAY_OF_MONTH) != 1) {
            date = c.getTime();
            dateString = new SimpleDateFormat(
                    "MM/dd/yy", Locale.US).format(date);
            month.add(dateString);
            c.add(Calendar.DATE, 1);
        }
    }

    /**
     * Looks up the given variable for each date string, in MM/dd/yy form as built by makeWeek and
     * makeMonth. It returns one string per date, in order, and counts the dates that had a record.
     */
    private ArrayList<String> getValuesByDates(String table, List<String> whereClause){
        ArrayList<String> returnValues = new ArrayList<>();
        // Replaced on every call, so the count belongs only to the chart being drawn. Slots 0 to 4
        // follow the same order as variables, so setChart can read its slot by the chart index.
        counter = new ArrayList<>(Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0));

        // An unknown table name falls through to default, which leaves every value null. That
        // gives all "0" entries and a zero count.
        for(int i = 0; i < whereClause.size(); i++){
            String value = null;
            switch(table){
                case "SleepQuality":
                    value = databaseHelper.getSleepQualityByDate(whereClause.get(i));
                    if(value != null)
                        counter.set(0, counter.get(0)+1);
                    break;
                case "SleepDuration":
                    value = databaseHelper.getSleepDurationByDate(whereClause.get(i));
                    if(value != null)
                        counter.set(1, counter.get(1)+1);
                    break;
                case "PhysicalActivity":
                    value = databaseHelper.getPhysicalActivityByDate(whereClause.get(i));
                    if(value != null)
                        counter.set(2, counter.get(2)+1);
                    break;
                case "OutdoorTime":
                    value = databaseHelper.getOutdoorTimeByDate(whereClause.get(i));
                    if(value != null)
                        counter.set(3, counter.get(3)+1);
                    break;
                case "Coffee":
                    value = databaseHelper.getCoffeeByDate(whereClause.get(i));
                    if(value != null)
                        counter.set(4, counter.get(4)+1);
                    break;
                default:
                    break;
            }

            if(value != null){
                returnValues.add(value);
            }
            else{
                // Missing days become "0" so bar positions stay aligned with the date labels. They
                // are not counted, so they do not pull the average down.
                returnValues.add("0");
            }
        }

        return returnValues;
    }
}
