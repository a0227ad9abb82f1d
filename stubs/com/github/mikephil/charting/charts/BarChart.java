// Stand-in for the MPAndroidChart library, which can't be had here:
// a View that keeps its settings and draws the grid background, one bar per entry
// (scaled to the left axis maximum) and the left axis labels. Other settings are kept only.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private String description = "";
    private int descriptionColor = Color.BLACK, borderColor = Color.BLACK;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean drawGridBackground = true, drawBorders, touchEnabled = true;
    private float visibleXMin, visibleXMax, viewX;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setData(BarData data) { this.data = data; invalidate(); }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    /**
     * The description and its colour are stored but never drawn here; MPAndroidChart draws the
     * description text on the chart.
     */
    public void setDescription(String description) { this.description = description; }
    public void setDescriptionColor(int color) { descriptionColor = color; }
    /**
     * The border colour and drawBorders are kept, but onDraw never draws a border, unlike the
     * library.
     */
    public void setBorderColor(int color) { borderColor = color; }
    /**
     * The visible range and moveViewToX are only stored, so onDraw always spreads every bar across
     * the full width, while the library limits and scrolls the visible part.
     */
    public void setVisibleXRange(float min, float max) { visibleXMin = min; visibleXMax = max; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }
    public void moveViewToX(float x) { viewX = x; }
    public void zoomOut() { } // always shows every bar
    /**
     * The touch flag is stored only; this view handles no gestures, where the library's chart pans
     * and zooms on touch.
     */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float density = getResources().getDisplayMetrics().density;
        float pad = 4 * density;
        paint.setTextSize(12 * density);
        BarDataSet set = data == null ? null : data.getDataSet();

        float max = axisLeft.getAxisMaxValue();
        if (Float.isNaN(max)) {
            max = 0;
            if (set != null) for (BarEntry e : set.getEntries()) max = Math.max(max, e.getVal());
        }
        if (max <= 0) max = 1;

        int n = axisLeft.getLabelCount();
        String[] labels = new String[0];
        float left = pad;
        if (axisLeft.isDrawLabelsEnabled()) {
            labels = new String[n];
            YAxisValueFormatter f = axisLeft.getValueFormatter();
            float widest = 0;
            for (int i = 0; i < n; i++) {
                float v = n == 1 ? max : max * i / (n - 1);
                labels[i] = f != null ? f.getFormattedValue(v, axisLeft) : String.valueOf(Math.round(v));
                widest = Math.max(widest, paint.measureText(labels[i]));
            }
            left += widest + pad;
        }
        float top = pad + paint.getTextSize() / 2, bottom = h - pad, right = w - pad;

        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }

        if (set != null) {
            int slots = data.getXValCount();
            for (BarEntry e : set.getEntries()) slots = Math.max(slots, e.getXIndex() + 1);
            float slot = (right - left) / Math.max(slots, 1);
            float barW = Math.max(1, slot * (1 - set.getBarSpacePercent() / 100f));
            paint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                float frac = Math.max(0, Math.min(1, e.getVal() / max));
                float x0 = left + slot * e.getXIndex() + (slot - barW) / 2;
                canvas.drawRect(x0, bottom - frac * (bottom - top), x0 + barW, bottom, paint);
            }
        }

        paint.setColor(axisLeft.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < labels.length; i++) {
            float frac = n == 1 ? 1 : (float) i / (n - 1);
            canvas.drawText(labels[i], left - pad, bottom - frac * (bottom - top) + paint.getTextSize() / 3, paint);
        }
    }
}
