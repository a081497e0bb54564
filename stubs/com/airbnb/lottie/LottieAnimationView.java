// Stand-in for Lottie 1.x's com.airbnb.lottie.LottieAnimationView: an ImageView sized to its composition; "playing" runs for the
// composition's duration without drawing frames.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike Lottie's view, which draws the animation's frames, this one only sizes itself to the
 * composition and keeps a playing flag.
 */
public class LottieAnimationView extends ImageView {
    private LottieComposition composition;
    private boolean playing;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        requestLayout();
    }

    /**
     * Play only marks the view as animating for the composition's duration and then clears the
     * flag, with nothing drawn; a missing composition leaves it idle.
     */
    public void playAnimation() {
        if (composition == null) {
            return;
        }
        playing = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                playing = false;
            }
        }, composition.getDuration());
    }

    public void cancelAnimation() {
        playing = false;
    }

    public boolean isAnimating() {
        return playing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (composition == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(composition.getWidth(), widthMeasureSpec), resolveSize(composition.getHeight(), heightMeasureSpec));
    }
}
