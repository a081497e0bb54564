/*
 * Adapts the head-picture loader to the ImageLoadCallback interface. Display options are built
 * once in the constructor from that loader's default factory, and each loadImage request is
 * forwarded to the same loader. Completion maps to onSuccess, and both failure and cancellation
 * map to onFailure. A null callback is allowed and makes the request fire-and-forget.
 */
package app.proto;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DefaultImageLoadTask implements ImageLoadTask {

    private DisplayImageOptions displayOptions;

    public DefaultImageLoadTask() {
        super();
        displayOptions = ImageLoaderHelper.getHeadPicLoader().createDefaultOptions();
    }

    @Override
    public void loadImage(String imagePath, final ImageLoadCallback callback) {
        ImageLoaderHelper.getHeadPicLoader().loadImage(imagePath, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (callback != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                // Cancellation is reported exactly like a failure, so callers cannot tell the two
                // apart.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
