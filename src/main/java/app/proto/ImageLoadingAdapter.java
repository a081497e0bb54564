/*
 * Gives empty bodies to the started, cancelled and failed callbacks and to onFailure, so
 * subclasses need only onLoadingComplete. Because onLoadingFailed is empty here, onFailure is not
 * reached through it.
 */
package app.proto;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public abstract class ImageLoadingAdapter extends FailureForwardingListener {

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onFailure(String imageUri, View view) {

	}
}
