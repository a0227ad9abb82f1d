// Stand-in for the MPAndroidChart library, which can't be had here:
// the x labels and the one data set a BarChart shows.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    final List<String> xVals;
    final BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) { this.xVals = xVals; this.dataSet = dataSet; }
    public int getXValCount() { return xVals == null ? 0 : xVals.size(); }
    public BarDataSet getDataSet() { return dataSet; }
}
