/*
 * A horizontal, vertically centred row holding an image and a text label that stays hidden until a
 * PlayerErrorListener callback arrives. onShowMessage shows a spinning loading image with the text
 * hidden. showError swaps in the error image and text and can install a retry click action.
 * onRetry stops the spin and hides the whole view. The rotateAnimation field is shared state:
 * startRotateAnimation reuses a running animation, while showError, stopRotateAnimation and a
 * configuration change cancel or restart it.
 */
package com.quavivik.ocs.playv5.widget.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

import app.proto.PlayerErrorListener;

/**
 * 播放器Loading
 */
public class OCSPlayerLoadingView extends LinearLayout implements PlayerErrorListener {


    public OCSPlayerLoadingView(Context context) {
        this(context, null);
    }

    public OCSPlayerLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OCSPlayerLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Does not chain to the three-argument constructor, so it must call init itself.
     */
    @TargetApi(21)
    public OCSPlayerLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private ImageView loadingImage;

    private TextView loadingText;

    private Animation rotateAnimation;

    private void init(Context context) {

        // Inflating with this as the root attaches the layout's children here, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.ocs_player_loading_view, this);
        setVisibility(GONE);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // These parameters are RelativeLayout ones, so the view is laid out centred only when its
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);

        loadingText = (TextView) findViewById(R.id.tv_loading);
        loadingImage = (ImageView) findViewById(R.id.progress);

        // Being clickable, the view consumes touches on its area instead of letting them reach
        // views behind it.
        setClickable(true);
    }

    @TargetApi(16)
    @Override
    public void onShowMessage(String message) {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        loadingImage.setImageResource(R.drawable.ocs_loading);
        loadingImage.setVisibility(VISIBLE);
        loadingText.setVisibility(GONE);

        startRotateAnimation();

        // Drops any retry listener that showError installed, so a tap during loading triggers
        // nothing.
        setOnClickListener(null);
    }

    private void startRotateAnimation() {
        // Returns early while an animation is running, so repeated onShowMessage calls keep one
        // continuous spin instead of restarting it.
        if (rotateAnimation != null && rotateAnimation.hasStarted() && !rotateAnimation.hasEnded()) {
            return;
        }

        loadingImage.clearAnimation();
        // A fresh animation is loaded each time. The linear interpolator keeps the rotation speed
        // constant.
        rotateAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.ocs_player_anim_loading_rotate);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(rotateAnimation);
    }

    @Override
    public void showError(OCSPlayerErrors error, View.OnClickListener clickAction) {

        // Nulling the field makes the next onShowMessage load a new animation rather than reuse a
        // cancelled one.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }

        // isShown is also false when an ancestor is hidden. In that case setting VISIBLE changes
        // only this view.
        if (!isShown()) {
            setVisibility(VISIBLE);
        }

        loadingImage.clearAnimation();
        loadingImage.setImageResource(R.drawable.ocs_loadingerror);
        loadingImage.setVisibility(VISIBLE);

        loadingText.setVisibility(VISIBLE);
        loadingText.setText(R.string.ocs_loading_error);

        // A null clickAction leaves whatever listener is currently set in place.
        if (clickAction != null) {
            setOnClickListener(clickAction);
        }

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Restarts a started spin from the beginning after the configuration change, and only if
        // it has started.
        if (rotateAnimation != null && loadingImage != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
            loadingImage.clearAnimation();
            loadingImage.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onRetry() {
        stopRotateAnimation();

        if (getVisibility() != GONE) {
            setVisibility(GONE);
        }
    }

    private void stopRotateAnimation() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }

        // The image is cleared and hidden only while it is actually on screen.
        if (loadingImage.isShown()) {
            loadingImage.clearAnimation();
            loadingImage.setVisibility(GONE);
        }
    }
}
