/*
 * Displays a drawable through a matrix that the user can pinch-zoom and drag, and reports long
 * presses and taps inside or outside the drawn image to a GestureCallback. After the first layout
 * with a drawable, onGlobalLayout fits and centers the image once and records its intrinsic size
 * for resetMatrix. onTouch first skips events that land on an optional intercept view. It then
 * passes each event to a GestureDetector, then to the ScaleGestureDetector whose onScale callback
 * zooms, and finally to drag handling that pans by the pointer centroid. Each change goes to the
 * shared imageMatrix, is kept in bounds by centerImage or constrainTranslation, and is applied
 * with setImageMatrix.
 */
package com.quavivik.ocs.playv5.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import app.proto.Logger;

public class OCSZoomImageView extends ImageView
        implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * onScale never lets the scale go above MAX_SCALE or below the smaller of MIN_SCALE and
     * fitScale, so an image fitted below 0.25 can still zoom back out to its fit.
     */
    public static final float MAX_SCALE = 10.0f;
    private static final float MIN_SCALE = 0.25f;

    private boolean animating;
    private Matrix imageMatrix;
    private ScaleGestureDetector scaleDetector;
    private boolean needsInitialFit = true;
    private float fitScale = 1.0f;
    private int touchSlop;
    private boolean touchSlopPassed;
    private float lastFocusX;
    private float lastFocusY;
    private int lastPointerCount;
    private boolean canScrollHorizontal;
    private boolean canScrollVertical;

    /**
     * Scratch buffer that getScale reuses, so reading the scale allocates nothing.
     */
    private float[] matrixValues = new float[9];

    private int imageWidth, imageHeight;

    private View interceptView;


    private GestureDetector gestureDetector;
    private GestureCallback gestureCallback;

    public OCSZoomImageView(Context context) {
        this(context, null);
    }

    public OCSZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageMatrix = new Matrix();
        canScrollHorizontal = true;
        canScrollVertical = true;

        // The matrix scale type makes the view draw its drawable through the matrix passed to
        // setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
                Log.e("zoomImageView", "onSingleTapUp");

                float x = ev.getX();
                float y = ev.getY();

                // The tap point is tested against the image's current on-screen bounds, so after a
                // zoom or pan a tap on the empty margin counts as an outside tap.
                RectF imageRect = getDisplayRect();

                if (imageRect.contains(x, y)) {
                    if (gestureCallback != null) {
                        gestureCallback.onImageTap();
                    }
                } else {
                    if (gestureCallback != null) {
                        gestureCallback.onOutsideTap();
                    }
                }

                return true;
            }

            // Returning true consumes the double tap, so onTouch returns before scale or drag
            // handling sees that event.
            @Override
            public boolean onDoubleTap(MotionEvent ev) {

                return true;
            }

            @Override
            public void onLongPress(MotionEvent ev) {
                Log.e("zoomImageView", "onLongPress");

                if (gestureCallback != null) {
                    gestureCallback.onLongPress2();
                }
            }

        });
        scaleDetector = new ScaleGestureDetector(context, this);

        setOnTouchListener(this);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

        float currentScale = getScale();
        float scale = scaleGestureDetector.getScaleFactor();

        if (getDrawable() == null) {
            return true;
        }

        // Example of the clamp: at scale 8, a pinch factor of 1.5 would give 12, so the factor
        // becomes 10 / 8 = 1.25. With fitScale 0.5 the floor is 0.25, so at scale 0.3 a factor of
        // 0.5 becomes 0.25 / 0.3, about 0.83. A pinch that pushes further past a limit already
        // reached is ignored.
        float minScale = Math.min(MIN_SCALE, fitScale);
        if ((currentScale < MAX_SCALE && scale > 1.0f)
                || currentScale > minScale && scale < 1.0f) {
            if (scale < 1.0f && scale * currentScale < minScale) {
                scale = minScale / currentScale;
            }

            if (scale * currentScale > MAX_SCALE) {
                scale = MAX_SCALE / currentScale;
            }

            // MUST use postScale
            imageMatrix
                    .postScale(scale, scale, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            // Re-centering after each scale step stops the zoom from leaving gaps at the edges or
            // pushing a small image off center.
            centerImage();
            setImageMatrix(imageMatrix);

        }

        return true;
    }

    /**
     * Computes one translation from the mapped image rect. On an axis where the image is at least
     * as large as the view, an edge that has moved inside the view is pulled back to it. On an
     * axis where the image is smaller, the image is centered. Example: view width 1000 and rect
     * 100 to 700 give deltaX = 500 - 700 + 300 = 100, which moves the rect to 200 to 800.
     */
    private void centerImage() {
        RectF rect = getDisplayRect();

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        float deltaX = 0;
        float deltaY = 0;

        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }

        if (rect.width() < viewWidth) {
            deltaX = (viewWidth / 2f - rect.right) + (rect.width() / 2);
        }

        if (rect.height() < viewHeight) {
            deltaY = viewHeight / 2f - rect.bottom + rect.height() / 2;
        }

        imageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Returns the drawable bounds mapped through the current image matrix.
     */
    private RectF getDisplayRect() {
        // Allocates a new rect on each call. With no drawable the rect stays empty at 0,0, so
        // callers see zero width and height.
        Matrix m = imageMatrix;
        RectF rect = new RectF();
        Drawable drawable = getDrawable();

        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            m.mapRect(rect);
        }

        return rect;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    public interface GestureCallback {

        public void onLongPress2();

        public void onImageTap();

        public void onOutsideTap();

    }

    public void setOnGestureListener(GestureCallback callback) {
        gestureCallback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // filter the event which will cause the pageview scrolling
        if (isTouchOnInterceptView(event)) {
            return false;
        }

        // When the gesture detector consumes an event, such as the up event of a tap, scale and
        // drag handling are skipped. That is why the pointer count is reset here the same way as
        // at the end of onTouch.
        if (gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                lastPointerCount = 0;
            }
            return true;
        }

        // Averaging all pointers gives one focus point, so a two-finger gesture pans by the
        // movement of its midpoint.
        scaleDetector.onTouchEvent(event);

        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;

        for (int index = 0; index < pointerCount; index++) {
            x += event.getX(index);
            y += event.getY(index);
        }

        x = x / pointerCount;
        y = y / pointerCount;

        // restart drag tracking when the number of pointers changes
        if (pointerCount != lastPointerCount) {
            touchSlopPassed = false;
            lastFocusX = x;
            lastFocusY = y;
        }

        lastPointerCount = pointerCount;
        RectF rect = getDisplayRect();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                // When the image overflows the view, the parent may intercept only while an edge
                // sits exactly on the view edge, which is where constrainTranslation snaps edges
                // to (0 or the view width). Otherwise the parent is told not to intercept, so
                // panning wins.
                if (rect.width() > getWidth() || rect.height() > getHeight()) {

                    if ((rect.right == getWidth()) || (rect.left == 0)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        Logger.d("onTouch down: true");
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }

                }
                break;

            }

            case MotionEvent.ACTION_MOVE: {

                float matrixValues[] = new float[9];

                imageMatrix.getValues(matrixValues);

                if ((rect.width() > getWidth()) || (rect.height() > getHeight())) {

                    if ((rect.right == getWidth()) || (rect.left == 0)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    Logger.d("onTouch: false");
                }

                float deltaX = x - lastFocusX;
                float deltaY = y - lastFocusY;

                // Once the movement since the last focus reaches touchSlop, panning stays on until
                // the pointer count changes.
                if (touchSlopPassed == false) {
                    touchSlopPassed = exceedsTouchSlop(deltaX, deltaY);
                }

                if (touchSlopPassed) {

                    if (getDrawable() != null) {
                        canScrollHorizontal = true;
                        canScrollVertical = true;

                        // On an axis where the image is smaller than the view, movement is dropped
                        // and that axis's canScroll flag is cleared, so constrainTranslation does
                        // not snap it.
                        if (rect.width() < getWidth()) {
                            deltaX = 0;
                            canScrollHorizontal = false;
                        }

                        if (rect.height() < getHeight()) {
                            deltaY = 0;
                            canScrollVertical = false;
                        }

                        imageMatrix.postTranslate(deltaX, deltaY);

                        // make sure we don't scroll past the limit.
                        constrainTranslation();

                        setImageMatrix(imageMatrix);

                    }
                }

                // The focus is updated on every move, so each step applies only the movement since
                // the previous event.
                lastFocusX = x;
                lastFocusY = y;

                return true;

            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                lastPointerCount = 0;
                break;

        }

        return true;
    }

    /**
     * Reads the x scale as the zoom level. The matrix here only receives uniform scales and
     * translations, so the x and y scales match.
     */
    public final float getScale() {
        imageMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public void setOnInterceptView(View v) {
        interceptView = v;
    }

    /**
     * Compares the event's raw screen position with the intercept view's screen bounds, taken from
     * its location on screen and its measured size. A true result makes onTouch return false, so
     * this view does not handle the event.
     */
    private boolean isTouchOnInterceptView(MotionEvent event) {
        if (interceptView == null) {
            return false;
        }

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        Rect rect = new Rect();
        int[] location = new int[2];

        interceptView.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];

        rect.set(x, y, x + interceptView.getMeasuredWidth(), y + interceptView.getMeasuredHeight());

        return rect.contains(rawX, rawY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while the view is attached and is removed on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // fit and center the drawable once, after the first layout with a drawable
        if (needsInitialFit) {
            Drawable image = getDrawable();

            if (image == null) {
                return;
            }

            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int imageWidth = image.getIntrinsicWidth();
            int imageHeight = image.getIntrinsicHeight();

            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;

            float tempFitScale = 1.0f;
            // Chooses the fit scale. When only one axis overflows, the image shrinks by that
            // axis's ratio. When both overflow or both are smaller, the smaller ratio is used,
            // which enlarges a small image. Example: view 1080x1920 and image 2160x1000 give 1080
            // / 2160 = 0.5.
            if (imageWidth > viewWidth && imageHeight <= viewHeight) {
                tempFitScale = (1.0f * viewWidth) / imageWidth;
            }

            if (imageHeight > viewHeight && imageWidth <= viewWidth) {
                tempFitScale = (1.0f * viewHeight) / imageHeight;
            }

            if ((imageWidth > viewWidth && imageHeight > viewHeight)
                    || (imageWidth < viewWidth && imageHeight < viewHeight)) {
                tempFitScale = Math.min(((1.0f * viewWidth) / imageWidth), ((1.0f * viewHeight) / imageHeight));
            }

            fitScale = tempFitScale;

            // The image is first centered at its natural size and then scaled about the view
            // center. In the example it moves by -540 and 460, and scaling by 0.5 about x = 540
            // maps its left edge from -540 to 0 and its right edge from 1620 to 1080.
            imageMatrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
            imageMatrix.postScale(fitScale, fitScale, getWidth() / 2, getHeight() / 2);

            setImageMatrix(imageMatrix);

            // Cleared only after a drawable was found, so a layout pass without a drawable tries
            // again on the next one.
            needsInitialFit = false;
        }
    }

    /**
     * Builds a fresh matrix from the image size stored by onGlobalLayout and the current view
     * size. Unlike the first fit, an image smaller than the view on both axes keeps scale 1 and is
     * only centered.
     */
    public void resetMatrix() {
        imageMatrix = new Matrix();
        matrixValues = new float[9];

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int imageWidth = this.imageWidth;
        int imageHeight = this.imageHeight;

        float tempFitScale = 1.0f;
        if (imageWidth > viewWidth && imageHeight <= viewHeight) {
            tempFitScale = (1.0f * viewWidth) / imageWidth;
        }

        if (imageHeight > viewHeight && imageWidth <= viewWidth) {
            tempFitScale = (1.0f * viewHeight) / imageHeight;
        }

        if (imageWidth > viewWidth && imageHeight > viewHeight) {
            tempFitScale = Math.min(((1.0f * viewWidth) / imageWidth), ((1.0f * viewHeight) / imageHeight));
        }

        fitScale = tempFitScale;

        imageMatrix.postTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
        imageMatrix.postScale(fitScale, fitScale, getWidth() / 2, getHeight() / 2);

        setImageMatrix(imageMatrix);
    }

    /**
     * start a interval for zoom animation
     *
     */
    class ZoomAnimation implements Runnable {
        /**
         * scale step for zoom in
         */
        static final float ZOOM_IN_FACTOR = 1.07f;

        /**
         * scale step for zoom out
         */
        static final float ZOOM_OUT_FACTOR = 0.93f;

        private float targetScale;
        private float focusX;
        private float focusY;

        private float scaleStep;

        /**
         * The direction is chosen once, from the scale at construction: a factor of 1.07 per frame
         * when the target is larger, and 0.93 otherwise.
         */
        public ZoomAnimation(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;

            if (getScale() < this.targetScale) {
                scaleStep = ZOOM_IN_FACTOR;
            } else {
                scaleStep = ZOOM_OUT_FACTOR;
            }
        }

        @Override
        public void run() {

            // Each frame multiplies the scale by the step about the focus point and reschedules
            // itself 16 ms later, until the scale reaches or passes the target. That last frame
            // then rescales by target / current to land exactly. Example: going from 1 to 2,
            // eleven steps reach about 2.105, and a factor of 2 / 2.105 then lands on 2.
            imageMatrix.postScale(scaleStep, scaleStep, focusX, focusY);

            centerImage();
            setImageMatrix(imageMatrix);

            float currentScale = getScale();

            if ((scaleStep > 1f && currentScale < targetScale)
                    || (scaleStep < 1f && targetScale < currentScale)) {
                postDelayed(this, 16);
            } else {
                float deltaScale = targetScale / currentScale;
                imageMatrix.postScale(deltaScale, deltaScale, focusX, focusY);

                centerImage();
                setImageMatrix(imageMatrix);
                animating = false;
            }
        }

    }

    /**
     * Snaps an edge that has moved inside the view back to the view edge, but only on axes that
     * onTouch left scrollable. The bottom and right checks run after top and left, so they win if
     * both apply.
     */
    private void constrainTranslation() {
        RectF rect = getDisplayRect();
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float deltaX = 0f;
        float deltaY = 0f;

        if (rect.top > 0 && canScrollVertical) {
            deltaY = -rect.top;
        }

        if (rect.bottom < viewHeight && canScrollVertical) {
            deltaY = viewHeight - rect.bottom;
        }

        if (rect.left > 0 && canScrollHorizontal) {
            deltaX = -rect.left;
        }

        if (rect.right < viewWidth && canScrollHorizontal) {
            deltaX = viewWidth - rect.right;
        }

        Logger.d("deltaX " + deltaX);

        imageMatrix.postTranslate(deltaX, deltaY);
    }

    private boolean exceedsTouchSlop(float deltaX, float deltaY) {
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY) >= touchSlop;
    }

}
