/*
 * Turns each picker image request into a chat picture loader request and relays the loader's
 * start, complete and failure events to the picker's BitmapLoadCallback as onStart, onSuccess and
 * onFailure.
 */
package app.proto;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads the pictures of the photo picker with the chat picture loader.
 */
public class PhotoPickerListenerImpl implements ImageLoadListener {

    @Override
    public void loadImage(String uri, final BitmapLoadCallback callback) {
        // A new anonymous listener holds each request's callback; a cancelled load reaches the
        // callback as nothing, since onLoadingCancelled is not overridden.
        ImageLoaderHelper.getChatPicLoader().loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                callback.onStart();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onSuccess(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                callback.onFailure();
            }
        });
    }
}
