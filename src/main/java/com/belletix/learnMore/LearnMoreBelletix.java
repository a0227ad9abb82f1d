/*
 * Static about screen: a toolbar with back navigation over a scrolling text block describing the
 * app's three-step approach and its non-medical disclaimer.
 */
package com.belletix.learnMore;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.belletix.MainActivity;
import com.belletix.R;

public class LearnMoreBelletix extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learnmore_belletix);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.about_belletix);

        // Reads the same "key" theme preference that Settings writes; anything other than "dark",
        // including a missing value, gets the gray back icon.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String currentTheme = sharedPref.getString("key", "defaultValue");

        if(currentTheme.equals("dark")) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        } else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_gray_24dp));
        }

        // The back arrow only finishes this activity, returning to whatever screen launched it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // No spans are attached to this text, so it displays as plain text.
        SpannableString ss = new SpannableString("\nThe goal of Belletix is to help you to create long-lasting habits for improving sleep. In order to achieve this, follow these 3 steps:\n\n" +
                "1. Learn about the techniques that can improve your sleep quality.\n\n" +
                "2. Use and track sleep techniques daily.\n\n" +
                "3. Follow your progress and find out which technique is improving your sleep the most.\n\n" +
                "Belletix is not intended for use in the diagnosis of disease or other conditions, or in the cure, mitigation, treatment or prevention of disease. \n\n");

        TextView tv = (TextView) findViewById(R.id.learnmoretext);
        tv.setMovementMethod(new ScrollingMovementMethod());
        tv.setText(ss);
        // The method assigned last is the one the view keeps; LinkMovementMethod also scrolls, so
        // the long text still scrolls.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

    }
}
