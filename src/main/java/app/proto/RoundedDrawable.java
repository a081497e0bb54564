/*
 * Draws a bitmap through a BitmapShader clipped to a round rect the size of the drawable's bounds.
 * Each bounds or scale-type change rebuilds the shader's matrix in updateShader, which either
 * stretches the bitmap or scales it evenly to cover the bounds and centres it. draw then only
 * paints the stored rect with the stored radius, and alpha and colour filter go straight to the
 * shared paint.
 */
package app.proto;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A bitmap drawn with rounded corners; FIT_XY stretches it over the bounds, any other scale type
 * centres it, cropped to fill them.
 */
public class RoundedDrawable extends Drawable {

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF drawRect = new RectF();
    private final Matrix matrix = new Matrix();
    private float cornerRadius;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    public static RoundedDrawable create(Bitmap bitmap) {
        return bitmap == null ? null : new RoundedDrawable(bitmap);
    }

    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The constructor needs a non-null bitmap; create turns a null bitmap into a null drawable
        // instead.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidateSelf();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        // The matrix depends on the scale type, so it is rebuilt for the current bounds. The
        // radius is read only in draw, so its setter just redraws.
        updateShader(getBounds());
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateShader(bounds);
    }

    private void updateShader(Rect bounds) {
        drawRect.set(bounds);
        // For a 100x50 bitmap in 200x200 bounds, sx is 2 and sy is 4; FIT_XY scales by exactly
        // these, so the image is distorted.
        float sx = bounds.width() / (float) bitmap.getWidth();
        float sy = bounds.height() / (float) bitmap.getHeight();
        matrix.reset();
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            matrix.setScale(sx, sy);
        } else {
            // The larger factor makes the image cover both sides: with 4, the 100x50 bitmap
            // becomes 400x200 and is shifted by (200-400)/2 = -100 in x and 0 in y, cropping 100
            // pixels off each side.
            float scale = Math.max(sx, sy);
            matrix.setScale(scale, scale);
            matrix.postTranslate((bounds.width() - bitmap.getWidth() * scale) / 2f,
                    (bounds.height() - bitmap.getHeight() * scale) / 2f);
        }
        // The shader matrix works in canvas coordinates, so the image is moved to the bounds'
        // origin last, after centring.
        matrix.postTranslate(bounds.left, bounds.top);
        paint.getShader().setLocalMatrix(matrix);
    }

    @Override
    public void draw(Canvas canvas) {
        // Before the first bounds change drawRect is empty and nothing is painted.
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, so the drawable is not reported opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
