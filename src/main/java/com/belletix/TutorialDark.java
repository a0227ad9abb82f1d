/*
 * Three-slide onboarding walkthrough built on MaterialIntroActivity, using the dark-variant
 * illustrations on the lightThemeGray background.
 */
package com.belletix;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;
import agency.tango.materialintroscreen.animations.IViewTranslation;

import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.View;

public class TutorialDark extends MaterialIntroActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows a skip button, turns off the alpha fade when leaving the last slide, and replaces
        // the back button's entrance with a plain fade.
        setSkipButtonVisible();
        enableLastSlideAlphaExitTransition(false);
        getBackButtonTranslationWrapper()
                .setEnterTranslation(new IViewTranslation() {
                    @Override
                    public void translate(View view, @FloatRange(from = 0, to = 1.0) float percentage) {
                        // percentage runs from 0 to 1, so the back button goes from fully
                        // transparent to fully opaque as its entrance progresses.
                        view.setAlpha(percentage);
                    }
                });

        // Slides appear in the order added; all three share the background and button colors and
        // differ only in image and caption.
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.lightThemeGray)
                .buttonsColor(R.color.transparent_black)
                .image(R.drawable.tutorial_techniques_dark)
                .description("Learn about the techniques that can improve your sleep quality.")
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.lightThemeGray)
                .buttonsColor(R.color.transparent_black)
                .image(R.drawable.tutorial_follow_factors_dark)
                .description("Use and track sleep techniques daily.")
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.lightThemeGray)
                .buttonsColor(R.color.transparent_black)
                .image(R.drawable.tutorial_track_progress_dark)
                .description("Follow your progress and find out which technique is improving your sleep the most.")
                .build());



    }
}
