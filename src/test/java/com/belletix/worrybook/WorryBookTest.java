/*
 * Checks that text typed into the worry field is still there in a new WorryBook activity after the
 * first was paused, stopped and destroyed; no saved-state bundle is handed over, so the text must
 * be kept elsewhere.
 */
package com.belletix.worrybook;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.belletix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WorryBookTest {

    @Test
    public void whatIsWrittenIsThereWhenReopened() {
        ActivityController<WorryBook> first = Robolectric.buildActivity(WorryBook.class).setup();
        ((EditText) first.get().findViewById(R.id.worry_text)).setText("The exam on Monday");
        first.pause().stop().destroy();

        WorryBook reopened = Robolectric.buildActivity(WorryBook.class).setup().get();
        assertEquals("The exam on Monday",
                ((EditText) reopened.findViewById(R.id.worry_text)).getText().toString());
    }
}
