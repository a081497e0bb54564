/*
 * Reveals a TextView's text one character per tick, driving the ticks with messages on its own
 * Handler. createAnimator must run first, because it captures the text and length that start,
 * revealNext and cancel rely on. start works out where to begin from the inherited startTime and
 * duration. revealNext then shows a longer prefix on each tick and reschedules itself until the
 * text is complete or a pause is seen. cancel stops the ticks and puts the full text back.
 */
package app.proto;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

/**
 * Typewriter animation
 */
public class TypewriterAnimation extends BaseAnimation implements
        Animatable2, Handler.Callback {

    private TextView textView = null;

    /**
     * Count of characters shown beyond startIndex, not a position in the text; it runs from 0 to
     * textLength minus startIndex.
     */
    private int revealed = 0;

    private CharSequence text = null;

    private int textLength = 0;

    private boolean running = false;

    private int step = 1;

    private int startIndex = 0;

    private long interval = 0;


    @Override
    public void createAnimator() {
        textView = (TextView) view;
        this.text = textView.getText();
        this.textLength = text.length();
    }


    @Override
    public void start() {
        if (listener != null) {
            listener.onAnimationStart(this);
        }

        // At or past the full duration, or with empty text, the whole text is shown with no stepping.
        if(startTime >= duration || textLength == 0){

            // This path reports onAnimationStart but never onAnimationEnd.
            restoreText();

        }else {

            if(startTime > 0){
                float percent = (startTime * 1.0f)/duration;
                // startTime 300 of a 1000 ms duration with 20 characters gives a percent of 0.3
                // and a startIndex of 6, which leaves 14 characters to reveal.
                startIndex = (int) (percent * textLength);
                revealed = 0;
                // Remaining time is spread over remaining characters, e.g. 700 ms over 14 gives 50
                // ms; empty text never reaches here.
                interval = (duration-startTime)/(textLength - startIndex);
                revealNext();
            } else {
                this.revealed = 0;
                // startIndex is used as it stands, which is 0 unless an earlier start with a
                // positive startTime set it; 1000 ms over 30 characters gives 33 ms after integer
                // division.
                this.interval = duration / (textLength - startIndex);
                revealNext();
            }
        }
    }

    private void restoreText(){
        this.textView.setText(this.text);
    }

    private void revealNext() {

        running = true;
        revealed += step;

        if (revealed >= textLength - startIndex) {
            revealed = textLength - startIndex;
        }

        // Each tick sets a fresh prefix of the captured text, so any text put on the view in the
        // meantime is overwritten.
        CharSequence sequence = text.subSequence(0, startIndex + revealed);

        if (sequence != null) {
            textView.setText(sequence);
        }

        // A pause takes effect here at the next tick: the chain stops and onAnimationEnd is
        // reported just as for a finished run.
        if (revealed >= textLength - startIndex || paused) {

            handler.removeCallbacksAndMessages(this);
            running = false;
            if (listener != null) {
                listener.onAnimationEnd(this);
            }

        } else {
            handler.sendEmptyMessageDelayed(0, interval);
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        // Shows the next character at once and, unless that completes the text, schedules the next
        // tick.
        paused = false;
        if (revealed <= textLength - startIndex) {
            revealNext();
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
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /**
     * Handler(Callback) binds messages to the Looper of the thread that creates this object; each
     * message runs handleMessage, which advances one step.
     */
    private Handler handler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        revealNext();
        return true;
    }

    @Override
    public void reset2() {

    }
}
