/*
 * Builds an error panel in code: a vertical, horizontally centered stack of an error icon, a grey
 * message line and an inflated retry button. initViews creates the children and then calls
 * applyLayoutParams, which chooses landscape or portrait sizes and margins, scales the sizes
 * through ScreenMetrics, and sets layout params on each child and on the panel itself.
 * applyLayoutParams is public and reads the orientation on each call, so calling it again
 * re-applies the values for the current orientation. setErrorText and setRetryOnClickListener fill
 * in the message and the retry action.
 */
package com.quavivik.ocs.playv5.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;

import app.proto.PlayerUtils;
import app.proto.ScreenMetrics;

public class OCSWidgetErrorView extends LinearLayout {

    private ImageView errorIcon;
    private TextView errorText;
    private RelativeLayout retryButton;
    private ImageView retryIcon;
    private TextView retryText;

    /**
     * Portrait defaults. applyLayoutParams overwrites some of them in landscape and restores
     * them in portrait.
     */
    private float iconWidth = 150;
    private float iconHeight = 150;
    private float errorTextSize = 12;
    private float retryTextSize = 12;
    /**
     * Margins are pixel values passed straight to setMargins without ScreenMetrics scaling, unlike
     * the sizes.
     */
    private int errorTextTopMargin = 20;
    private int retryTopMargin = 30;
    /**
     * applyLayoutParams never changes this value, so it stays the same in both orientations, as do
     * the icon width and height.
     */
    private int retryTextLeftMargin = 8;
    private float retryIconSize = 50;
    private int retryButtonWidth = 210;
    private int retryButtonHeight = 90;

    /**
     * Each constructor ends in initViews, so the children exist before any setter is called.
     */
    public OCSWidgetErrorView(Context context) {
        super(context);

        initViews();
    }

    public OCSWidgetErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public OCSWidgetErrorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // add error icon
        errorIcon = new ImageView(getContext());
        errorIcon.setImageResource(R.drawable.ocs_widget_erroricon);
        errorIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(errorIcon);

        // add error text
        errorText = new TextView(getContext());
        errorText.setTextColor(Color.parseColor("#666666"));
        addView(errorText);

        // add retry button
        retryButton = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.ocs_widget_retry_button, null);
        retryIcon = (ImageView) retryButton.findViewById(R.id.imv_retry);
        retryText = (TextView) retryButton.findViewById(R.id.tv_retry);
        // The button was inflated with no parent, so its root layout params from XML are not kept;
        // applyLayoutParams supplies its size and margin instead.
        addView(retryButton);

        // Runs after all children have been created, so its null checks do not skip any child
        // here.
        applyLayoutParams();
    }

    public void applyLayoutParams() {

        // Landscape shrinks the text and the retry button slightly and adds more top spacing; for
        // example, the button goes from 210x90 to 200x80 design units before scaling.
        if (PlayerUtils.isLandscape()) {
            errorTextSize = 10;
            errorTextTopMargin = 25;

            retryTopMargin = 35;
            retryTextSize = 10;
            retryIconSize = 50;
            retryButtonHeight = 80;
            retryButtonWidth = 200;
        } else {
            errorTextSize = 12;
            errorTextTopMargin = 20;

            retryTopMargin = 30;
            retryTextSize = 12;
            retryIconSize = 50;
            retryButtonHeight = 90;
            retryButtonWidth = 210;
        }

        // layout error icon
        if (errorIcon != null) {
            // Width and height are scaled separately through scaleWidth and scaleHeight.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    ScreenMetrics.getInstance().scaleWidth(iconWidth),
                    ScreenMetrics.getInstance().scaleHeight(iconHeight));
            errorIcon.setLayoutParams(iconParams);
        }

        // layout error text
        if (errorText != null) {
            LinearLayout.LayoutParams errorTextParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            errorTextParams.setMargins(0, errorTextTopMargin, 0, 0);
            errorText.setLayoutParams(errorTextParams);
            // The scaled value is applied in sp, so the system font scale also affects the final
            // text size.
            errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    ScreenMetrics.getInstance().scaleWidth(errorTextSize));
        }

        // layout retry button
        if (retryButton != null) {
            LinearLayout.LayoutParams rtryParams = new LinearLayout.LayoutParams(
                    ScreenMetrics.getInstance().scaleWidth(retryButtonWidth),
                    ScreenMetrics.getInstance().scaleHeight((float) retryButtonHeight));
            rtryParams.setMargins(0, retryTopMargin, 0, 0);
            retryButton.setLayoutParams(rtryParams);
        }

        // layout retry icon
        if (retryIcon != null) {
            // Retry icon size is 50 in both branches, so only the screen scaling changes it.
            LinearLayout.LayoutParams rtryIconParams = new LinearLayout.LayoutParams(
                    ScreenMetrics.getInstance().scaleWidth(retryIconSize),
                    ScreenMetrics.getInstance().scaleHeight(retryIconSize));
            retryIcon.setLayoutParams(rtryIconParams);
        }

        // layout retry text
        if (retryText != null) {
            LinearLayout.LayoutParams rtryTextParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            rtryTextParams.setMargins(retryTextLeftMargin, 0, 0, 0);
            retryText.setLayoutParams(rtryTextParams);
            retryText.setTextSize(TypedValue.COMPLEX_UNIT_SP, ScreenMetrics.getInstance().scaleWidth(retryTextSize));
        }

        // layout itself
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    public void setErrorText(String text) {
        if (errorText != null) {
            errorText.setText(text);
        }
    }

    public void setErrorText(int resId) {
        if (errorText != null) {
            errorText.setText(resId);
        }
    }

    /**
     * The listener goes on the whole retry button container rather than on its icon or text alone.
     */
    public void setRetryOnClickListener(View.OnClickListener listener) {
        if (retryButton != null) {
            retryButton.setOnClickListener(listener);
        }
    }
}
