package app.proto;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The lesson fonts that are on the device, by name; a name with no file draws in the default
 * typeface.
 */
public class FontManager {

    private final Map<String, Typeface> fonts = new HashMap<>();

    public void reset() {
        fonts.clear();
    }

    public void registerFont(String name, String path) {
        try {
            fonts.put(name, Typeface.createFromFile(path));
        } catch (RuntimeException e) {
            Logger.e(e.getMessage());
        }
    }

    public FontFamily getFont(String name) {
        Typeface typeface = fonts.get(name);
        return new FontFamily(name, typeface != null ? typeface : Typeface.DEFAULT);
    }
}
