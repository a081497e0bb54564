/*
 * FrameLayout that, while drag is enabled, takes every touch from its children and moves itself
 * inside its parent by rewriting its own left and top margins. A touch that never moves more than
 * 8 pixels is turned into performClick. A static helper searches a view tree for the first visible
 * SurfaceView and re-attaches it with new z-order flags.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DragView extends FrameLayout {
	private boolean dragEnabled = false;

	public DragView(Context context) {
		super(context);
		init();
	}

	public DragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setDragEnabled(boolean enabled) {
		this.dragEnabled = enabled;
	}

	public boolean isDragEnabled() {
		return this.dragEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While enabled this intercepts from ACTION_DOWN on, so child views never receive touch
		// events.
		return this.dragEnabled;
	}

	private void init() {
	}

	ViewGroup.MarginLayoutParams layoutParams;
	int parentWidth;
	int parentHeight;
	float downRawX;
	float downRawY;
	int downLeftMargin;
	int downTopMargin;
	boolean moved = false;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With drag off or no children, returning false lets the gesture go to the views below.
		if (dragEnabled == false || getChildCount() == 0)
			return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.downRawX = event.getRawX();
				this.downRawY = event.getRawY();

				// The parent size and the starting margins are captured once per gesture; the
				// casts require a ViewGroup parent and MarginLayoutParams on this view.
				this.parentWidth = ((ViewGroup) getParent()).getWidth();
				this.parentHeight = ((ViewGroup) getParent()).getHeight();
				this.layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
				this.downLeftMargin = this.layoutParams.leftMargin;
				this.downTopMargin = this.layoutParams.topMargin;
				moved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Offsets use raw screen coordinates, because the view itself moves while the
				// finger does and its local coordinates would shift under the finger.
				int movedX = (int) (event.getRawX() - this.downRawX);
				int movedY = (int) (event.getRawY() - this.downRawY);

				// 移动太小的时候取消移动
				if (Math.abs(movedX) < 8)
					movedX = 0;
				if (Math.abs(movedY) < 8)
					movedY = 0;

				// Only the latest MOVE sets this, so a drag that returns to within 8 pixels of its
				// start leaves it false.
				moved = movedX != 0 || movedY != 0;

				int viewLeftMargin = downLeftMargin + movedX;
				int viewTopMargin = downTopMargin + movedY;

				// Margins are clamped to 0 through parent size minus own size; e.g. a 300-wide
				// view in a 1080-wide parent keeps its left margin between 0 and 780. If the view
				// is wider than the parent, the first branch wins and the margin becomes negative.
				if (viewLeftMargin > this.parentWidth - getWidth())
					viewLeftMargin = this.parentWidth - getWidth();
				else if (viewLeftMargin < 0)
					viewLeftMargin = 0;

				if (viewTopMargin > this.parentHeight - getHeight())
					viewTopMargin = this.parentHeight - getHeight();
				else if (viewTopMargin < 0)
					viewTopMargin = 0;

				// Only null if a MOVE arrives before any DOWN has stored the parameters.
				if (layoutParams == null)
					layoutParams = (MarginLayoutParams) getLayoutParams();

				layoutParams.leftMargin = viewLeftMargin;
				layoutParams.topMargin = viewTopMargin;
				requestLayout();
				postInvalidate();
				break;
			case MotionEvent.ACTION_UP:
				// A click needs the last MOVE to have been inside the dead zone and the release to
				// be within 8 pixels of the press on both axes.
				if (!moved && Math.abs(event.getRawX() - this.downRawX) < 8 && Math.abs(event.getRawY() - this.downRawY) < 8)
					performClick();
				break;
			default:
				break;
		}
		return true;

	}

	// 子视图中包含SurfaceView时，调整其图层顺序

	public void setSurfaceOnTop(boolean onTop) {
		applySurfaceOnTop(this, onTop);
	}

	/**
	 * 设置SurfaceView是否处于图层顶部
	 */
	public static boolean applySurfaceOnTop(ViewGroup vg, boolean onTop) {

		// Depth-first over visible children; a GONE child and its whole subtree are skipped, and
		// the search stops at the first SurfaceView found, returning true.
		for (int i = 0, cnt = vg.getChildCount(); i < cnt; i++) {
			View childView = vg.getChildAt(i);
			if (childView.getVisibility() == View.GONE) continue;

			if (childView instanceof SurfaceView) {
				// The surface is removed and added back so the new z-order flags take effect on
				// re-attach; it returns as the parent's last child.
				ViewGroup parent = (ViewGroup) ((SurfaceView) childView).getParent();

				// moveToFront
				parent.removeView((SurfaceView) childView);
				((SurfaceView) childView).setZOrderOnTop(onTop);
				((SurfaceView) childView).setZOrderMediaOverlay(onTop);
				parent.addView((SurfaceView) childView);
				return true;
			}

			if (childView instanceof ViewGroup) {
				if (applySurfaceOnTop((ViewGroup) childView, onTop))
					return true;
			}
		}
		return false;
	}
}
