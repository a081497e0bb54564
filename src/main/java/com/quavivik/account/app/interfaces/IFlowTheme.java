/*
 * Declares a theme contract giving a size and a color, optionally chosen by status and view.
 */
package com.quavivik.account.app.interfaces;

import android.view.View;

public interface IFlowTheme {
	public enum Status {
		NORMAL,GRAY,SPLASH,CUSTOM
	}
	int getSize();
	int getColor(Status status,View v);
	int getColor();
}
