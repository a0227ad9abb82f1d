/*
 * Chart axis label formatter printing y values as whole numbers with thousands grouping.
 */
package com.belletix.graphFormatters;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class MyYAxisValueFormatterSQCF implements YAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyYAxisValueFormatterSQCF() {
        // The pattern allows no decimals and forces at least one digit, so 1234.6 prints as 1,235
        // and 0.2 as 0; the grouping symbol follows the default locale.
        mFormat = new DecimalFormat("###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {

        return mFormat.format(value);
    }
}
