// Stand-in for the MPAndroidChart library, which can't be had here:
// a y axis: label count, maximum (NaN = not set) and label formatter, read by BarChart to draw.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    int labelCount = 6;
    boolean forceLabels;
    float axisMax = Float.NaN;
    YAxisValueFormatter formatter;

    public void setLabelCount(int count, boolean force) { labelCount = Math.max(1, count); forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public void setAxisMaxValue(float max) { axisMax = max; }
    public float getAxisMaxValue() { return axisMax; }
    public void setValueFormatter(YAxisValueFormatter f) { formatter = f; }
    public YAxisValueFormatter getValueFormatter() { return formatter; }
}
