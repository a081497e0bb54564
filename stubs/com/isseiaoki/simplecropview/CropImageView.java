// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.CropImageView: an ImageView whose crop frame is the largest centred
// rectangle of the set ratio (the whole image when none is set); cropAsync cuts that frame out of the bitmap on a worker thread.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;

/**
 * Unlike the library's view, which draws a crop frame with handles that the user can move and
 * resize, this stub draws nothing over the image and always crops the largest centred frame of the
 * set ratio.
 */
public class CropImageView extends ImageView {
    private int ratioX;
    private int ratioY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        invalidate();
    }

    public void cropAsync(final CropCallback callback) {
        final Bitmap source = currentBitmap();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (source == null) {
                        throw new IllegalStateException("no image to crop");
                    }
                    final Bitmap cropped = crop(source);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(cropped);
                        }
                    });
                } catch (final RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }, "CropImageView").start();
    }

    private Bitmap currentBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private Bitmap crop(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (ratioX <= 0 || ratioY <= 0) {
            return Bitmap.createBitmap(source);
        }
        int cropW = w;
        int cropH = w * ratioY / ratioX;
        if (cropH > h) {
            cropH = h;
            cropW = h * ratioX / ratioY;
        }
        return Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }
}
