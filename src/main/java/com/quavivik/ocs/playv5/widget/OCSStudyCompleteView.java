/*
 * Shows a study-complete message panel whose auto-dismiss is only a timed callback:
 * scheduleDismiss arms a 2-second timer that calls the listener's onAutoDismiss, and cancelDismiss
 * disarms it, leaving the hiding to the owner. updateTextSizes picks title and message sizes for
 * the current orientation, then rescales the whole view through setViewScale.
 */
package com.quavivik.ocs.playv5.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ocs.player.R;

import app.proto.PlayerUtils;
import app.proto.ScreenMetrics;

public class OCSStudyCompleteView extends RelativeLayout {
    /**
     * Bound to the looper of the thread that constructs the view, so the dismiss callback runs on
     * that thread.
     */
    private Handler handler = new Handler();

    public interface StudyCompleteListener {
        public void onAutoDismiss();
    }

    private TextView titleText;
    private TextView messageText;

    /**
     * Only notifies the listener; it does not hide or remove the view itself.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (studyCompleteListener != null) {
                studyCompleteListener.onAutoDismiss();
            }
        }
    };
    private StudyCompleteListener studyCompleteListener;

    public OCSStudyCompleteView(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ocs_player_study_complete_view, this);
        titleText = (TextView)findViewById(R.id.tv_title);
        messageText = (TextView)findViewById(R.id.tv_msg);
    }

    public void scheduleDismiss() {
        // Removing first means repeated calls restart the 2000 ms countdown rather than queueing
        // several callbacks.
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, 2000);
    }

    public void cancelDismiss() {
        handler.removeCallbacks(dismissRunnable);
    }

    public void setOnStudyCompleteViewListener(StudyCompleteListener listener) {
        this.studyCompleteListener = listener;
    }

    public void updateTextSizes() {
        boolean landscape = PlayerUtils.isLandscape();
        // Landscape uses the larger 30 and 24 dimension resources, portrait uses 18 and 14; the
        // sizes are applied as raw pixels.
        int titleTextSize = landscape ? getResources().getDimensionPixelSize(R.dimen.ocs_text_size_30) : getResources().getDimensionPixelSize(R.dimen.ocs_text_size_18);
        int msgTextSize = landscape ? getResources().getDimensionPixelSize(R.dimen.ocs_text_size_24) : getResources().getDimensionPixelSize(R.dimen.ocs_text_size_14);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, msgTextSize);
        setViewScale(landscape);
    }

    public void setViewScale(boolean landscape) {
        float scale = 1.0f;
        if (!landscape) {
            // Portrait scales relative to a 1920-pixel long side, boosted by 1.4; for example, a
            // 1280-pixel long side gives 1280 / 1920 * 1.4 ≈ 0.93.
            scale = ScreenMetrics.getInstance().getScreenLongSide() / 1920.0f * 1.4f;
        }
        // Animates from 0 to the target over 1 ms, which in effect sets the scale at once; each
        // call starts again from 0.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0, scale);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0, scale);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX, scaleY);
        scaleSet.setDuration(1);
        scaleSet.start();
    }
}
