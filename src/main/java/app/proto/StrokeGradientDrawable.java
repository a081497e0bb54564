package app.proto;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.quavivik.ocs.player.R;

/**
 * Rectangle or other shape with optional fill and stroke, taking colors and stroke width as
 * resource ids and resolving them here.
 */
public class StrokeGradientDrawable extends GradientDrawable
{
    /**
     * @param color color resources id
     */
    public StrokeGradientDrawable(int color)
    {
        this(color, 0);
    }

    /**
     * @param color color resources id
     * @param corner dimension of radius
     */
    public StrokeGradientDrawable(int color, float corner)
    {
        this(color, corner, corner, corner, corner);
    }

    /**
     * @param color color resources id
     * @param stokeWidth dimension id
     * @param strokeColor color resources id
     * @param corner dimension of radius
     */
    public StrokeGradientDrawable(int color, int stokeWidth, int strokeColor, float corner)
    {
        this(GradientDrawable.RECTANGLE, color, stokeWidth, strokeColor, corner, corner, corner, corner);
    }

    /**
     * @param color color resources id
     * @param corner dimension radius
     */
    public StrokeGradientDrawable(int shape, int color, int stokeWidth, int strokeColor, float corner)
    {
        this(shape, color, stokeWidth, strokeColor, corner, corner, corner, corner);
    }

    /**
     * @param color color resources id
     * @param leftTopCorner dimension radius
     * @param rightTopCorner dimension radius
     * @param rightBottomCorner dimension radius
     * @param leftBottomCorner dimension radius
     */
    public StrokeGradientDrawable(int color, float leftTopCorner, float rightTopCorner, float rightBottomCorner, float leftBottomCorner)
    {
        // This variant always adds the default exercise stroke, width and color taken from
        // resources.
        this(GradientDrawable.RECTANGLE, color, R.dimen.ocs_exe_bg_stoke_width, R.color.ocs_exe_text_bg_stoke, leftTopCorner,
                rightTopCorner, rightBottomCorner, leftBottomCorner);
    }

    /**
     * @param color color resources id
     * @param leftTopCorner dimension radius
     * @param rightTopCorner dimension radius
     * @param rightBottomCorner dimension radius
     * @param leftBottomCorner dimenstion radius
     */
    public StrokeGradientDrawable(int shape, int color, int stokeWidth, int strokeColor, float leftTopCorner, float rightTopCorner,
                                  float rightBottomCorner, float leftBottomCorner)
    {
        final Context ctx = App.getInstance().getContext();
        // A color id of 0 or less means no fill is set.
        if (color > 0)
            setColor(ctx.getResources().getColor(color));

        // The stroke width is a dimension resource id, resolved to pixels and truncated to an int.
        if (stokeWidth > 0)
            setStroke((int)ctx.getResources().getDimension(stokeWidth), strokeColor > 0 ? ctx.getResources().getColor(strokeColor) : strokeColor);

        setShape(shape);
        // Each corner radius appears twice, as x and y, in clockwise order from top-left.
        setCornerRadii(new float[]
                { leftTopCorner, leftTopCorner, rightTopCorner, rightTopCorner, rightBottomCorner, rightBottomCorner, leftBottomCorner, leftBottomCorner });
    }
}
