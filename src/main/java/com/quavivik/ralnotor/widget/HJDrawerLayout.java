/*
 * Lets the user slide this layout's content sideways between two resting scroll offsets: 0
 * (closed) and mWidth, a fixed 45 dp (open). onInterceptTouchEvent watches each gesture and
 * switches to dragging once horizontal travel passes the touch slop in a direction that changes
 * state. onTouchEvent then scrolls by each move delta and, on release, picks a target from fling
 * velocity or from position. snapToScreen animates to that target with mScroller, which
 * computeScroll advances frame by frame, and reports the target to the listener. The two touch
 * methods share mScrollState, the touch baselines and the velocity tracker.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import app.proto.DensityUtils;

public class HJDrawerLayout extends LinearLayout{
    //向内部的动作
	public static final int DRAWER_OPEN = 1;
	 //远离内部的动作
	public static final int DRAWER_CLOSE = 0;
	
	private static final int INVALID_POINTER = -1;
	
	/**
	 * Open offset in dp, converted to pixels into mWidth.
	 */
	private static final int SCREEN_WIDTH = 45;
	/**
	 * Indicates that the user is not dragging the drawer.
	 */
	private static final int SCROLL_STATE_IDLE = 0;

	/**
	 * Indicates that the drawer is currently being dragged by the user.
	 */
	private static final int SCROLL_STATE_DRAGGING = 1;

    /**
     * Fling threshold in pixels per second, compared on release with the tracker's x velocity.
     */
    private static final int SNAP_VELOCITY = 600;
    /**
     *  系统认定的最小滑动距离（px），
     *  当 mCurrentTouchX 与 mInitialTouchX 的差值大于该值且需要拦截时，进入拖动状态
     */
    private int mTouchSlop;

    private Scroller mScroller;
    
    private VelocityTracker mVelocityTracker;

    private OnViewChangeListener mListener;
    
    private int mCurrentTouchX;
    
    private int mInitialTouchX;
    
    /**
     * 当前屏幕  展开：1； 关闭 ：0；
     */
    private int mCurScreen;
    
    /**
     * 实际要滑动的px宽度
     */
    private int mWidth;
    
    /**
     *  某些特殊的情况下(快速的向右滑动时) mInitialTouchX值并不是总是相同的，需要使用该变量对其实际的值进行替代，
     *  当 mCurrentTouchX  - mMovedDistance 的时候增大的时候替换为 mCurrentTouchX 
     */
    private int mMovedDistance;
    
    
    /**
     * All three constructors set up the same scroller, open width and touch slop.
     */
    public HJDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mWidth = DensityUtils.dpToPx(context, SCREEN_WIDTH);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    
    public HJDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mWidth = DensityUtils.dpToPx(context, SCREEN_WIDTH);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    
    public HJDrawerLayout(Context context) {
    	super(context);
    	mScroller = new Scroller(context);
        mWidth = DensityUtils.dpToPx(context, SCREEN_WIDTH);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

    /**
     * Toggles based on mCurScreen, the last snap target, not on the current scroll offset.
     */
    public void openOrClose() {
    	if (mCurScreen == DRAWER_OPEN) {
    		snapToScreen(DRAWER_CLOSE);
    	} else {
    		snapToScreen(DRAWER_OPEN);
    	}
    }
    
    public void setOnViewChangeListener(OnViewChangeListener l) {
        mListener = l;
    }
    
    /**
     * 根据当前已移动的距离的位置，显示并切换到目标位置
     */
    private void snapToDestination() {
        // The drawer opens once it has scrolled past a third of the width. With mWidth 90, 2*90/3
        // is 60. scrollX 30 gives 90/90 = 1 (open), and 29 gives 89/90 = 0 (closed). Results
        // outside 0..1 are clamped by snapToScreen.
        final int screenWidth = mWidth;
        final int scrollX = getScrollX();
        final int destScreen = (scrollX + screenWidth*2 / 3) / screenWidth;
        snapToScreen(destScreen);
    }
    
    private void snapToScreen(int whichScreen) {
    	// Any value below 1 maps to closed; any other value maps to open.
    	if (whichScreen < DRAWER_OPEN) {
    		whichScreen = 0;
    	} else {
    		whichScreen = 1;
    	}
        // If the content is already at the target, no scroll starts and mCurScreen is left
        // unchanged, but the listener is still notified.
        if (getScrollX() != (whichScreen * mWidth)) {
            final int delta = whichScreen*mWidth - getScrollX();
            // The duration is twice the distance in milliseconds, so a 90 px move takes 180 ms.
            mScroller.startScroll(getScrollX(), 0,
                    delta, 0, Math.abs(delta) * 2);
            mCurScreen = whichScreen;
            invalidate();    // Redraw the layout
        }
        if (null != mListener) {
            mListener.OnViewChange(whichScreen);
        }
    }
    
    /**
     * 是否需要拦截
     */
    private boolean isIntercept() {
    	// A positive difference means the finger moved right. Closed content can't scroll further
    	// right and open content can't scroll further left, so those drags are left to the
    	// children.
    	if ((mCurrentTouchX - mInitialTouchX > 0
                && mCurScreen == 0)
                || (mCurrentTouchX - mInitialTouchX < 0
                        && mCurScreen == 1)) {
    		
    		return false;
    	}
    	return true;
    }
    
    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and posts another redraw until the scroll
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The tracker is obtained lazily in the touch methods, so it may still be null here.
        if (null != mVelocityTracker) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
    
    private int mScrollState;
	private int mScrollPointerId = INVALID_POINTER;
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
    	final int action = MotionEventCompat.getActionMasked(ev);
		final int actionIndex = MotionEventCompat.getActionIndex(ev);
		
		if (null == mVelocityTracker) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		// Every event is fed to the tracker, intercepted or not, so a velocity is ready on release
		// in onTouchEvent.
		mVelocityTracker.addMovement(ev);
		
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			mInitialTouchX = (int) ev.getX();
			// mMovedDistance starts at the down position; onTouchEvent measures its drag limit
			// from it.
			mMovedDistance = mInitialTouchX;
			 // A touch during a snap animation stops the content where it is.
			 if (!mScroller.isFinished()) {
		            mScroller.abortAnimation();
		        }
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			mCurrentTouchX = (int) ev.getX();
			final int xDiff = Math.abs(mCurrentTouchX - mInitialTouchX);
			// Once dragging is set, this event and later ones return true, so the rest of the
			// gesture goes to onTouchEvent.
			if (xDiff > mTouchSlop && isIntercept()) {
				mScrollState = SCROLL_STATE_DRAGGING;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			mVelocityTracker.clear();
			mScrollState = SCROLL_STATE_IDLE;
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			mScrollState = SCROLL_STATE_IDLE;
			if (null != mVelocityTracker) {
				mVelocityTracker.clear();
			}
			snapToDestination();
			break;
		}

		case MotionEventCompat.ACTION_POINTER_UP:
            // If the tracked pointer lifts, tracking moves to the other of the first two indices.
            // The baseline resets to that pointer's x, so no jump is scrolled.
            int newIndex = 0;
            if(actionIndex == 0)newIndex = 1;
			
			if (MotionEventCompat.getPointerId(ev, actionIndex) == mScrollPointerId) {
				mScrollPointerId = MotionEventCompat.getPointerId(ev, newIndex);
                mCurrentTouchX = (int) MotionEventCompat.getX(ev, newIndex);
                mInitialTouchX = mCurrentTouchX;
			}
			break;
		
		case MotionEventCompat.ACTION_POINTER_DOWN: {
			// A new finger becomes the tracked pointer, and its x becomes the baseline.
			mScrollPointerId = MotionEventCompat.getPointerId(ev, actionIndex);
            mCurrentTouchX = (int) MotionEventCompat.getX(ev, actionIndex);
            mInitialTouchX = mCurrentTouchX;
		}
			break;
		default:
			break;
		}
		
		if (mScrollState == SCROLL_STATE_DRAGGING) {
            return true;
        }
		
		return false;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	final int action = MotionEventCompat.getActionMasked(ev);
		final int actionIndex = MotionEventCompat.getActionIndex(ev);
		
		if (null == mVelocityTracker) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			mInitialTouchX = (int) ev.getX();
			if (!mScroller.isFinished()) {
	            mScroller.abortAnimation();
	        }
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			mCurrentTouchX = (int) ev.getX();
			// moveX is positive when the finger moves left, which scrolls the content toward the
			// open offset. The baseline is reset after each move, so scrolling is incremental.
			final int moveX = mInitialTouchX - mCurrentTouchX;
			//最后移动过的
			final int offset = mCurrentTouchX - mMovedDistance;  
			// mMovedDistance advances only on a leftward step, and only to an x further right than
			// its current value.
			if (moveX > 0 && offset > 0) {
				mMovedDistance = mCurrentTouchX;
			}
			final int xDiff = Math.abs(offset);
			// Scrolling stops once the finger is mWidth or more from mMovedDistance. For example,
			// with mWidth 90 and mMovedDistance 200, a move to x 290 scrolls nothing.
			if (mScrollState == SCROLL_STATE_DRAGGING && xDiff < mWidth)
				scrollBy(moveX, 0);
			
			mInitialTouchX = mCurrentTouchX;
			break;
		}
		case MotionEvent.ACTION_UP: {
			mScrollState = SCROLL_STATE_IDLE;
			// Velocity is in pixels per second; a positive value means the finger is moving right.
			mVelocityTracker.computeCurrentVelocity(1000);
			int initialVelocity = (int) mVelocityTracker.getXVelocity();
			//求出速度后清除；
			mVelocityTracker.clear();
			
			// A fast rightward fling closes an open drawer, and a fast leftward fling opens a
			// closed one; otherwise the position decides.
			if ((initialVelocity > SNAP_VELOCITY) && (mCurScreen > 0)) {
				snapToScreen(mCurScreen - 1);
                return true;
            } else if ((initialVelocity < -SNAP_VELOCITY)
                    && (mCurScreen < 1)) {
            	snapToScreen(mCurScreen + 1);
            	return true;
            }
			snapToDestination();
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			mScrollState = SCROLL_STATE_IDLE;
			if (null != mVelocityTracker) {
				mVelocityTracker.clear();
			}
			snapToDestination();
			break;
		}

		case MotionEventCompat.ACTION_POINTER_UP:
            int newIndex = 0;
            if(actionIndex == 0)newIndex = 1;
			
			if (MotionEventCompat.getPointerId(ev, actionIndex) == mScrollPointerId) {
				mScrollPointerId = MotionEventCompat.getPointerId(ev, newIndex);
                mInitialTouchX = mCurrentTouchX = (int) MotionEventCompat.getX(ev, newIndex);
			}
			break;
		
		case MotionEventCompat.ACTION_POINTER_DOWN: {
			mScrollPointerId = MotionEventCompat.getPointerId(ev, actionIndex);
            mInitialTouchX = mCurrentTouchX = (int) MotionEventCompat.getX(ev, actionIndex);
		}
			break;
		default:
			break;
		}
		// Always consumes the event, so the later events of the gesture keep arriving here.
		return true;
    }

    public interface OnViewChangeListener {
        public void OnViewChange(int view);
    }
}
