/*
 * Draws a strikethrough that grows across a clamped range of a TextView as the percent rises. One
 * StrikethroughSpan object is kept for the effect's life and moved on each change rather than
 * stacked. reset queues a return to zero on the view.
 */
package com.quavivik.ocs.effect;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import app.proto.EffectParams;

public class TextStrikeThroughEffect extends BaseEffect{

	private int mType;
	private StrikethroughSpan mSpan;
	private int mOrinStart;
	private int mOrinEnd;
	private int mStart;
	private int mEnd;
	
	public TextStrikeThroughEffect(TextView view, int type, int start, int end) {
		super(view);
		CharSequence text = view.getText();
		this.mType = type;
		this.mOrinStart = start;
		this.mOrinEnd = end;
		
		// For 10 characters, start -3 and end 20 give 0..10; an inverted range such as 7..4 widens
		// to 0..10.
		mStart = start < 0 ? 0 : start;
		mEnd = (end < 0 || end > text.length() ? text.length() : end);
		if (mStart >= mEnd) {
			mStart = 0;
			mEnd = text.length();
		}
		mSpan = new StrikethroughSpan();
	}

	@Override
	public void reset() {
		if (mStatus == 0) {
			return;
		}
		super.reset();
		mView.post(new Runnable() {
			
			@Override
			public void run() {
				setPercent(0);
			}
		});
		
	}

	@Override
	public void setPercent(float percent) {
		if (mPercent == percent)
			return;

		super.setPercent(percent);
		setValue(mPercent);

	}
	
	public void setValue(float b){
		CharSequence charSequence = ((TextView) mView).getText();
		SpannableString ss = new SpannableString(charSequence);
		// Removing the shared span first leaves only its newest placement in the text.
		ss.removeSpan(mSpan);
		// The struck length scales with b: for range 2..10 and b 0.5, the end is 2 + (int)(8 *
		// 0.5) = 6. A b of 0 gives an empty span.
		ss.setSpan(mSpan, mStart, mStart + (int) ((mEnd - mStart) * b), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (charSequence != null)
			((TextView) mView).setText(ss);
	}

	@Override
	public void update(EffectParams update) {
		mType = update.type;
		setValue(mPercent);
	}

	@Override
	public int getEffectType() {
		return 17;
	}
}
