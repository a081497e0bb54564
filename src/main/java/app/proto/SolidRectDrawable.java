/*
 * Square solid-color GradientDrawable; its color is a color resource id, resolved through the
 * resources of the application context.
 */
package app.proto;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

/**
 * 实心矩形图像
 */
public class SolidRectDrawable extends GradientDrawable {

    public SolidRectDrawable() {
        // Defaults to a transparent square 10 pixels on each side.
        this(10);
    }

    public SolidRectDrawable(int size) {
        this(android.R.color.transparent, size);
    }

    public SolidRectDrawable(int color, int size) {
        Resources resources = AppContextHolder2.getInstance().getContext().getResources();
        setColor(resources.getColor(color));
        setShape(RECTANGLE);
        setSize(size, size);
    }
}
