/*
 * Underlines a range of a TextView's text one character further on each tick, using messages on
 * its own Handler. createAnimator must run before start, because it captures the text. start calls
 * onAnimationStart and resolves the range. It then either underlines the whole range at once or
 * hands off to revealStep. revealStep rebuilds the text with a growing UnderlineSpan and
 * reschedules itself until the range is covered or a pause is seen. cancel puts the plain text
 * back, and reset2 restores text kept in the view's tag.
 */
package app.proto;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.widget.TextView;

public class UnderlineAnimation extends BaseAnimation implements
        Animatable2, Handler.Callback {
    private static final String TAG = "UnderlineAnimation";

    /**
     * Both indexes default to -1, which start reads as the whole text; start overwrites these
     * fields, so a later start reuses the range it settled on.
     */
    private int startIndex = -1;

    private int endIndex = -1;

    private TextView textView = null;

    /**
     * Unlike in TypewriterAnimation, this is a position in the text: the underline covers
     * startIndex up to revealed.
     */
    private int revealed = 0;

    private CharSequence text = null;

    private int textLength = 0;

    private boolean running = false;

    private int step = 1;

    private int initialOffset = 0;

    private long stepDelay = 0;


    public UnderlineAnimation() {
        super();
    }

    /**
     * The second argument is stored as endIndex and used as an exclusive end position, not as a
     * count.
     */
    public UnderlineAnimation(int startIndex, int length) {
        this();
        this.startIndex = startIndex;
        this.endIndex = length;
    }

    @Override
    public void createAnimator() {

        this.textView = (TextView) this.view;
        this.text = textView.getText();
        this.textLength = text.length();
    }

    @Override
    public void start() {

        if (listener != null) {
            listener.onAnimationStart(this);
        }

        // Only when both ends lie past the text does this log and return, and no onAnimationEnd
        // follows.
        if (startIndex > textLength && endIndex > textLength) {
            Log.d(TAG, "Illegal parameter!!!");
            return;
        } else {
            // Both indexes negative means the whole text, for example 0 to 12 for a 12-character
            // text.
            if (startIndex < 0 && endIndex < 0) {
                startIndex = 0;
                endIndex = textLength;
            }
        }

        // An inverted range returns with no end callback.
        if (startIndex > endIndex) {
            return;
        }
        if (endIndex > textLength) {
            endIndex = textLength;
        }
        // An empty range ends at once; this is the only early exit that reports onAnimationEnd.
        if (startIndex == endIndex) {
            if (listener != null) {
                listener.onAnimationEnd(this);
            }
            return;
        }

        // At or past the duration the full range is underlined at once, and no end callback
        // follows.
        if (startTime >= duration) {
            applyUnderline(startIndex, endIndex);
        } else {
            if (startTime > 0) {
                float length = (startTime * 1.0f) / duration;
                // initialOffset is the part counted as already underlined: start 2, end 10 and
                // startTime 250 of 1000 give 0.25 × 8 = 2, so revealed starts at 4.
                this.initialOffset = (int) (length * (endIndex - startIndex));
                this.revealed = startIndex + this.initialOffset;
                // One step per character, e.g. 1000 ms over 8 characters gives 125 ms per step.
                this.stepDelay = duration / (endIndex - startIndex);
                revealStep(startIndex, endIndex);
            } else {
                // revealStep adds one before drawing, so the first frame already underlines one
                // character.
                this.revealed = startIndex;
                this.stepDelay = duration / (endIndex - startIndex);
                revealStep(startIndex, endIndex);
            }
        }
    }

    private void revealStep(int start, int end) {
        running = true;

        this.revealed += step;
        if (revealed >= end) {
            revealed = end;
        }

        CharSequence sequence = text.subSequence(0, textLength);
        // Each tick sets a new copy of the text carrying a single UnderlineSpan from start to
        // revealed, so spans from earlier ticks do not build up.
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);
        style.setSpan(new UnderlineSpan(), start, revealed,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (sequence != null) {
            textView.setText(style);
        }

        // A pause stops the chain at the next tick and reports onAnimationEnd just as for a
        // finished run.
        if (revealed >= end || paused) {
            handler.removeCallbacksAndMessages(this);
            running = false;
            if (listener != null) {
                listener.onAnimationEnd(this);
            }
        } else {
            handler.sendEmptyMessageDelayed(0, stepDelay);
        }
    }

    private void applyUnderline(int start, int end) {

        CharSequence sequence = text.subSequence(0, textLength);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);
        style.setSpan(new UnderlineSpan(), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (sequence != null) {
            textView.setText(style);
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
        if (revealed <= endIndex) {
            // Draws the next step immediately and, unless the range is then covered, schedules the
            // next tick.
            revealStep(startIndex, endIndex);
        }
    }

    @Override
    public void cancel() {
        handler.removeMessages(0);
        running = false;
        textView.setText(text);

        if (listener != null) {
            listener.onAnimationCancel(this);
        }
    }

    @Override
    public void reset2() {

        // Expects the view's tag to hold the text to restore; a tag of any other type fails this
        // cast.
        CharSequence text = (CharSequence) textView.getTag();
        this.textView.setText(text);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Created with this object as its Handler.Callback on the Looper of the constructing thread;
     * each message advances one step over the stored range.
     */
    private Handler handler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        revealStep(startIndex, endIndex);
        return true;
    }
}
