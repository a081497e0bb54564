/*
 * Gives a TabHost tab an empty placeholder View with zero minimum size, built fresh for each call
 * from the stored context. The tag argument is ignored.
 */
package com.quavivik.framework.app;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 一个空的ContentFactory，不作实际用处，只返回一个空View。
 * 
 *
 */
public class DumpTabContentFactory implements TabHost.TabContentFactory {

	private Context context;

	public DumpTabContentFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(this.context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
