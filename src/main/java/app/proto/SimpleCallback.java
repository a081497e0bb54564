/*
 * Callback with one no-argument method, onRelease.
 */
package app.proto;

public interface SimpleCallback {
	
	/**
	 * 回调
	 */
	public void onRelease();
	
}
