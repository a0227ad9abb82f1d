/*
 * Static article screen on the worry book technique: a themed toolbar with back navigation above
 * scrolling text, part of which is made tappable to open a journal page in a browser.
 */
package com.belletix.learnMore;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.belletix.MainActivity;
import com.belletix.R;

public class LearnMoreWorryBook extends MainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learnmore_worrybook);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.worry_book);

        // Reads the "key" theme preference written by Settings; only "dark" selects the white back
        // icon.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String currentTheme = sharedPref.getString("key", "defaultValue");

        if(currentTheme.equals("dark")) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        } else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_gray_24dp));
        }

        // The back arrow only finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SpannableString ss = new SpannableString("\nWorry Book \n\n" +
                "Psychological research have shown that scheduling a time of the day for worrying about problems can be a good way to decrease insomnia (see 1). During the evening, write down problems that are bothering you and postpone thinking about them for the certain part of the following day.\n\n" +
                "Find out more \n\n" +
                "1. McGowan, S. K., and Behar, E. (2013). A preliminary investigation of stimulus control training for worry: effects on anxiety and insomnia. Behavior Modification, 37(1), 90\u2013112. \n");

        // Offsets 314 and 354 are fixed character positions in ss, so rewording the earlier text
        // moves the clickable range and an end past the text's length makes setSpan throw.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("http://journals.sagepub.com/doi/abs/10.1177/0145445512455661?journalCode=bmoa");
                // ACTION_VIEW lets whichever installed app handles web links open the address.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }, 314, 354, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The view id dvanaest is used as it stands in the layout learnmore_worrybook.
        TextView tv = (TextView) findViewById(R.id.dvanaest);
        tv.setMovementMethod(new ScrollingMovementMethod());
        tv.setText(ss);
        // LinkMovementMethod, assigned last, is what lets the ClickableSpan receive taps, and it
        // also keeps the text scrollable.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
