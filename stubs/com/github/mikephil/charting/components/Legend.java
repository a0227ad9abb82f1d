// Stand-in for the MPAndroidChart library, which can't be had here:
// the legend's settings, kept but not drawn.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
