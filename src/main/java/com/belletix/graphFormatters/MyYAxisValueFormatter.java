/*
 * Chart axis label formatter that treats each y value as a number of seconds and prints whole
 * hours.
 */
package com.belletix.graphFormatters;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.concurrent.TimeUnit;

public class MyYAxisValueFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return makePretty(value);
    }

    private String makePretty(float secs) {

        // Casting drops the fraction and toHours truncates, so 27000 s (7.5 h) becomes "7h "; the
        // trailing space is part of the label.
        return TimeUnit.SECONDS.toHours((long) secs) + "h ";
    }

}
