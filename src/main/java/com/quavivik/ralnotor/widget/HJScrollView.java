/*
 * ScrollView that never scrolls by itself to bring a focused or requested child rectangle into
 * view.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HJScrollView extends ScrollView
{
	//屏蔽自动滚动
	public HJScrollView(Context context)
	{
		super(context);
	}

	//屏蔽自动滚动
	public HJScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	//屏蔽自动滚动
	public HJScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect)
	{
		// A zero delta leaves the scroll position unchanged; user scrolling still works.
		return 0;
	}
}
