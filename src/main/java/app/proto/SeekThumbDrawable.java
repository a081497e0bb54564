/*
 * Oval thumb of a fixed pixel size filled from a color resource with no stroke;
 * createThumbDrawable places it over a same-size oval with a diagonal white-to-strokeColor
 * gradient.
 */
package app.proto;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

public class SeekThumbDrawable extends StrokeGradientDrawable
{

    private int size;

    public SeekThumbDrawable(int color, int size)
    {
        super(GradientDrawable.OVAL, color, 0, 0, 0);
        this.size = size;
        setSize(size, size);
    }

    public LayerDrawable createThumbDrawable(int strokeColor)
    {
        int[] colors = { Color.parseColor("#FFFFFF"), strokeColor };
        GradientDrawable strokeGD = new GradientDrawable(Orientation.TL_BR, colors);
        strokeGD.setShape(GradientDrawable.OVAL);
        strokeGD.setSize(size, size);
        Drawable[] drawables = new Drawable[] { strokeGD, this };
        LayerDrawable ld = new LayerDrawable(drawables);
        ld.setLayerInset(0, 0, 0, 0, 0);
        // The top layer is inset 2 px on each side, so a 2 px ring of the gradient shows around
        // it.
        ld.setLayerInset(1, 2, 2, 2, 2);
        return ld;
    }
}
