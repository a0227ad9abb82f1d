// Stand-in for the MPAndroidChart library, which can't be had here:
// settings shared by the chart's parts (text colour, enabled).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    int textColor = Color.BLACK;
    boolean enabled = true;

    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
