/*
 * Holds a width and a height that can be built from, and written back as, text of the form
 * width*height.
 */
package app.proto;

import android.text.TextUtils;

public class DspSize {

    private int width;

    private int height;

    public DspSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public DspSize(String sizeStr) {

        if (!TextUtils.isEmpty(sizeStr)) {
            // split takes a regex, so the asterisk is escaped; "300*250" gives 300 and 250, and
            // empty text or a different part count leaves both at 0.
            String[] parts = sizeStr.split("\\*");
            if (parts != null && parts.length == 2) {
                width = NumberUtils.parseInt(parts[0]);
                height = NumberUtils.parseInt(parts[1]);
            }
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "*" + height;
    }
}
