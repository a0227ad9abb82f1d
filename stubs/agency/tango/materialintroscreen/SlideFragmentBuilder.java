// Stand-in for the material-intro-screen library, which can't be had here:
// collects a slide's colour resource ids, image resource id and caption, and builds a SlideFragment.
package agency.tango.materialintroscreen;

public class SlideFragmentBuilder {
    private final SlideFragment slide = new SlideFragment();

    public SlideFragmentBuilder backgroundColor(int colorRes) { slide.backgroundColor = colorRes; return this; }
    public SlideFragmentBuilder buttonsColor(int colorRes) { slide.buttonsColor = colorRes; return this; }
    public SlideFragmentBuilder image(int drawableRes) { slide.image = drawableRes; return this; }
    public SlideFragmentBuilder description(String text) { slide.description = text; return this; }
    public SlideFragment build() { return slide; }
}
