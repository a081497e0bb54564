/*
 * Reveals an EffectTextView or an ImageView step by step, raising a progress value from
 * startTime/duration toward 1 by 0.01 per tick on its own Handler. start prepares the target: an
 * EffectTextView gets the direction, while an ImageView's drawable is wrapped in a
 * ClockWipeDrawable set to that mode. advance pushes progress to whichever target exists and
 * reschedules itself. No listener is told of start or end.
 */
package app.proto;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.quavivik.ocs.animation.widget.EffectTextView;

public class WipeAnimation extends BaseAnimation implements Animatable2 {

    private EffectTextView textView = null;

    private CharSequence originalText = null;

    private ClockWipeDrawable drawableWrapper = null;

    /**
     * A pause flag separate from the inherited one: pause and resume set it, and advance reads it.
     */
    private boolean paused2 = false;

    private boolean running = false;

    /**
     * Fraction revealed, from 0 to 1.
     */
    private float progress = 0;

    private long stepDelay = 0;

    public WipeAnimation() {
        super();
        // 4 is the direction when none is given; start hands it to EffectTextView.setDirection or
        // ClockWipeDrawable.setMode.
        direction = 4;
    }

    public WipeAnimation(int dir) {
        super();
        direction = dir;
    }

    @Override
    public void start() {
        Log.d("jdoe", "executeAnimation WipeAnimationEx");
        if (view instanceof EffectTextView) {
            textView = (EffectTextView) view;
            textView.setDirection(direction);
            originalText = textView.getText();
        } else if (view instanceof ImageView) {
            Drawable current = ((ImageView) this.view).getDrawable();
            if (current == null) {
                // With no drawable there is nothing to wrap, so start returns without running.
                return;
            } else {
                drawableWrapper = new ClockWipeDrawable(current);
                drawableWrapper.setMode(direction);
                ((ImageView) view).setImageDrawable(drawableWrapper);
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }

        // Any other view type leaves both targets null, so nothing runs.
        if (textView == null && drawableWrapper == null) {
            return;
        }

        // 100 ticks span the whole duration: 1000 ms gives 10 ms per tick, and any duration under
        // 100 ms gives a 0 ms delay after integer division.
        this.stepDelay = duration / 100;
        // A startTime of 400 in a 1000 ms duration starts progress at 0.4, and the first advance
        // draws 0.41.
        progress = (startTime * 1.0f ) / duration ;
        advance();
    }

    private void advance() {
        running = true;
        // added in double precision, then narrowed back to float
        this.progress += 0.01;
        // Reaching 1 and pausing both draw the target fully revealed and stop the ticks, so a
        // pause jumps to the end frame while progress keeps its value.
        if (!(progress < 1) || paused2) {
            if (textView != null) {
                textView.setPercent(1);
            }

            if (drawableWrapper != null) {
                drawableWrapper.setProgress(1);
            }

            handler.removeCallbacksAndMessages(this);
            running = false;
        } else {
            if (textView != null) {
                textView.setPercent(progress);
            }

            if (drawableWrapper != null) {
                drawableWrapper.setProgress(progress);
            }

            handler.sendEmptyMessageDelayed(0, stepDelay);
        }
    }

    @Override
    public void reset2() {
    }

    @Override
    public void pause() {
        paused2 = true;
    }

    @Override
    public void resume() {
        paused2 = false;
        // Removing any pending tick first keeps a single tick chain, and the run continues from
        // the stored progress rather than from 1.
        if (progress < 1f) {
            handler.removeMessages(0);
            advance();
        }
    }

    @Override
    public void cancel() {
        // The view stays at its current progress; nothing is restored.
        handler.removeMessages(0);
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getDirection() {
        return direction;
    }

    /**
     * The no-argument Handler uses the Looper of the thread that creates this object; each message
     * runs one advance.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            advance();
        }
    };

    @Override
    public void createAnimator() {

    }

}
