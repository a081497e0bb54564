/*
 * Marks a character range of a TextView with a BlankFillSpan built with true for any progress
 * above 0 and false at 0. Each call rebuilds the text, drops every BlankFillSpan found in the
 * range and attaches one new span. reset posts a return to progress 0, and update reapplies the
 * current progress.
 */
package com.quavivik.ocs.effect;

import android.text.SpannableString;
import android.widget.TextView;

import com.quavivik.ocs.effect.span.BlankFillSpan;

import app.proto.EffectParams;

public class TextBlankFillEffect extends BaseEffect {
    private int     mType;
    private int     mOrinStart;
    private int     mOrinEnd;
    private int     mStart;
    private int     mEnd;

    public TextBlankFillEffect(TextView view, int type, int startPos, int endPos) {

        super(view);

        final CharSequence text = view.getText();

        mType = type;
        mOrinStart = startPos;
        mOrinEnd = endPos;

        // A negative start becomes 0, a negative or too large end becomes the length, and an empty
        // range covers the whole text; length 10 with (8, 5) gives 0..10.
        mStart = startPos < 0 ? 0 : startPos;
        mEnd = endPos < 0 || endPos > text.length() ? text.length() : endPos;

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
        mView.post(new Runnable() {

            @Override
            public void run() {

                setPercent(0);
            }
        });
    }

    @Override
    public void setPercent(float percent) {
        if (mPercent == percent) {
            return;
        }
        super.setPercent(percent);

        setValue(mPercent);
    }

    public void setValue(float value) {
        final CharSequence text = ((TextView) mView).getText();

        final SpannableString spanText = new SpannableString(text);

        // Removing every BlankFillSpan in the range keeps repeated calls from stacking spans on
        // the copied text.
        BlankFillSpan[] spans = spanText.getSpans(mStart, mEnd, BlankFillSpan.class);
        int length = spans.length;
        for (int i = 0; i < length; i++) {
            BlankFillSpan span = spans[i];
            spanText.removeSpan(span);
        }

        BlankFillSpan span = new BlankFillSpan(value > 0 ? true : false);

        // The range is clamped again because the text may have changed length since construction.
        mStart = mStart < 0 ? 0 : mStart;
        mEnd = mEnd < 0 || mEnd > spanText.length() ? spanText.length() : mEnd;

        if (mStart >= mEnd) {
            mStart = 0;
            mEnd = spanText.length();
        }
        spanText.setSpan(span, mStart, mEnd, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (text != null) {
            ((TextView) mView).setText(spanText);
        }
    }

    @Override
    public void update(EffectParams params) {
        mType = params.type;
        setValue(mPercent);
    }

    @Override
    public int getEffectType() {
        return 18;
    }

}
