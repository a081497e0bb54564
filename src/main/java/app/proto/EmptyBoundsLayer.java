/*
 * Base-layer subclass that takes no area and draws nothing.
 */
package app.proto;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.Layer;

class EmptyBoundsLayer extends BaseLayer {

    EmptyBoundsLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }


    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        // The parent's bounds work still runs first, then its result is replaced by an empty
        // rectangle.
        outBounds.set(0,0,0,0);
    }

    @Override
    void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    }
}
