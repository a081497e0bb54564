/*
 * Draws up to visibleItemCount texts around selectedPosition: the selected one is black at the
 * vertical middle, the rest grey. The selection is the only scroll state. A drag recomputes it
 * from the finger's distance since ACTION_DOWN, clamps it to the data and redraws, with no fling
 * or animation. The listener is told on ACTION_UP or ACTION_CANCEL even when the selection did not
 * move.
 */
package com.quavivik.ralnotor.widget.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: the selected one sits in the middle, visibleItemCount rows are
 * shown, and a drag moves the selection by one row per row height. The listener hears the item
 * under the middle line when the finger lifts.
 */
public class WheelPicker extends View {

    /** One entry of the wheel: the text it shows. */
    public interface WheelDataElement {
        String getElementStr();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, WheelDataElement data, int position);
    }

    /**
     * This is the view's own copy of the caller's list, so later changes to that list are not seen
     * until setData runs again.
     */
    private final List<WheelDataElement> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int visibleItemCount = 5;
    private int selectedPosition;
    private OnItemSelectedListener listener;
    private float downY;
    private int downPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public void setData(List<? extends WheelDataElement> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // On an empty list, data.size() - 1 is -1, min gives -1, and max brings it back to 0.
        // onDraw skips the missing row and onTouchEvent returns early, so position 0 is never
        // read.
        selectedPosition = Math.max(0, Math.min(selectedPosition, data.size() - 1));
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // At 16sp on a screen with scaledDensity 2, the text is 32 px and a row is 64 px.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is row height times visible count, kept unless the parent's spec is
        // exact or smaller.
        int height = resolveSize((int) (rowHeight() * visibleItemCount), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        // An even count draws one extra row: with 4, half is 2 and rows -2 to 2 are drawn.
        int half = visibleItemCount / 2;
        for (int i = -half; i <= half; i++) {
            int position = selectedPosition + i;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of descent plus ascent (ascent is negative) centres the glyphs on
            // the row's middle instead of putting the baseline there.
            float baseline = centerY + i * row - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(position).getElementStr(), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedPosition;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging down moves to earlier items. With 64 px rows, a 100 px downward drag
                // rounds 1.5625 to 2, giving downPosition - 2 before clamping.
                setSelectedItemPosition(downPosition - Math.round((event.getY() - downY) / rowHeight()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
