/*
 * Reveals a TextView's text progressively, like typing, by laying a zero-alpha AlphaSpan over the
 * part not yet shown. The text is captured at construction and reset puts it back. setPercent maps
 * the percent to a character count, either directly or in mode 1 by whole space-separated words,
 * and type redraws the hiding span. A TranslateParams update re-reads the current text and
 * reapplies the same percent.
 */
package com.quavivik.ocs.effect;

import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import com.quavivik.ocs.effect.span.AlphaSpan;

import app.proto.EffectParams;
import app.proto.TranslateParams;

public class TypeEffect extends BaseEffect{
		
	/**
	 * The text reset restores, whose length bounds the hiding span.
	 */
	private CharSequence mText;
	private String[] mStr;
	private int mMode = 0;
	private int mTotalCount;
	private int mTotalWord;
	
	public TypeEffect(TextView view) {
		super(view);
		mText = view.getText();
		mTotalCount = mText.length();
	}
	
	public TypeEffect(TextView view, int mode) {
		this(view);
		mMode = mode;
		if (mMode == 1) {
			// Word list comes from the text at construction; translate updates re-split it from
			// the current text.
			mStr = mText.toString().split(" ");
			mTotalWord = mStr.length;
		}		
	}

	@Override
	public void reset() {
		if (mStatus == 0) {
			return;
		}
		super.reset();
		Log.d("OCSAnimation", "TypeEffect reset !!!");
		((TextView) mView).setText(mText);
	}

	@Override
	public void setPercent(float percent) {
		if (mPercent == percent)
			return;
		super.setPercent(percent);
		
		// In character mode, an 8-character text "ab cd ef" at 0.5 shows (int)(8 * 0.5) = 4
		// characters, "ab c".
		int count = (int) (mTotalCount * percent);
		if (mMode == 1) {
			// Word mode replaces count with the length of the first words joined by single spaces.
			// With 3 words at 0.5, one word "ab" is kept, so count is 2; there is no trailing
			// space.
			int word = (int) (mTotalWord * percent);
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < word ; i++) {
				sb.append(mStr[i]);
				if (i != word - 1) {
					sb.append(" ");
				}
			}
			count = sb.length();
		}
		type(count);	
		// Restores the original view alpha on every step.
		mView.setAlpha(mOriginalAlpha);
	}
	
	private void type(int index) {
		SpannableString ss = new SpannableString(((TextView) mView).getText());
		// Earlier AlphaSpans are stripped first so the text carries one hiding span at a time.
		AlphaSpan[] spans = ss.getSpans(0, mText.length(),
				AlphaSpan.class);
		for (int i = 0; i < spans.length; i++) {
			ss.removeSpan(spans[i]);
		}
		// Hides from index to the stored text length; index equal to that length
		// gives an empty span.
		ss.setSpan(new AlphaSpan(0), index, mTotalCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		((TextView) mView).setText(ss);
	}

	@Override
	public void update(EffectParams update) {
		// Any other kind of parameters is ignored.
		if (update instanceof TranslateParams) {
			mText = ((TextView) mView).getText();
			mTotalCount = mText.length();
			int count = (int) (mTotalCount * mPercent);
			if (mMode == 1) {
				mStr = mText.toString().split(" ");
				mTotalWord = mStr.length;
				int word = (int) (mTotalWord * mPercent);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < word ; i++) {
					sb.append(mStr[i]);
					if (i != word - 1) {
						sb.append(" ");
					}
				}
				count = sb.length();
			}
			type(count);
		}		
	}

	@Override
	public int getEffectType() {
		return 9;
	}
}
