/*
 * Static article screen on stimulus control: a themed toolbar with back navigation above scrolling
 * text, part of which is made tappable to open a web page in a browser.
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

public class LearnMoreStimulusControl extends MainActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learnmore_stimuluscontrol);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.stimulus_control);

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

        SpannableString ss = new SpannableString("\nStimulus control \n\n" +
                "In order to cope with insomnia, people have a tendency to engage in various activities in their bed when unable to sleep. This leads to associating bed or bedroom with a wakeful state. Stimulus control therapy aims at reassociating the bed/bedroom with sleep. The following instructions aim to achieve this (see 1):\n\n" +
                "1. Go to sleep only when sleepy. \n\n" +
                "2. When unable to sleep, get out of the bed/bedroom. \n\n" +
                "3. Avoid any activity in the bed/bedroom other than sleep or sexual activity. \n\n" +
                "4. Wake up at the same time every morning.\n\n" +
                "5. Avoid napping. \n\n" +
                "Find out more \n\n" +
                "1. Morin, C. M., Bootzin, R. R., Buysse, D. J., Edinger, J. D., Espie, C. A., and Lichstein, K. L. (2006). Psychological and behavioral treatment of insomnia: update of the recent evidence (1998-2004). Sleep, 29(11), 1398\u20131414. \n\n");


        // Offsets 587 and 694 are fixed character positions in ss rather than computed, so any
        // edit to the earlier text shifts which characters are clickable, and an end past the
        // text's length makes setSpan throw. The span is exclusive at both ends, so text inserted
        // at either edge would not join it.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("https://www.ncbi.nlm.nih.gov/pubmed/17162986");
                // ACTION_VIEW with a web address is resolved by whichever installed app handles
                // such links.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }, 587, 694, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        TextView tv = (TextView) findViewById(R.id.learnmoresctext);
        tv.setMovementMethod(new ScrollingMovementMethod());
        tv.setText(ss);
        // The ClickableSpan only receives taps while LinkMovementMethod is the view's movement
        // method, which is why it is assigned after the text.
        tv.setMovementMethod(LinkMovementMethod.getInstance());


    }

}
