/*
 * Shows a recording countdown panel with cancel and complete actions, inflated into this layout
 * with fixed padding and a white background. The owner sets the limits with setMaxTimeNumber and
 * setCountDownTimeNumber, both given in milliseconds and stored as whole seconds. It then calls
 * setTimeText with the elapsed milliseconds on each tick. The limits should be set first, because
 * setTimeText compares against whatever values are stored at that moment. Taps on the two actions
 * are forwarded to the registered AudioTipsListener.
 */
package com.quavivik.ralnotor.weike.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.weike.R;

import app.proto.DensityUtils;

public class AudioTipsView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private TextView cancelText;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView completeText;
    private View ovalView;

    private AudioTipsListener listener;

    /**
     * These defaults are in seconds, the same unit that the setters store.
     */
    private long countDownTime = 10;
    private long maxTime = 60;

    public AudioTipsView(Context context) {
        super(context);
        init(context);
    }

    public AudioTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.cc_weike_audio_tips_view, this);
        this.setPadding(DensityUtils.dpToPx(this.context, 16.0F), DensityUtils.dpToPx(this.context, 20.0F), DensityUtils.dpToPx(this.context, 16.0F), DensityUtils.dpToPx(this.context, 20.0F));
        this.setBackgroundColor(this.context.getResources().getColor(R.color.cc_white));

        findViews();
        bindListeners();
    }

    private void findViews() {
        cancelText = (TextView) findViewById(R.id.audio_cancel);
        currentTimeText = (TextView) findViewById(R.id.audio_current_time);
        totalTimeText = (TextView) findViewById(R.id.audio_total_time);
        completeText = (TextView) findViewById(R.id.audio_complete);
        ovalView = findViewById(R.id.audio_oval_view);
    }

    /**
     * Takes elapsed milliseconds, truncates them to whole seconds and pads single digits, so 5000
     * becomes "05". With maxTime 60 and countDownTime 10, an input of 52300 gives 52 seconds; 60 -
     * 52 = 8 is within the countdown window, so the time turns red. At exactly 60 the oval is
     * hidden and the label switches to the full-time message. Negative input is ignored.
     */
    public void setTimeText(long currentTime) {
        if (currentTime < 0) {
            return;
        }
        currentTime = currentTime / 1000;
        String currentTimeText = (currentTime < 10) ? ("0" + currentTime) : String.valueOf(currentTime);
        String totalTimeText = String.valueOf(maxTime);

        if (currentTime == maxTime) {
            this.ovalView.setVisibility(View.GONE);
            this.totalTimeText.setText("");
            this.currentTimeText.setText(context.getResources().getString(R.string.cc_weike_audio_time_full_text, totalTimeText));
            this.currentTimeText.setTextColor(getResources().getColor(R.color.cc_weike_red_text_color));
        } else {
            this.ovalView.setVisibility(View.VISIBLE);
            // An elapsed time past maxTime also lands here and stays red, because the negative
            // remainder is never above countDownTime, which the setter keeps non-negative.
            if ((maxTime - currentTime) <= countDownTime) {
                this.currentTimeText.setTextColor(getResources().getColor(R.color.cc_weike_red_text_color));
            } else {
                this.currentTimeText.setTextColor(getResources().getColor(R.color.cc_weike_lesson_name_color));
            }
            this.currentTimeText.setText(getResources().getString(R.string.cc_weike_audio_current_time_text, currentTimeText));
            this.totalTimeText.setText(getResources().getString(R.string.cc_weike_audio_total_time_text, totalTimeText));
        }
    }

    private void bindListeners() {
        cancelText.setOnClickListener(this);
        completeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; a tap with no listener registered does nothing.
        int id = view.getId();
        if (id == R.id.audio_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.audio_complete) {
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    public void setAudioTipsListener(AudioTipsListener audioTipsListener) {
        listener = audioTipsListener;
    }

    public void setMaxTimeNumber(long totalTime) {
        if (totalTime < 0) {
            return;
        }

        // Integer division drops the remainder, so 59999 ms becomes 59 seconds. setTimeText
        // reaches the full state only when its own truncated value equals this exactly.
        maxTime = totalTime / 1000;
    }

    public void setCountDownTimeNumber(long countDownTime) {
        if (countDownTime < 0) {
            return;
        }
        this.countDownTime = countDownTime / 1000;
    }

    public interface AudioTipsListener {
        void onCancel();

        void onComplete();
    }
}
