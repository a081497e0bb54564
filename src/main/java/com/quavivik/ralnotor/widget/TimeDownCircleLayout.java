/*
 * Draws a white ring that fills the frame's bounds. Because onDraw runs before the children are
 * drawn, the ring sits behind them. start() builds a new ValueAnimator from 1 to 0 over timeCount
 * seconds. Each frame stores the value in remaining and redraws, and the end of the run notifies
 * the listener. clearAnimation stops the countdown without notifying.
 */
package com.quavivik.ralnotor.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A ring around its children that empties over the given number of seconds; the listener hears
 * when it is empty.
 */
public class TimeDownCircleLayout extends FrameLayout {

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int timeCount;
    /**
     * The fraction of the ring still shown; it is a full ring until the first start.
     */
    private float remaining = 1f;
    private AnimationEndListener animationEndListener;
    private ValueAnimator animator;

    public TimeDownCircleLayout(Context context) {
        this(context, null);
    }

    public TimeDownCircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this the ring would never appear.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Read only by start(), so a new count applies from the next start.
     */
    public void setTimeCount(int seconds) {
        timeCount = seconds;
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        animationEndListener = listener;
    }

    public void start() {
        if (animator != null) {
            // Listeners are removed first because cancel also delivers onAnimationEnd; otherwise a
            // restart would report the end of the run it abandons.
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        // 5 seconds gives 5000 ms; a count of 0 ends almost at once and fires the listener.
        animator.setDuration(timeCount * 1000L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                remaining = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Sweeps clockwise from twelve o'clock: remaining 0.25 draws 90 degrees, so the arc
        // shrinks back toward the top.
        canvas.drawArc(oval, -90, 360 * remaining, false, paint);
    }
}
