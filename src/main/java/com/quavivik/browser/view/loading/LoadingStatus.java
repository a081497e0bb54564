/*
 * Loading states a page can report, each paired with a fixed integer code from getStatus.
 */
package com.quavivik.browser.view.loading;

public enum LoadingStatus {
	
	STATUS_GONE(0),
	
	STATUS_LOADING(1),
	
	STATUS_ERROR(2),

	STATUS_FULL_ERROR(3),
	;
	
	private LoadingStatus(int status) {
		this.mStatus = status;
	}
	
	private int mStatus;
	
	public int getStatus() {
		return mStatus;
	}
}
