/*
 * Opens each learn-more screen and checks its toolbar title. For two of the screens it checks that
 * the first clickable span in a given text starts with the reference label. Clicking that span
 * must start an ACTION_VIEW intent for the expected web address. The about screen's back button
 * must finish it.
 */
package com.belletix.learnMore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.belletix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LearnMoreTest {

    /**
     * Builds the screen through resume and fails at once if the toolbar title differs.
     */
    private static Activity open(Class<? extends Activity> screen, String title) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        assertEquals(title, toolbar.getTitle());
        return activity;
    }

    /**
     * Only the first ClickableSpan is used, and onClick is called directly rather than through a
     * touch. The shadow then records the VIEW intent that the span started.
     */
    private static void assertReferenceOpens(Activity activity, int textId, String reference, String address) {
        TextView text = activity.findViewById(textId);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan span = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertTrue(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span))
                .toString().startsWith(reference));
        span.onClick(text);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getData().toString());
    }

    @Test
    public void screensShowTheirTextReferencesOpenTheirPageAndBackCloses() {
        Activity about = open(LearnMoreBelletix.class, "About Belletix");
        assertTrue(((TextView) about.findViewById(R.id.learnmoretext)).getText().toString()
                .contains("follow these 3 steps"));
        ((Toolbar) about.findViewById(R.id.my_toolbar)).getChildAt(1).performClick();
        assertTrue(about.isFinishing());

        assertReferenceOpens(open(LearnMoreStimulusControl.class, "Stimulus control"),
                R.id.learnmoresctext, "1. Morin", "https://www.ncbi.nlm.nih.gov/pubmed/17162986");
        assertReferenceOpens(open(LearnMoreWorryBook.class, "Worry book"), R.id.dvanaest, "1. McGowan",
                "http://journals.sagepub.com/doi/abs/10.1177/0145445512455661?journalCode=bmoa");
    }
}
