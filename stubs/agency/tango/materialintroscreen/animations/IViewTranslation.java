// Stand-in for the material-intro-screen library, which can't be had here:
// a callback that moves or fades a view according to a progress value from 0 to 1.
package agency.tango.materialintroscreen.animations;

import android.view.View;

public interface IViewTranslation {
    void translate(View view, float percentage);
}
