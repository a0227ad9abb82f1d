// Stand-in for the MPAndroidChart library, which can't be had here:
// one bar: its value and its x index.
package com.github.mikephil.charting.data;

public class BarEntry {
    final float val;
    final int xIndex;

    public BarEntry(float val, int xIndex) { this.val = val; this.xIndex = xIndex; }
    public float getVal() { return val; }
    public int getXIndex() { return xIndex; }
}
