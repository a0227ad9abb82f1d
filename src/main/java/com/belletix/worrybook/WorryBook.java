/*
 * Worry book: in the evening the user writes down what bothers them, to think about it at a set
 * time the next day. One multi-line field; its text is kept in the default shared preferences
 * when the screen is left and shown again when it is opened.
 */
package com.belletix.worrybook;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.belletix.MainActivity;
import com.belletix.R;

public class WorryBook extends MainActivity {

    private static final String WORRIES = "worry_book_text";
    SharedPreferences sharedPref;
    EditText worryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.worry_book);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle(R.string.worry_book);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String currentTheme = sharedPref.getString("key", "defaultValue");

        if(currentTheme.equals("dark")) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_white_24dp));
        } else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_backspace_gray_24dp));
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        worryText = (EditText) findViewById(R.id.worry_text);
        worryText.setText(sharedPref.getString(WORRIES, ""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        sharedPref.edit().putString(WORRIES, worryText.getText().toString()).apply();
    }
}
