/*
 * Shows a centered loading indicator, a fixed 45dp image with a 76dp image on top that spins once
 * per second. Construction builds and sizes both children, centers the widget in a RelativeLayout
 * parent and starts the spin. The animator is kept in a field so attaching can restart it after a
 * cancel and detaching can cancel it.
 */
package com.quavivik.ocs.playv5.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavivik.ocs.player.R;

import app.proto.DensityUtils;
import app.proto.RotationEvaluator;

/**
 * Loading View
 */
public class OCSWidgetLoadingView extends RelativeLayout {

    private ImageView rectImage;
    private ImageView rotationImage;
    private int sizeValue;
    private ObjectAnimator rotationAnimator;

    /**
     * Stores the size before initViews so that createImageViews can pass it on; the other
     * constructors leave it at 0.
     */
    public OCSWidgetLoadingView(Context context, int size) {
        super(context);
        sizeValue = size;
        initViews();
    }

    public OCSWidgetLoadingView(Context context) {
        super(context);
        initViews();
    }

    public OCSWidgetLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OCSWidgetLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        createImageViews();

        // These params only take effect when the parent is a RelativeLayout, where
        // CENTER_IN_PARENT centers the whole widget.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.setLayoutParams(params);
        // The animation starts at construction and repeats forever while the view is attached to a
        // window.
        startRotation();
    }

    /**
     * Adds the static image first and the rotating one second, so the rotating image is drawn
     * above it. Both fields must be set before updateLayoutSize runs at the end, because it only
     * sizes children that are non-null.
     */
    private void createImageViews() {
        rectImage = new ImageView(getContext());
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ocs_widget_rect);
        rectImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rectImage.setImageBitmap(bitmap);

        addView(rectImage);

        rotationImage = new ImageView(getContext());
        Bitmap bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.ocs_widget_rotation);
        // This line sets the scale type on rotationImage.
        rotationImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rotationImage.setImageBitmap(bitmap2);

        addView(rotationImage);

        updateLayoutSize(sizeValue);
    }

    private void startRotation() {

        // Animates the top image's rotation property from 0 to 359 degrees over 1000 ms, using
        // linear timing and restart mode, so it turns at a steady speed until cancelled.
        ObjectAnimator rotation = ObjectAnimator.ofObject(rotationImage, "rotation",
                new RotationEvaluator(), 0f, 359f);
        rotation.setDuration(1000);
        rotation.setRepeatMode(ObjectAnimator.RESTART);
        rotation.setRepeatCount(ObjectAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        rotationAnimator = rotation;
        rotation.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancel on detach leaves isStarted false, so re-attaching starts the spin again from 0
        // degrees; a running animator is left alone.
        if (rotationAnimator != null && !rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling before the super call stops the endless animator from updating the image once
        // it has left the window.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Gives each child a fixed size converted from dp to pixels (45dp and 76dp) and centers both,
     * so the top image spins around the same center as the one below.
     */
    public void updateLayoutSize(int size) {

        if (rectImage != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtils.dpToPx(getContext(), 45),
                    DensityUtils.dpToPx(getContext(), 45));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rectImage.setLayoutParams(params);
        }

        if (rotationImage != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    DensityUtils.dpToPx(getContext(), 76),
                    DensityUtils.dpToPx(getContext(), 76));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            rotationImage.setLayoutParams(params);
        }


    }

    private int scaleWidth(int w) {
        debugLog("resize w = " + w);
        return (int) ((w / 1920.0) * 222);
    }

    private int scaleHeight(int h) {
        return (int) ((h / 1920.0) * 117);
    }

    private void debugLog(String msg) {
    }

}
