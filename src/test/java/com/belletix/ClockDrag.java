package com.belletix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** Drags a handle of the screen's clock as a finger would, on the dial's 12-hour ring. */
public final class ClockDrag {

    private ClockDrag() {
    }

    /** Drags the clock handle at minute-of-day {@code from} through the given minutes-of-day. */
    public static void drag(Activity a, int from, int... to) {
        View clock = a.findViewById(R.id.circular_clock);
        assertTrue(clock.dispatchTouchEvent(touch(clock, MotionEvent.ACTION_DOWN, from)));
        for (int m : to) clock.dispatchTouchEvent(touch(clock, MotionEvent.ACTION_MOVE, m));
        clock.dispatchTouchEvent(touch(clock, MotionEvent.ACTION_UP, to[to.length - 1]));
    }

    private static MotionEvent touch(View c, int action, int minutes) {
        float r = 0.4f * Math.min(c.getWidth(), c.getHeight());
        double a = 2 * Math.PI * (minutes % 720) / 720;
        return MotionEvent.obtain(0, 0, action, c.getWidth() / 2f + r * (float) Math.sin(a),
                c.getHeight() / 2f - r * (float) Math.cos(a), 0);
    }
}
