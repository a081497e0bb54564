/*
 * Shows loaded bitmaps through a drawable that paints a centered square crop of the bitmap,
 * stretched to the drawable's bounds, with rounded corners. display wraps each bitmap in a
 * RoundedDrawable. The drawable computes the crop once when it is built, rebuilds the shader
 * matrix whenever its bounds change, and draw fills a rounded rectangle with that shader. drawRect
 * stays empty until bounds are first set, so draw paints nothing before then.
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

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class CornerRadiusDisplayer implements BitmapDisplayer {
    protected final int cornerRadius;

    /**
     * @param cornerRadiusPixels Rounded corner radius (in pixels)
     */
    public CornerRadiusDisplayer(int cornerRadiusPixels) {
        this.cornerRadius = cornerRadiusPixels;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageView-backed targets are accepted; any other ImageAware gets an
        // IllegalArgumentException instead of a displayed image.
        if (imageAware instanceof ImageViewAware) {
            imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius));
        } else {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
    }

    public static class RoundedDrawable extends Drawable {

        protected final float cornerRadius;

        protected final RectF bitmapRect;
        protected final BitmapShader shader;

        protected final RectF drawRect = new RectF();

        protected final Paint paint;

        public RoundedDrawable(Bitmap bitmap, int cornerRadius) {
            this.cornerRadius = cornerRadius;

            // CLAMP on both axes repeats the edge pixels if the mapped shader area ever reaches
            // past the bitmap.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            bitmapRect = computeBitmapRect(bitmap);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The draw rectangle always starts at the canvas origin and takes only the width and
            // height of the bounds.
            drawRect.set(0, 0, bounds.width(), bounds.height());

            // Resize the original bitmap to fit the new bound
            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis on its own, so the square crop is stretched to fit non-square
            // bounds; for example, a 100x100 crop drawn into 200x100 bounds is scaled 2x across
            // and 1x down.
            shaderMatrix.setRectToRect(bitmapRect, drawRect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        // Centered square crop of the bitmap
        private RectF computeBitmapRect(Bitmap bitmap) {
            float x = 0, y = 0, right, bottom;

            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();

            right = bitmapWidth;
            bottom = bitmapHeight;

            // For a 200x100 bitmap the offset is 50, giving the crop (50,0,150,100). For a 100x300
            // bitmap y is 100, giving (0,100,100,200). A square bitmap keeps its full rectangle.
            if (bitmapWidth > bitmapHeight) {
                x = computeOffset(bitmapWidth, bitmapHeight);
                right = bitmapHeight + x;
            } else if (bitmapWidth < bitmapHeight) {
                y = computeOffset(bitmapWidth, bitmapHeight);
                bottom = bitmapWidth + y;
            }

            return new RectF(x, y, right, bottom);
        }

        /**
         * Returns half the absolute difference of the two lengths, or 0 when they are equal, so
         * the order of the arguments does not change the result.
         */
        private float computeOffset(float w1, float w2) {
            if (w1 > w2) {
                return (w1 - w2) / 2f;
            } else if (w1 < w2) {
                return (w2 - w1) / 2f;
            }
            return 0;
        }
    }
}
