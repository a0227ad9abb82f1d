// Stand-in for the material-intro-screen library, which can't be had here:
// an activity that shows added slides one at a time (colour, image, caption) with
// BACK / SKIP / NEXT buttons built in code; NEXT on the last slide and SKIP finish it.
package agency.tango.materialintroscreen;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialIntroActivity extends AppCompatActivity {
    private final List<SlideFragment> slides = new ArrayList<>();
    private final ViewTranslationWrapper backWrapper = new ViewTranslationWrapper();
    private boolean lastSlideAlphaExit = true; // kept only: no exit animation here
    private boolean skipVisible;
    private int current;
    private LinearLayout root, buttonRow;
    private ImageView image;
    private TextView description;
    private Button back, skip, next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(this);
        root.addView(image, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f));
        description = new TextView(this);
        description.setGravity(Gravity.CENTER);
        description.setTextSize(18);
        root.addView(description, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        buttonRow = new LinearLayout(this);
        root.addView(buttonRow, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        back = addButton("BACK", v -> show(current - 1));
        skip = addButton("SKIP", v -> finish());
        // Slides change only through these buttons; this stub has no swipe paging, unlike the
        // library, whose pager lets the user swipe between slides.
        next = addButton("NEXT", v -> {
            if (current < slides.size() - 1) show(current + 1);
            else finish();
        });
        back.setVisibility(View.INVISIBLE);
        skip.setVisibility(skipVisible ? View.VISIBLE : View.INVISIBLE);
        setContentView(root);
        show(current);
    }

    private Button addButton(String text, View.OnClickListener listener) {
        Button b = new Button(this);
        b.setText(text);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setOnClickListener(listener);
        buttonRow.addView(b, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f));
        return b;
    }

    public void setSkipButtonVisible() {
        skipVisible = true;
        if (skip != null) skip.setVisibility(View.VISIBLE);
    }

    public void enableLastSlideAlphaExitTransition(boolean enable) { lastSlideAlphaExit = enable; }
    public ViewTranslationWrapper getBackButtonTranslationWrapper() { return backWrapper; }

    public void addSlide(SlideFragment slide) {
        slides.add(slide);
        if (slides.size() == 1) show(0);
    }

    private void show(int index) {
        if (root == null || index < 0 || index >= slides.size()) return;
        current = index;
        SlideFragment s = slides.get(index);
        int bg = s.backgroundColor == 0 ? Color.WHITE : ContextCompat.getColor(this, s.backgroundColor);
        int buttons = s.buttonsColor == 0 ? Color.TRANSPARENT : ContextCompat.getColor(this, s.buttonsColor);
        root.setBackgroundColor(bg);
        buttonRow.setBackgroundColor(buttons);
        if (s.image != 0) image.setImageResource(s.image);
        else image.setImageDrawable(null);
        description.setText(s.description);
        description.setTextColor(readableOn(bg, bg));
        for (Button b : new Button[] {back, skip, next}) b.setTextColor(readableOn(buttons, bg));
        back.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
        // The back translation runs once per slide change with 0 or 1 only, whereas the library
        // feeds it a running fraction while the page scrolls.
        backWrapper.enter(back, index == 0 ? 0f : 1f);
    }

    // Black or white, whichever reads better on colour c (possibly translucent) lying over opaque under.
    private static int readableOn(int c, int under) {
        float a = Color.alpha(c) / 255f;
        float lum = (0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)) * a
                + (0.299f * Color.red(under) + 0.587f * Color.green(under) + 0.114f * Color.blue(under)) * (1 - a);
        return lum > 140 ? Color.BLACK : Color.WHITE;
    }
}
