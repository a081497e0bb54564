/*
 * A full-screen translucent overlay built in code, with one line of guide text and an OK button.
 * setStep picks the text from a two-entry table. The button reports onActionClick and then starts
 * the fade, and the end of the fade reports onDismiss with this view. The view never hides or
 * removes itself, so the listener has to take it out of its parent.
 */
package com.quavivik.ocs.playv5.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;

/**
 * The player's guide over the lesson: step 0 shows how to play and pause, step 1 how to turn the
 * pages. Its button shows the controls and closes the guide; the dismiss listener then removes it.
 */
public class OCSGuideView extends LinearLayout {

    public interface DismissListener {
        void onActionClick();

        void onDismiss(View v);
    }

    /**
     * The index is the step number: 0 for the play/pause text and 1 for the page-turning text.
     */
    private static final int[] STEPS = {R.string.ocs_guide_step_play, R.string.ocs_guide_step_pages};

    private final TextView textView;
    private DismissListener dismissListener;

    public OCSGuideView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xAA000000);
        // Being clickable makes the overlay swallow taps, so the lesson underneath can't be
        // touched while the guide is up.
        setClickable(true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        Button okButton = new Button(context);
        okButton.setText(R.string.ocs_guide_ok);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActionClick runs before the fade starts, so the controls can appear while the
                // guide is still fading out.
                if (dismissListener != null) {
                    dismissListener.onActionClick();
                }
                dismissWithAnimation();
            }
        });
        addView(textView);
        addView(okButton);
    }

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void setStep(int step) {
        // The step is clamped into the table, so any int is a valid index. For example, -1 shows
        // step 0 and 5 shows step 1.
        textView.setText(STEPS[Math.max(0, Math.min(step, STEPS.length - 1))]);
    }

    /**
     * Fades out, then tells the listener.
     */
    public void dismissWithAnimation() {
        // The fade goes from alpha 1 to 0 over 200 ms. fillAfter is not set, so once the fade ends
        // the view draws at full alpha again unless onDismiss removes it.
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(200);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (dismissListener != null) {
                    // Passing the view itself lets the listener remove this exact instance from
                    // its parent.
                    dismissListener.onDismiss(OCSGuideView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(fade);
    }
}
