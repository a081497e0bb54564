/*
 * Uses the OnDataAdapter to find where sections start. getItemOffsets reserves titleHeight above
 * each section's first row, onDraw paints that section's title into the gap, and onDrawOver paints
 * the first visible row's title at the top of the list, over the content. All three callbacks do
 * nothing until an adapter is set, and also while its isValidData returns true. Color and height
 * setters take effect on the next draw; a height change reaches the reserved gaps only on the next
 * layout.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a section title (the item's index tag, e.g. the first letter) above the first item of each
 * section, and keeps the current section's title pinned at the top of the list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gives the decoration the tag of each position. isValidData answers true when there is
     * nothing to decorate.
     */
    public interface OnDataAdapter {
        String getSuspensionTag(int position);

        boolean isValidData();

        int getCount();

        boolean isShowSuspension(int position);
    }

    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final int textPaddingLeft;
    /**
     * Height in pixels of every title band, 30 dp by default; it sets both the reserved gap and
     * the drawn band.
     */
    private int titleHeight;
    private OnDataAdapter adapter;

    public SuspensionDecoration(Context context) {
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public void setTitleTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTitleBgColor(int color) {
        bgPaint.setColor(color);
    }

    public void setTitleHeight(int height) {
        titleHeight = height;
    }

    public void setAdapter(OnDataAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A position starts a section when it shows a suspension and its tag differs from the one
     * before it.
     */
    private boolean isSectionStart(int position) {
        // Positions outside the data, such as -1 for a view without a position, and rows not
        // showing a suspension are never section starts.
        if (position < 0 || position >= adapter.getCount() || !adapter.isShowSuspension(position)) {
            return false;
        }
        String tag = adapter.getSuspensionTag(position);
        // A null or empty tag gives no title, so such rows get no gap either.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        // Only the previous row's tag is compared. With tags A, A, B the starts are positions 0
        // and 2, so rows 0 and 2 get a title band and row 1 does not.
        return position == 0 || !tag.equals(adapter.getSuspensionTag(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (adapter == null || adapter.isValidData()) {
            return;
        }
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (isSectionStart(position)) {
            // Only the top is offset, which pushes the row down by one title height.
            outRect.set(0, titleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (adapter == null || adapter.isValidData()) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (isSectionStart(position)) {
                // The band ends at the child's top less its top margin, which puts it in the gap
                // reserved above the row.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, left, right, bottom - titleHeight, bottom, adapter.getSuspensionTag(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // findFirstVisibleItemPosition exists only on LinearLayoutManager, so other layout
        // managers get no pinned title.
        if (adapter == null || adapter.isValidData() || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0 || position >= adapter.getCount() || !adapter.isShowSuspension(position)) {
            return;
        }
        String tag = adapter.getSuspensionTag(position);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The pinned band is drawn at the top padding at full height, wherever the next section's
        // title is, so that title passes under it rather than pushing it up.
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                parent.getPaddingTop(), parent.getPaddingTop() + titleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, bgPaint);
        textPaint.getTextBounds(tag, 0, tag.length(), textBounds);
        // The baseline sits half the spare height above the bottom: with a 90 px band and 30 px
        // text bounds, it is 30 px above the band's bottom.
        c.drawText(tag, left + textPaddingLeft, bottom - (titleHeight - textBounds.height()) / 2f, textPaint);
    }
}
