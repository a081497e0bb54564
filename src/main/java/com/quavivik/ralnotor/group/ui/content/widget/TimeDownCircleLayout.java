/*
 * Draws a ring that fills clockwise from the top over three seconds and tells a listener when the
 * fill completes. startProgressAnimation animates the inner circle view's progress property from 0
 * to 360 degrees. Each set of that property invalidates the view, and onDraw paints a grey full
 * ring with a white arc of that many degrees over it. clearAnimation cancels the running animator
 * without any callbacks, and startProgressAnimation relies on this to drop an earlier run.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import app.proto.DensityUtils;

public class TimeDownCircleLayout extends LinearLayout {
    private TimeDownCircle        circle;
    private AnimationEndListener  animationEndListener;
    private ObjectAnimator        animator;

    public TimeDownCircleLayout(Context context) {
        this(context, null);
    }

    public TimeDownCircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeDownCircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circle = new TimeDownCircle(context);
        circle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(circle);
    }

    public void startProgressAnimation() {
        // Any earlier run is dropped first: its listeners are removed before cancel, so the old
        // animator cannot call onAnimationEnd2 while the new run is going.
        clearAnimation();
        Keyframe frame0  = Keyframe.ofFloat(0.f, 0);
        // 360 / 3 is integer division giving 120, so the keyframes are 0, 120, 240 and 360 degrees
        // at about 0, 990, 2010 and 3000 ms, roughly one third of the ring for each second of the
        // digit countdown.
        Keyframe frame1  = Keyframe.ofFloat(0.33f, 360 / 3);
        Keyframe frame2  = Keyframe.ofFloat(0.67f, 360 / 3 * 2);
        Keyframe frame3  = Keyframe.ofFloat(1.F, 360);

        // A keyframe's interpolator shapes the interval that ends at that keyframe, so frame1's
        // factor of 20 makes the first third rush toward 120 degrees and then settle, while the
        // later thirds ease out with a factor of 4.
        frame0.setInterpolator(new DecelerateInterpolator(4.f));
        frame1.setInterpolator(new DecelerateInterpolator(20.f));
        frame2.setInterpolator(new DecelerateInterpolator(4.f));
        frame3.setInterpolator(new DecelerateInterpolator(4.f));
        // The name "progress" is resolved to TimeDownCircle's getProgress and setProgress, so
        // renaming those methods breaks the animation.
        PropertyValuesHolder valuesHolder = PropertyValuesHolder.ofKeyframe("progress", frame0, frame1, frame2, frame3);
        animator = ObjectAnimator.ofPropertyValuesHolder(circle, valuesHolder);
        animator.setDuration(1000 * 3);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires only on normal completion, and only if a listener has been set: a restart
                // or clearAnimation removes it before cancelling.
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd2();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    public class TimeDownCircle extends View {
        /**
         * Fixed at 47.5 dp whatever the view's size; the ring is centred in the bounds
         * MATCH_PARENT gives it, so it needs about 95 dp of room plus the 2 dp stroke.
         */
        final float  radius   = DensityUtils.dpToPx(getContext(), 47.5f);
        float        progress = 0;
        RectF        rectF    = new RectF();
        Paint        paint    = new Paint(Paint.ANTI_ALIAS_FLAG);

        public TimeDownCircle(Context context) {
            super(context);
        }

        public TimeDownCircle(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public TimeDownCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public float getProgress() {
            return progress;
        }

        public void setProgress(float progress) {
            // invalidate schedules onDraw, so each animator frame redraws the arc with the new
            // sweep.
            this.progress = progress;
            this.invalidate();
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // getWidth() / 2 is integer division done before widening to float, so an odd size
            // puts the centre half a pixel low.
            float centerX = getWidth() / 2;
            float centerY = getHeight() / 2;
            paint.setColor(Color.parseColor("#686F77"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2));
            rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // The grey full circle is drawn first as the track so that the white progress arc lies
            // on top of it.
            canvas.drawArc(rectF, 0, 360, false, paint);

            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 2));
            rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // A start angle of -90 is 12 o'clock, and Android sweeps positive angles clockwise, so
            // a progress of 120 draws the arc from the top round to 4 o'clock.
            canvas.drawArc(rectF, -90, progress, false, paint);
        }
    }

    /**
     * Raised only when a progress run completes without being cleared or restarted.
     */
    public interface AnimationEndListener {
        void onAnimationEnd2();
    }
}
