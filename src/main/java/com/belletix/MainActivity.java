/*
 * The app's start: the main screen with the two tabs (improve sleep and graphs) in a ViewPager,
 * and a toolbar menu that opens every other screen. It applies the saved theme before
 * super.onCreate; EditEntries, Settings, WorryBook and the learnMore screens extend it for that,
 * then set their own layout.
 */
package com.belletix;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belletix.learnMore.LearnMoreBelletix;
import com.belletix.learnMore.LearnMoreStimulusControl;
import com.belletix.learnMore.LearnMoreWorryBook;
import com.belletix.mainTabs.TabGraphs;
import com.belletix.mainTabs.TabImproveSleep;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new Settings().onActivityCreateSetTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(new Intent(MainActivity.this, screenFor(item.getItemId())));
                return true;
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new TabImproveSleep() : new TabGraphs();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.improve_sleep : R.string.graphs);
            }
        });
    }

    // The screen each menu item opens; the tutorial follows the saved theme.
    private Class<?> screenFor(int itemId) {
        if (itemId == R.id.edit_entries_item) return EditEntries.class;
        if (itemId == R.id.settings_item) return Settings.class;
        if (itemId == R.id.about_item) return LearnMoreBelletix.class;
        if (itemId == R.id.stimulus_control_item) return LearnMoreStimulusControl.class;
        if (itemId == R.id.worry_book_item) return LearnMoreWorryBook.class;
        String theme = PreferenceManager.getDefaultSharedPreferences(this).getString("key", "defaultValue");
        return theme.equals("dark") ? TutorialDark.class : TutorialLight.class;
    }
}
