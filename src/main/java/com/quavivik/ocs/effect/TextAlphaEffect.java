/*
 * Fades a character range of a TextView by rebuilding its text with an AlphaSpan whose alpha comes
 * from the type and progress. The range is clamped once, at construction, against the text shown
 * then. setPercent maps progress to 0–255 and replaces the span, update also takes a new type, and
 * reset posts a return to progress 0.
 */
package com.quavivik.ocs.effect;

import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.quavivik.ocs.effect.span.AlphaSpan;

import app.proto.EffectParams;

public class TextAlphaEffect extends BaseEffect {
    private int       mType;
    private int       mOrinStart;
    private int       mOrinEnd;
    private int       mStart;
    private int       mEnd;

    private AlphaSpan   mAlphaSpan;

    public TextAlphaEffect(TextView view, int type, int startPos, int endPos) {

        super(view);

        final CharSequence text = view.getText();

        mType = type;
        mOrinStart = startPos;
        mOrinEnd = endPos;

        // A negative start becomes 0 and a negative or too large end becomes the text length,
        // while an empty or inverted range covers the whole text; with length 10, (3, 20) gives
        // 3..10 and (8, 5) gives 0..10.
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
        // Posted, so it runs later on the UI thread rather than inside reset.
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

        int alpha = getAlpha(mPercent);
        setValue(alpha);
    }

    public void setValue(int value) {
        setAlpha(value);
    }

    private void setAlpha(int alpha) {

        final CharSequence text = ((TextView) mView).getText();
        final SpannableString spanText = new SpannableString(text);
        // The copy keeps the text's existing spans, so the span from the previous call is removed
        // first to leave a single alpha span.
        if (mAlphaSpan != null) {
            spanText.removeSpan(mAlphaSpan);
        }
        mAlphaSpan = new AlphaSpan(alpha);
        spanText.setSpan(mAlphaSpan, mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (text != null) {
            ((TextView) mView).setText(spanText);
        }

    }

    private int getAlpha(float percent) {

        int alpha = 0;

        // With mOriginalAlpha 1 and percent 0.5, types 1 and 2 both give 127 and type 6 gives 0;
        // type 6 follows the FlickerEffect curve, and any other type gives 0.
        if (mType == 1) {
            alpha = (int) ((percent * mOriginalAlpha) * (0xFF));
        } else if (mType == 2) {
            alpha = (int) ((mOriginalAlpha * (1.f - percent)) * (0xFF));
        } else if (mType == 6) {
            float value = percent <= .5 ? (mOriginalAlpha * (1 - percent * 2)) : (1 - (1 - percent) * 2);
            alpha = (int) (value * (0xFF));
        }
        return alpha;
    }

    @Override
    public int getEffectType() {
        return 13;
    }

    @Override
    public void update(EffectParams params) {
        mType = params.type;
        setValue(getAlpha(mPercent));
    }

}
