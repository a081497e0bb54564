/*
 * Routes the image loader's failure callback to a simpler onFailure that drops the FailReason,
 * leaving the other callbacks to subclasses.
 */
package app.proto;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public abstract class FailureForwardingListener implements ImageLoadingListener {

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		onFailure(imageUri, view);
	}
	
	public abstract void onFailure(String imageUri, View view);
}
