/*
 * Immutable font record of family, name, style and ascent, with a nested parser that builds one
 * from a JSON object.
 */
package app.proto;

import org.json.JSONObject;

class FontDescriptor {
    private final String family;
    private final float ascent;
    private final String name;
    private final String style;

    FontDescriptor(String family2, String name2, String style2, float ascent2) {
        this.family = family2;
        this.name = name2;
        this.style = style2;
        this.ascent = ascent2;
    }

    String getFamily() {
        return this.family;
    }

    String getName() {
        return this.name;
    }

    String getStyle() {
        return this.style;
    }

    float getAscent() {
        return this.ascent;
    }

    static class FontDescriptorParser {
        FontDescriptorParser() {
        }

        /**
         * Reads the keys fFamily, fName, fStyle and ascent. The opt accessors do not throw when a
         * key is missing, and a missing ascent becomes NaN.
         */
        static FontDescriptor fromJson(JSONObject fontData) {
            FontDescriptor fontDescriptor = new FontDescriptor(fontData.optString("fFamily"), fontData.optString("fName"), fontData.optString("fStyle"), (float) fontData.optDouble("ascent"));
            return fontDescriptor;
        }
    }
}
