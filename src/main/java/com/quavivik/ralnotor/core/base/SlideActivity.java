/*
 * An activity base that adds swipe-right-to-go-back, when isSwipeBackEnabled allows it, by
 * attaching an inflated SwipeBackLayout. It also overrides the transitions for starting activities
 * and going back with slide animations.
 */
package com.quavivik.ralnotor.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;

import com.quavivik.ralnotor.core.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.SwipeBackLayout;

/**
 * 继承自 {@link SlideActivity} 的Activity支持右滑返回.
 */
public class SlideActivity extends AbstractActivity {

	protected SwipeBackLayout swipeBackLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // Window features must be requested before any content is set, so this comes before
	    // super.onCreate.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (isSwipeBackEnabled()) {
			swipeBackLayout = (SwipeBackLayout) LayoutInflater.from(this).inflate(R.layout.cc_core_activity_slide_base, null);
			swipeBackLayout.attachToActivity(this);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// The new screen slides in from the right while this one stays in place.
		overridePendingTransition(R.anim.cc_core_base_slide_right_in,
				R.anim.cc_core_base_slide_remain);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// 0 means the screen being returned to gets no enter animation; only this one slides out
		// to the right.
		overridePendingTransition(0, R.anim.cc_core_base_slide_right_out);
	}
	
	/**
	 * 子类可以重写的属性, 决定子类是否支持右滑返回.
	 */
	public boolean isSwipeBackEnabled() {
		// A subclass returning false skips the swipe layout, and swipeBackLayout then stays null.
		return true;
	}
}
