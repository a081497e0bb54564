package app.proto;

import android.graphics.Typeface;

/**
 * A font of a courseware text: its name in the lesson and the typeface drawn with it.
 */
public class FontFamily {

    private final String name;

    private final Typeface typeface;

    public FontFamily(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
