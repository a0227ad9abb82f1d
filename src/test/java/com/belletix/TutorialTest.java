/*
 * Walks the tutorial by the text on its buttons and slides. Text views are collected from the
 * window's view tree and matched by text prefix. The test checks that BACK starts hidden and fully
 * transparent, and that NEXT moves through three slides and finishes the activity after the last
 * one. It also checks that BACK returns a slide and that SKIP finishes the light variant at once.
 */
package com.belletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Collects views depth-first in child order. Buttons are TextViews, so they are collected too.
     */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    /**
     * Returns the first view in tree order whose text starts with the prefix, or null if none
     * matches.
     */
    private static TextView find(Activity activity, String text) {
        for (TextView view : texts(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getText().toString().startsWith(text)) return view;
        }
        return null;
    }

    @Test
    public void threeSlidesWithNextBackAndSkip() {
        Activity tutorial = Robolectric.buildActivity(TutorialDark.class).setup().get();
        Button back = (Button) find(tutorial, "BACK");
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertEquals(0f, back.getAlpha(), 0f);
        find(tutorial, "NEXT").performClick();
        // isShown is true only if the view and all its ancestors are visible, so it tells which
        // slide is current.
        assertTrue(find(tutorial, "Use and track sleep techniques daily.").isShown());
        assertEquals(1f, back.getAlpha(), 0f);
        back.performClick();
        assertTrue(find(tutorial, "Learn about the techniques").isShown());

        find(tutorial, "NEXT").performClick();
        find(tutorial, "NEXT").performClick();
        assertTrue(find(tutorial, "Follow your progress").isShown());
        assertFalse(tutorial.isFinishing());
        // The third NEXT is pressed on the last slide, and it finishes the activity instead of
        // moving on.
        find(tutorial, "NEXT").performClick();
        assertTrue(tutorial.isFinishing());

        Activity skipped = Robolectric.buildActivity(TutorialLight.class).setup().get();
        find(skipped, "SKIP").performClick();
        assertTrue(skipped.isFinishing());
    }
}
