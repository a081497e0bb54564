// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifDrawable (native decoder): shows the GIF's first frame, decoded by BitmapFactory, with rounded corners.
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes only the first frame with BitmapFactory and draws it with rounded corners, stretched to
 * the bounds. The library's GifDrawable plays every frame and rejects data that is not a GIF. This
 * stub never animates and accepts any image BitmapFactory can decode.
 */
public class GifDrawable extends Drawable {
    private final Bitmap firstFrame;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private float cornerRadius;

    public GifDrawable(File file) throws IOException {
        this(new FileInputStream(file));
    }

    public GifDrawable(AssetFileDescriptor afd) throws IOException {
        this(afd.createInputStream());
    }

    private GifDrawable(InputStream in) throws IOException {
        try {
            firstFrame = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (firstFrame == null) {
            throw new IOException("not a decodable image");
        }
        paint.setShader(new BitmapShader(firstFrame, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(getBounds().width() / (float) firstFrame.getWidth(), getBounds().height() / (float) firstFrame.getHeight());
        canvas.drawRoundRect(new RectF(0, 0, firstFrame.getWidth(), firstFrame.getHeight()), cornerRadius, cornerRadius, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** The bytes the decoded first frame holds. */
    public long getAllocationByteCount() {
        return firstFrame.getByteCount();
    }

    /** One still frame: there is no animation to start or pause. */
    public void start() {
    }

    public void pause() {
    }
}
