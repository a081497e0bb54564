/*
 * Holds a width and a height that can be built from, and written back as, text of the form
 * width*height.
 */
package app.proto;

import android.text.TextUtils;

public class DspResolution {

    private int width;

    private int height;

    public DspResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public DspResolution(String resolutionStr) {
        if (!TextUtils.isEmpty(resolutionStr)) {
            // The asterisk is escaped because split takes a regex; "720*1280" gives width 720 and
            // height 1280, while empty text or any other part count leaves both fields at 0.
            String[] parts = resolutionStr.split("\\*");
            if (parts != null && parts.length == 2) {
                width = NumberUtils.parseInt(parts[0]);
                height = NumberUtils.parseInt(parts[1]);
            }
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return width + "*" + height;
    }
}
