// Stand-in for the circular timer clock library, which can't be had here:
// a 12-hour dial with a start handle and an end handle that the user drags round the ring;
// each handle tracks a 24-hour time and reports it to the listener while dragged.
package giliy.com.circulartimerclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * Geometry: centre (w/2, h/2), ring radius r = 0.4 * min(w, h); a time t (minutes within 12 hours)
 * is at angle a = 2*PI*t/720 (0 at 12 o'clock, clockwise), point (cx + r*sin a, cy - r*cos a).
 * ACTION_DOWN grabs the nearer handle if it is within 0.2 * min(w, h) of the touch.
 */
public class CircularTimerClock extends View {

    public interface ontTimeChanged {
        void onStartTimeChange(String value, int hours, int minutes, boolean fromUser);

        void onEndTimeChange(String value, int hours, int minutes, boolean fromUser);
    }

    private static final int NONE = 0, START = 1, END = 2;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint startPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Minutes of the day, 0..1439.
    private int startMinutes = 21 * 60, endMinutes = 14 * 60;
    private int dragging = NONE;
    private ontTimeChanged listener;

    public CircularTimerClock(Context context) { this(context, null); }
    public CircularTimerClock(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public CircularTimerClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.GRAY);
        startPaint.setColor(Color.rgb(63, 81, 181));
        endPaint.setColor(Color.rgb(255, 152, 0));
    }

    public void setOnTimeChangedListener(ontTimeChanged listener) { this.listener = listener; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (250 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    private float size() { return Math.min(getWidth(), getHeight()); }
    private float handleX(int minutes) { return getWidth() / 2f + 0.4f * size() * (float) Math.sin(angle(minutes)); }
    private float handleY(int minutes) { return getHeight() / 2f - 0.4f * size() * (float) Math.cos(angle(minutes)); }
    private static double angle(int minutes) { return 2 * Math.PI * (minutes % 720) / 720.0; }

    @Override
    protected void onDraw(Canvas canvas) {
        float s = size();
        ringPaint.setStrokeWidth(0.02f * s);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 0.4f * s, ringPaint);
        canvas.drawCircle(handleX(endMinutes), handleY(endMinutes), 0.06f * s, endPaint);
        canvas.drawCircle(handleX(startMinutes), handleY(startMinutes), 0.06f * s, startPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                double ds = Math.hypot(x - handleX(startMinutes), y - handleY(startMinutes));
                double de = Math.hypot(x - handleX(endMinutes), y - handleY(endMinutes));
                if (Math.min(ds, de) > 0.2 * size()) return false;
                dragging = ds <= de ? START : END;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragging == NONE) return false;
                moveTo(x, y);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) dragging = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                return true;
            default:
                return false;
        }
    }

    private void moveTo(float x, float y) {
        double a = Math.atan2(x - getWidth() / 2f, getHeight() / 2f - y);
        if (a < 0) a += 2 * Math.PI;
        int target = (int) Math.round(a / (2 * Math.PI) * 720) % 720;
        int old = dragging == START ? startMinutes : endMinutes;
        // Take the shorter way round, so crossing 12 o'clock flips AM/PM.
        int delta = target - old % 720;
        if (delta > 360) delta -= 720;
        else if (delta < -360) delta += 720;
        int now = ((old + delta) % 1440 + 1440) % 1440;
        int hours = now / 60 % 12 == 0 ? 12 : now / 60 % 12;
        int minutes = now % 60;
        String value = String.format(Locale.US, "%d:%02d %s", hours, minutes, now < 720 ? "AM" : "PM");
        if (dragging == START) startMinutes = now;
        else endMinutes = now;
        invalidate();
        if (listener == null) return;
        if (dragging == START) listener.onStartTimeChange(value, hours, minutes, true);
        else listener.onEndTimeChange(value, hours, minutes, true);
    }
}
