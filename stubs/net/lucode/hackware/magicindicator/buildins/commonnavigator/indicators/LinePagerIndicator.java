// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line under the current tab, moving with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode;
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private float yOffset;
    private float xOffset;
    private List<Integer> colors;
    private List<PositionData> positions;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public Paint getLinePaint() {
        return linePaint;
    }

    public RectF getLineRect() {
        return lineRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, linePaint);
    }

    private float left(PositionData d) {
        if (mode == MODE_MATCH_EDGE) {
            return d.mLeft + xOffset;
        }
        if (mode == MODE_WRAP_CONTENT) {
            return d.mContentLeft + xOffset;
        }
        return d.mLeft + (d.width() - lineWidth) / 2;
    }

    private float right(PositionData d) {
        if (mode == MODE_MATCH_EDGE) {
            return d.mRight - xOffset;
        }
        if (mode == MODE_WRAP_CONTENT) {
            return d.mContentRight - xOffset;
        }
        return d.mLeft + (d.width() + lineWidth) / 2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        if (colors != null && !colors.isEmpty()) {
            // The color is picked by position alone, so it jumps at the page change.
            // MagicIndicator blends the current and next colors by positionOffset.
            linePaint.setColor(colors.get(position % colors.size()));
        }
        // Both edges move linearly with positionOffset. MagicIndicator runs the offset through
        // start and end interpolators, which are linear unless set.
        lineRect.left = left(current) + (left(next) - left(current)) * positionOffset;
        lineRect.right = right(current) + (right(next) - right(current)) * positionOffset;
        lineRect.bottom = getHeight() - yOffset;
        lineRect.top = lineRect.bottom - lineHeight;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
