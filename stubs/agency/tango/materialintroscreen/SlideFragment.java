// Stand-in for the material-intro-screen library, which can't be had here:
// a plain holder for one slide (resource ids of its colours and image, and its caption).
package agency.tango.materialintroscreen;

public class SlideFragment {
    int backgroundColor;
    int buttonsColor;
    int image;
    String description;

    SlideFragment() { }
}
