// Stand-in for renderscript's Element: only U8_4 (one RGBA pixel) is used.
package android.support.v8.renderscript;

public class Element {
    private static final Element U8_4 = new Element();

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
