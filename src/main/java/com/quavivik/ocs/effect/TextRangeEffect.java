package com.quavivik.ocs.effect;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

/**
 * A span over one range of a TextView's text, set while percent is above zero and cleared at zero
 * (underline, highlight and text colour). The range is clamped as in the other text effects.
 */
abstract class TextRangeEffect extends BaseEffect {
    protected int mStart;
    protected int mEnd;
    private CharSequence mOriginalText;

    TextRangeEffect(TextView view, int start, int end) {
        super(view);
        mOriginalText = view.getText();
        mStart = start < 0 ? 0 : start;
        mEnd = (end < 0 || end > mOriginalText.length()) ? mOriginalText.length() : end;
        if (mStart >= mEnd) {
            mStart = 0;
            mEnd = mOriginalText.length();
        }
    }

    protected abstract Object createSpan();

    @Override
    public void reset() {
        if (mStatus == 0) {
            return;
        }
        setPercent(0);
        super.reset();
    }

    @Override
    public void setPercent(float percent) {
        if (mPercent == percent && mStatus != 0) {
            return;
        }
        super.setPercent(percent);
        apply();
    }

    protected void apply() {
        SpannableString ss = new SpannableString(mOriginalText);
        if (mPercent > 0) {
            ss.setSpan(createSpan(), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) mView).setText(ss);
    }
}
