/*
 * A LinearLayout whose measured height can be capped at a set maximum, and which reports each
 * layout pass to an optional listener and to the debug log.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.proto.Logger;

public class ComputeSizeLinearLayout extends LinearLayout {
    private OnRichTextLayoutListener mOnRichTextLayoutListener;
	/**
	 * Marks that no cap is set, so the parent's height spec is passed on unchanged.
	 */
	public static final int INVALIDATE_HEIGHT = -1;
	private int mDisplayMaxHeight = INVALIDATE_HEIGHT;
	
	public ComputeSizeLinearLayout(Context context) {
		super(context);
	}
	
	public ComputeSizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ComputeSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Called after the superclass has placed the children, so the listener receives the final
        // bounds.
        if(mOnRichTextLayoutListener != null){
            mOnRichTextLayoutListener.onViewLayout(l, t, r, b);
        }
        Logger.d(getClass().getName(), String.format("onLayout : l:%d; t: %d; r:%d; b:%d; changed:%b", l, t, r, b, changed));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a cap of 300, the height spec becomes AT_MOST 300, so the layout may be shorter but
		// never taller than 300 pixels.
		super.onMeasure(widthMeasureSpec,
				mDisplayMaxHeight != INVALIDATE_HEIGHT ? MeasureSpec.makeMeasureSpec(mDisplayMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }

	public void setDisplayMaxHeight(int maxHeight) {
		this.mDisplayMaxHeight = maxHeight;
		// Children are asked to lay out again as well, so they are remeasured against the new cap.
		final int childCount = getChildCount();
		for (int i=0; i<childCount; i++) {
			getChildAt(i).requestLayout();
		}
		requestLayout();
		invalidate();
	}

    public void setOnRichTextLayoutListener(OnRichTextLayoutListener onRichTextLayoutListener) {
        this.mOnRichTextLayoutListener = onRichTextLayoutListener;
    }

    public interface OnRichTextLayoutListener{
        void onViewLayout(int l, int t, int r, int b);
    }
}
