/*
 * A ViewPager whose touch paging can be switched off: while mScrollEnable is false, both touch
 * hooks return false without calling ViewPager, so swipes neither start nor continue a drag.
 * Paging from code does not pass through these hooks.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollableViewPager extends ViewPager{
	/**
	 * Defaults to true, so the pager behaves as a plain ViewPager until setScrollEnable(false).
	 */
	private  boolean mScrollEnable = true;
	public NoScrollableViewPager(Context context){
		super(context);
	}
	public NoScrollableViewPager(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev){
		if (!mScrollEnable){
			// Returning false leaves the event unconsumed here, so it goes back up to the parent.
			return false;
		}
		return super.onTouchEvent(ev);

	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
		if (!mScrollEnable){
			// Not intercepting leaves touches to the page's child views.
			return  false;
		}
		return  super.onInterceptTouchEvent(ev);

	}

	public boolean isScrollEnable(){
		return mScrollEnable;
	}

	public void setScrollEnable(boolean scrollEnable){
		this.mScrollEnable = scrollEnable;
	}
}
