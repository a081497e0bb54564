/*
 * Callback that receives the URL string of a clicked link.
 */
package com.quavivik.ralnotor.widget;

/**
 * 超链接点击监听
 */
public interface OnURLSpanClickListener {
	void onClick(String url);
}
