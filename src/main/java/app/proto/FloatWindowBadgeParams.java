/*
 * Holds a badge's size and four margins in dp and converts them into FrameLayout parameters
 * anchored to the top-right corner. Values are stored as given with no range checks, and every
 * field defaults to 0 until set. Conversion uses the display density of the Context passed to
 * toLayoutParams, so the same values give different pixel sizes on different screens.
 */
package app.proto;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatWindowBadgeParams {
    private int mWidth;
    private int mHeight;
    private int mRightMargin;
    private int mLeftMargin;
    private int mTopMargin;
    private int mBottomMargin;

    /**
     * The order is width, height, right, left, top, bottom, with the right margin before the left;
     * swapping them moves the badge.
     */
    public void setAll(int width, int height, int rightMargin, int leftMargin, int topMargin, int bottomMargin) {
        this.mWidth = width;
        this.mHeight = height;
        this.mRightMargin = rightMargin;
        this.mLeftMargin = leftMargin;
        this.mTopMargin = topMargin;
        this.mBottomMargin = bottomMargin;
    }

    public int getWidth() {
        return this.mWidth;
    }

    public void setWidth(int mWidth) {
        this.mWidth = mWidth;
    }

    public int getHeight() {
        return this.mHeight;
    }

    public void setHeight(int mHeight) {
        this.mHeight = mHeight;
    }

    public int getRightMargin() {
        return this.mRightMargin;
    }

    public void setRightMargin(int mRightMargin) {
        this.mRightMargin = mRightMargin;
    }

    public int getLeftMargin() {
        return this.mLeftMargin;
    }

    public void setLeftMargin(int mLeftMargin) {
        this.mLeftMargin = mLeftMargin;
    }

    public int getTopMargin() {
        return this.mTopMargin;
    }

    public void setTopMargin(int mTopMargin) {
        this.mTopMargin = mTopMargin;
    }

    public int getBottomMargin() {
        return this.mBottomMargin;
    }

    public void setBottomMargin(int mBottomMargin) {
        this.mBottomMargin = mBottomMargin;
    }

    /**
     * Every dimension and margin passes through BuoyScreenUtils.dpToPx with the same Context, so
     * no stored value is treated as pixels.
     */
    public FrameLayout.LayoutParams toLayoutParams(Context context) {
        // 53 = Gravity.TOP | Gravity.RIGHT
        FrameLayout.LayoutParams result = new FrameLayout.LayoutParams(BuoyScreenUtils.dpToPx(context, this.getWidth()),
                BuoyScreenUtils.dpToPx(context, this.getHeight()), 53);
        // With top-right gravity, the right and top margins set the offset from that corner.
        result.rightMargin = BuoyScreenUtils.dpToPx(context, this.getRightMargin());
        result.leftMargin = BuoyScreenUtils.dpToPx(context, this.getLeftMargin());
        result.topMargin = BuoyScreenUtils.dpToPx(context, this.getTopMargin());
        result.bottomMargin = BuoyScreenUtils.dpToPx(context, this.getBottomMargin());
        return result;
    }

    @Override
    public String toString() {
        return "FloatWindowBadgeParams[" + "width=" + this.mWidth + ",height=" + this.mHeight + ",rightMargin=" + this.mRightMargin + ",leftMargin=" + this.mLeftMargin + ",topMargin=" + this.mTopMargin + ",bottomMargin=" + this.mBottomMargin;
    }
}
