/*
 * Highlights text in a TextView with a background-color span instead of running an Animator.
 * start() puts the span over a character range or the whole text. resume() schedules the span's
 * removal after duration milliseconds on a Handler. pause() drops a pending removal, and reset2()
 * removes the span at once.
 */
package app.proto;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

public class HighlightAnimation extends BaseAnimation implements Animatable2 , Handler.Callback {

	private TextView textView = null;
	/**
	 * ARGB value, fully opaque.
	 */
	private int highlightColor = 0xFFFFFF00; //yellow
	private SpannableStringBuilder text = new SpannableStringBuilder();
	private BackgroundColorSpan span = null;

	private int startIndex  = -1;
	private int endIndex = -1;	
	/**
	 * Handler(Callback) binds to the Looper of the thread constructing this object, so
	 * construction needs a thread with a Looper, and the removal runs on that thread.
	 */
	private Handler handler = new Handler(this);

	public HighlightAnimation() {
	}
	
	public HighlightAnimation(int startIndex, int endIndex) {
		this();
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}
	
	public HighlightAnimation(int startIndex, int endIndex, int color) {
		this(startIndex, endIndex);
		highlightColor = color;
	}
	@Override
	public void createAnimator() {
		// The view given to setup must be a TextView, or this cast throws; animator stays null, so
		// getAnimator returns null for this class.
		this.textView = (TextView)view;
	}

	@Override
	public void start() {
		// Both indices must be set for a range: the default -1 values, or an endIndex of 0,
		// highlight the whole text; (3, 8) covers characters 3 through 7.
		if (startIndex>=0 && endIndex > 0) 
			applyHighlightRange(startIndex, endIndex);
		else 
			applyHighlightAll();
	}


	private void applyHighlightAll() {		
		span = new  BackgroundColorSpan(highlightColor);
		// The builder is cleared before appending, so it holds a single copy of the current text.
		text.clear();
		text.append(textView.getText());
		text.setSpan(span, 0, textView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);		
		textView.setText(text);
	}

	private void applyHighlightRange(int start, int end) {
		span = new  BackgroundColorSpan(highlightColor);
		text.clear();
		text.append(textView.getText());
		text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);		
		textView.setText(text);
	}
	
	private void scheduleRemoval() {
		handler.postDelayed( new Runnable() {
			public void run() {
				text.removeSpan(span);
				textView.setText(text);
			}			
		}, duration);
	}

	@Override
	public void pause() {
		paused = true;
		// All pending callbacks and messages on this handler are removed, including those from
		// scheduleRemoval.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void resume() {	
		paused = false;
		scheduleRemoval();	
	}

	@Override
	public void cancel() {
	}
	@Override
	public void reset2() {
		text.removeSpan(span);
		textView.setText(text);	
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		
		return true;
	}

}
