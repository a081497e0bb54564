/*
 * Transparent-filled GradientDrawable that draws a panel border: solid, dashed with fixed 5 dp
 * dashes and 2 dp gaps, or dotted with dash and gap both equal to the stroke width. The shorter
 * constructors use shape 0 and either one radius for every corner or no rounding.
 */
package app.proto;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.quavivik.ocs.player.djinni.DynamicPanelLineType;

public class PanelLineDrawable extends GradientDrawable
{
    public PanelLineDrawable(int strokeWidth, int strokeColor, DynamicPanelLineType lineType)
    {
        this(0, strokeWidth, strokeColor, 0, 0, 0, 0, lineType);
    }

    public PanelLineDrawable(int strokeWidth, int strokeColor, float radius, DynamicPanelLineType lineType)
    {
        this(0, strokeWidth, strokeColor, radius, radius, radius, radius, lineType);
    }

    public PanelLineDrawable(int shape, int strokeWidth, int strokeColor, float leftTopRadius, float rightTopRadius, float rightBottomRadius, float leftBottomRadius, DynamicPanelLineType lineType)
    {
        final Context ctx = App.getInstance().getContext();
        int mWidth = 0;
        int mGap = 0;
        setColor(ctx.getResources().getColor(android.R.color.transparent));
        // A zero or negative width skips the stroke; any other line type leaves dash width 0,
        // which draws a solid line.
        if (strokeWidth > 0)
        {
            if (lineType == DynamicPanelLineType.DASHED)
            {
                mWidth = DensityUtils.toPixels(ctx, 5.0F);
                mGap = DensityUtils.toPixels(ctx, 2.0F);
            }
            else if (lineType == DynamicPanelLineType.DOTTED)
            {
                mWidth = strokeWidth;
                mGap = strokeWidth;
            }
            setStroke(strokeWidth, strokeColor, mWidth, mGap);
        }

        setShape(shape);
        // GradientDrawable takes eight values, an x and y radius for each corner, clockwise from
        // top-left.
        setCornerRadii(new float[] {
                leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius
        });
    }
}
