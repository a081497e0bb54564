/*
 * Shows a countdown overlay: a circle layout, a number that pops in once per second, a description
 * and an optional arrow, all inflated into this layout. startAnim resets state, starts the circle
 * and starts a number animation whose repeats count the text down. When the circle reports that
 * its animation ended, the overlay shrinks to zero, is hidden, and the listener is told the
 * countdown finished. Tapping the description stops everything and finishes at once. mFinished
 * makes the finish callback fire at most once per run, and resetAnim re-arms it.
 */
package com.quavivik.ralnotor.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.uikit.R;

/**
 * 倒计时view
 */
public class TimeCountDownView extends RelativeLayout {
    // 倒数个数
    private int mDefaultTimeCount;
    // 当前倒数值
    private int mTimeCount;
    // 圆圈
    private TimeDownCircleLayout mTimeDownCircleLayout;
    // 倒数秒数
    private TextView mTimeDownSecond;
    // 倒数 描述文字
    private TextView mTimeDownDesc;
    // 倒数布局
    private View mTimeDownLayout;
    private TimeCountDownListener mTimeCountDownListener;
    /**
     * Kept so stopAnim can cancel the running number animation.
     */
    private ObjectAnimator mTimeCountAnim;
    private ObjectAnimator mDismissAnim;
    /**
     * Set by the first finish of a run so the listener is not called twice, and cleared by
     * resetAnim.
     */
    private boolean mFinished;

    public TimeCountDownView(Context context) {
        this(context, null);
    }

    public TimeCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CCUK_TimeCountDownView);
        // Defaults to 3. This value sets the starting number, the circle's count and the number
        // animation's repeat count.
        mDefaultTimeCount = a.getInteger(R.styleable.CCUK_TimeCountDownView_timeDown_count, 3);
        mTimeCount = mDefaultTimeCount;
        boolean showArrow = a.getBoolean(R.styleable.CCUK_TimeCountDownView_timeDown_show_arrow, false);
        int backgroundColor = a.getColor(R.styleable.CCUK_TimeCountDownView_timeDown_background_color,
                context.getResources().getColor(R.color.cc_black_color7));
        String text = a.getString(R.styleable.CCUK_TimeCountDownView_timeDown_text);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the returned view is this layout, so the lookups below search its
        // children.
        View view = inflater.inflate(R.layout.cc_uikit_widget_time_down, this, true);
        // The cast on the next line requires this view's background to be a GradientDrawable; any
        // other drawable would throw ClassCastException.
        mTimeDownLayout = view.findViewById(R.id.cc_time_down_layout);
        ((GradientDrawable)mTimeDownLayout.getBackground()).setColor(backgroundColor);
        mTimeDownDesc = (TextView)view.findViewById(R.id.cc_time_down_desc);
        mTimeDownDesc.setText(text);
        mTimeDownDesc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Animations are stopped before finishing so a pending dismiss cannot call finish
                // again; a second tap does nothing because mFinished is already set.
                stopAnim();
                finishTimeCountDown();
            }
        });

        // 倒数背景
        mTimeDownCircleLayout = (TimeDownCircleLayout)view.findViewById(R.id.cc_time_down_circle_layout);
        // Given the same count as the number animation so both are meant to cover the same
        // seconds.
        mTimeDownCircleLayout.setTimeCount(mDefaultTimeCount);
        mTimeDownCircleLayout.setAnimationEndListener(new TimeDownCircleLayout.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // The circle's end, not the number animation's end, is what starts the dismiss and
                // so the finish.
                showDismissAnim();
            }
        });

        // 倒数秒数
        mTimeDownSecond = (TextView)view.findViewById(R.id.cc_time_down_second);
        mTimeDownSecond.setText(String.valueOf(mTimeCount));
        // 小箭头
        View arrow = view.findViewById(R.id.cc_time_down_arrow);
        arrow.setVisibility(showArrow ? VISIBLE : GONE);
    }

    private void finishTimeCountDown() {
        // Makes finishing idempotent across the tap path and the dismiss-end path.
        if (mFinished) {
            return;
        }
        mFinished = true;
        if (mTimeCountDownListener != null) {
            mTimeCountDownListener.onTimeCountDownFinished();
        }
    }

    /**
     * 开启倒数动画
     */
    public void startAnim() {
        // 1. 重置动画
        resetAnim();
        // 2. 开启圆圈动画
        mTimeDownCircleLayout.start();
        // 3. 开启中间秒数动画
        startTimeCountTextAnim();
    }

    // 重置动画
    private void resetAnim() {
        // Stopping first detaches the old dismiss listener, so a run in progress cannot hide the
        // layout or finish the new run.
        stopAnim();
        mFinished = false;
        // A dismiss leaves the layout at scale 0, and this quick 0-to-1 animation restores it.
        recoverTimeDownLayout();
        mTimeCount = mDefaultTimeCount;
        mTimeDownSecond.setText(String.valueOf(mTimeCount));
        mTimeDownLayout.setVisibility(VISIBLE);
    }

    /**
     * 停止动画
     */
    public void stopAnim() {
        // clearAnimation affects only view Animations; the ObjectAnimators are cancelled
        // separately below.
        mTimeDownCircleLayout.clearAnimation();
        mTimeDownSecond.clearAnimation();
        if (mTimeCountAnim != null) {
            mTimeCountAnim.cancel();
        }
        if (mDismissAnim != null) {
            // Listeners are removed before cancel because Animator.cancel also calls
            // onAnimationEnd, which here would hide the layout and finish.
            mDismissAnim.removeAllListeners();
            mDismissAnim.cancel();
        }
    }

    // 执行倒数动画
    private void startTimeCountTextAnim() {
        // Ten values give nine equal segments. The number grows from 0 to full size in the first
        // segment and holds for the rest, with the interpolator shaping the whole one-second
        // cycle.
        PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
                1.0f, 1.0f, 1.0f);
        PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
                1.0f, 1.0f, 1.0f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(mTimeDownSecond, pvhx, pvhy);
        mTimeCountAnim = anim;
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                // Decremented before display on each repeat. For example, a count of 3 repeats
                // twice and shows 3, 2 and 1 over three seconds.
                mTimeDownSecond.setText(String.valueOf(--mTimeCount));
            }
        });
        anim.setDuration(1000);
        // A repeat count of count-1 gives count runs in total; a count of 0 gives -1, which
        // ValueAnimator treats as INFINITE.
        anim.setRepeatCount(mDefaultTimeCount - 1);
        anim.start();
    }

    // 开启倒数背景消失动画
    private void showDismissAnim() {
        PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
        PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(mTimeDownLayout, pvhx, pvhy);
        mDismissAnim = anim;
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hiding and finishing happen only when the 100ms shrink ends normally, because
                // stopAnim removes this listener before cancelling.
                mTimeDownLayout.setVisibility(GONE);
                finishTimeCountDown();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        anim.setDuration(100);
        anim.start();
    }

    /**
     * 恢复倒数背景区域大小
     */
    private void recoverTimeDownLayout() {
        PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
        PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(mTimeDownLayout, pvhx, pvhy);
        // Five milliseconds makes the restore look instant while still going through the animator.
        anim.setDuration(5);
        anim.start();
    }

    /**
     * 设置倒计时停止侦听
     */
    public void setTimeCountDownListener(TimeCountDownListener timeCountDownListener) {
        // Replaces any earlier listener; null means finishing notifies no one.
        mTimeCountDownListener = timeCountDownListener;
    }

    /**
     * 倒计时事件
     */
    public interface TimeCountDownListener {
        /**
         * 倒计时完成
         */
        void onTimeCountDownFinished();
    }
}
