// Stand-in for the material-intro-screen library, which can't be had here:
// holds the enter translation that MaterialIntroActivity applies to a button whenever the slide changes.
package agency.tango.materialintroscreen;

import agency.tango.materialintroscreen.animations.IViewTranslation;

import android.view.View;

public class ViewTranslationWrapper {
    private IViewTranslation enterTranslation;

    ViewTranslationWrapper() { }

    public void setEnterTranslation(IViewTranslation enterTranslation) { this.enterTranslation = enterTranslation; }

    void enter(View view, float percentage) {
        if (enterTranslation != null && view != null) {
            enterTranslation.translate(view, percentage);
        }
    }
}
