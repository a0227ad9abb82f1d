/*
 * Three-slide onboarding walkthrough built on MaterialIntroActivity, matching TutorialDark except
 * for the gray background and the light-variant illustrations.
 */
package com.belletix;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;
import agency.tango.materialintroscreen.animations.IViewTranslation;

import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;
import android.view.View;

public class TutorialLight extends MaterialIntroActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows a skip button, turns off the alpha fade when leaving the last slide, and gives the
        // back button a fade-in entrance.
        setSkipButtonVisible();
        enableLastSlideAlphaExitTransition(false);
        getBackButtonTranslationWrapper()
                .setEnterTranslation(new IViewTranslation() {
                    @Override
                    public void translate(View view, @FloatRange(from = 0, to = 1.0) float percentage) {
                        // Alpha follows percentage directly, so at 0.5 the back button is half
                        // transparent and at 1 it is fully opaque.
                        view.setAlpha(percentage);
                    }
                });

        // Slides run in the order added; captions are the same as in TutorialDark, so wording
        // changes belong in both files.
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.gray)
                .buttonsColor(R.color.transparent_black)
                .image(R.drawable.tutorial_techniques_light)
                .description("Learn about the techniques that can improve your sleep quality.")
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.gray)
                .buttonsColor(R.color.transparent_black)
                .image(R.drawable.tutorial_follow_factors_light)
                .description("Use and track sleep techniques daily.")
                .build());
        addSlide(new SlideFragmentBuilder()
                .backgroundColor(R.color.gray)
                .buttonsColor(R.color.transparent_black)
                .image(R.drawable.tutorial_track_progress_light)
                .description("Follow your progress and find out which technique is improving your sleep the most.")
                .build());



    }
}
