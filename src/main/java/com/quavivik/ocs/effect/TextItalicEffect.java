/*
 * Toggles italic on a clamped character range of a TextView, the same way as the bold effect. Any
 * positive percent turns italic on and zero turns it off. Each change rebuilds the text with a new
 * FontStyleSpan over the range, and reset queues a return to zero on the view.
 */
package com.quavivik.ocs.effect;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.quavivik.ocs.effect.span.FontStyleSpan;

import app.proto.EffectParams;

public class TextItalicEffect extends BaseEffect{
	private int mType;
	private int mOrinStart;
	private int mOrinEnd;
	private int mStart;
	private int mEnd;

	public TextItalicEffect(TextView view, int type, int start, int end) {
		super(view);
		CharSequence text = view.getText();
		this.mType = type;
		this.mOrinStart = start;
		this.mOrinEnd = end;
		
		// With 10 characters, start -3 and end 20 clamp to 0..10. A range left empty or inverted,
		// such as 7..4, is replaced by the whole text.
		mStart = start < 0 ? 0 : start;
		mEnd = ((end < 0 || end > text.length()) ? text.length() : end);
		if (mStart >= mEnd) {
			mStart = 0;
			mEnd = text.length();
		}
	}

	@Override
	public void reset() {
		if (mStatus == 0) {
			return;
		}
		super.reset();
		// Posting defers setPercent(0) until after the superclass reset and the current call have
		// finished.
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
		setValue(mPercent > 0);
	}

	public void setValue(boolean b) {
		setFontStyle(b);
	}

	private void setFontStyle(boolean b) {
		CharSequence text = ((TextView) mView).getText();
		SpannableString ss = new SpannableString(text);
		FontStyleSpan span = new FontStyleSpan();
		// Passing false still adds a span, marked as not italic, over the same range.
		span.setItalic(b);
		ss.setSpan(span, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (text != null) {
			((TextView) mView).setText(ss);
		}
	}

	@Override
	public void update(EffectParams update) {
		mType = update.type;
		setValue(mPercent > 0);
	}

	@Override
	public int getEffectType() {
		return 16;
	}

}
