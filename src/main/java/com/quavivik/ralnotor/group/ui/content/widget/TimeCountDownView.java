/*
 * Shows a three-second countdown: a digit pops in and steps 3, 2, 1 inside a ring that fills over
 * the same three seconds, then the content shrinks away and a listener is told once. start() sets
 * the order: reset, then the ring animation, then the digit animation. The ring's normal end
 * starts hideContent, and the end of that hide reports completion. Tapping the description skips
 * straight to the report. The finished flag stops the listener from hearing twice in one run,
 * whichever path arrives first.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.group.R;

public class TimeCountDownView extends RelativeLayout {
    /**
     * Sets the first digit and, through the repeat count, the number of one-second digit cycles;
     * the ring's 3000 ms duration is fixed on its own in TimeDownCircleLayout, so changing this
     * value alone puts the two out of step.
     */
    public static final int DEFAULT_COUNT = 3;
    private int                     count           = DEFAULT_COUNT;
    private TimeDownCircleLayout    circleLayout;
    private TextView                secondText;
    private TextView                descText;
    /**
     * 父布局
     */
    private View                    contentLayout;
    private CountDownListener       listener;
    private ObjectAnimator          countDownAnimator;
    private ObjectAnimator          hideAnimator;
    /**
     * Set by the first completion report after each start and cleared only by reset, so a tap that
     * arrives after the hide has already reported does not call the listener a second time.
     */
    private boolean                 finished;

    public TimeCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public TimeCountDownView(Context context) {
        this(context, null);
    }

    public TimeCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.cc_group_widget_content_time_down, this, true);
        circleLayout = (TimeDownCircleLayout) view.findViewById(R.id.cc_group_content_time_down_circle_layout);
        secondText = (TextView) view.findViewById(R.id.cc_group_content_time_down_second);
        descText = (TextView) view.findViewById(R.id.cc_group_content_time_down_desc);
        contentLayout = view.findViewById(R.id.cc_group_content_time_down_layout);

        // Tapping the description skips the countdown: the running animations stop and finished is
        // reported at once.
        descText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAnimations();
                notifyCountDownFinished();
            }
        });

        // The ring's end, not the digit animator's end, decides when the content starts to
        // disappear.
        circleLayout.setAnimationEndListener(new TimeDownCircleLayout.AnimationEndListener() {
            @Override
            public void onAnimationEnd2() {
                hideContent();
            }
        });
        secondText.setText(String.valueOf(count));
    }

    private void notifyCountDownFinished() {
        if (finished) {
            return;
        }
        finished = true;
        if (listener != null) {
            listener.onCountDownFinished();
        }
    }

    public void start() {
        // Reset comes first so that a restart cancels the previous run's animators, along with the
        // hide listener, before new ones are made, and so that finished is cleared and the new run
        // can report.
        reset();

        circleLayout.startProgressAnimation();
        startCountDown();
    }

    private void reset() {
        stopAnimations();
        finished = false;
        // showContent scales contentLayout back from 0 to 1, undoing the zero scale a previous
        // hide left behind, while the setVisibility below undoes that hide's GONE.
        showContent();
        count = DEFAULT_COUNT;
        secondText.setText(String.valueOf(count));
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void stopAnimations() {
        // The ring's clearAnimation also cancels its animator; the digit ObjectAnimator is cancelled
        // here.
        circleLayout.clearAnimation();
        secondText.clearAnimation();
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
        }
        // Listeners are removed before cancel because cancel also delivers onAnimationEnd, which
        // would otherwise set the content GONE and report finished in the middle of a restart or
        // skip.
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
        }
    }

    /**
     * 开始关键帧动画，开始给用户倒计时
     */
    private void startCountDown() {
        // Ten evenly spaced values over each 1000 ms cycle: the digit grows from 0 to full size in
        // the first ninth, about 111 ms, and then holds at full size.
        PropertyValuesHolder scale1 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
        PropertyValuesHolder scale2 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f);
        ObjectAnimator     animator = ObjectAnimator.ofPropertyValuesHolder(secondText, scale1, scale2);
        countDownAnimator = animator;
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Runs at each cycle boundary. A repeat count of 2 gives three cycles and two
                // repeats, so the text goes from 3 to 2 at 1000 ms and from 2 to 1 at 2000 ms; the
                // last cycle ends on 1 with no further decrement.
                secondText.setText(String.valueOf(--count));
            }
        });
        animator.setDuration(1000);
        animator.setRepeatCount(DEFAULT_COUNT - 1);
        animator.start();
    }

    private void hideContent() {
        PropertyValuesHolder scale1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder scale2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        ObjectAnimator     animator = ObjectAnimator.ofPropertyValuesHolder(contentLayout, scale1, scale2);
        hideAnimator = animator;
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is set GONE before notifying, so the listener sees the content already
                // removed.
                contentLayout.setVisibility(GONE);
                notifyCountDownFinished();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(100);
        animator.start();
    }

    private void showContent() {
        PropertyValuesHolder scale1 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder scale2 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        ObjectAnimator     animator = ObjectAnimator.ofPropertyValuesHolder(contentLayout, scale1, scale2);
        // At 5 ms the change is effectively instant; it resets the scale rather than showing a
        // visible animation.
        animator.setDuration(5);
        animator.start();
    }

    public void setTimeCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public interface CountDownListener {
        void onCountDownFinished();
    }

}
