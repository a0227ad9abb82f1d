/*
 * Starts MainActivity under Robolectric with a given stored theme and checks the style it applies
 * and its two ViewPager tabs. It also checks that every toolbar menu item starts the expected
 * screen, and that the screen opens with its own layout rather than the pager. The tutorial item's
 * target depends on the stored theme.
 */
package com.belletix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.belletix.learnMore.LearnMoreBelletix;
import com.belletix.learnMore.LearnMoreStimulusControl;
import com.belletix.learnMore.LearnMoreWorryBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * commit() writes the theme synchronously, so onCreate reads it when applying the theme before
     * super.onCreate.
     */
    private static MainActivity start(String theme) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("key", theme).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensInSavedThemeWithBothTabs() {
        MainActivity activity = start("light");
        // "light" maps to LightTheme and "dark" to AppTheme.
        assertEquals(R.style.LightTheme, (int) shadowOf(activity).callGetThemeResId());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("Improve sleep", pager.getAdapter().getPageTitle(0));
        assertEquals("Graphs", pager.getAdapter().getPageTitle(1));
        // The rating bar comes from the improve-sleep tab and the chart from the graphs tab.
        // FragmentPagerAdapter creates the page next to the current one, so both exist right away.
        assertNotNull(activity.findViewById(R.id.ratingBarSQ));
        assertNotNull(activity.findViewById(R.id.chart1));

        assertEquals(R.style.AppTheme, (int) shadowOf(start("dark")).callGetThemeResId());
    }

    @Test
    public void menuOpensEveryScreenAsItsOwnScreen() {
        // Items and expected screens are paired by index. The tutorial maps to TutorialDark
        // because the activity is started with the dark theme.
        int[] items = {R.id.edit_entries_item, R.id.settings_item, R.id.about_item,
                R.id.stimulus_control_item, R.id.worry_book_item, R.id.tutorial_item};
        Class<?>[] screens = {EditEntries.class, Settings.class, LearnMoreBelletix.class,
                LearnMoreStimulusControl.class, LearnMoreWorryBook.class, TutorialDark.class};
        MainActivity activity = start("dark");
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        for (int i = 0; i < items.length; i++) {
            // This runs the toolbar's item listener, which calls startActivity; the shadow records
            // the intent instead of launching it.
            toolbar.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], intent).setup().get();
            assertNull(screen.findViewById(R.id.viewpager));
        }

        // Under the light theme the same item must open TutorialLight. The toolbar's context is
        // the activity, whose shadow holds the started intent.
        toolbar = start("light").findViewById(R.id.my_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.tutorial_item, 0);
        assertEquals(TutorialLight.class.getName(), shadowOf((Activity) toolbar.getContext())
                .getNextStartedActivity().getComponent().getClassName());
    }
}
