/*
 * Carries an alpha value that is applied to the text paint each time the spanned text is drawn,
 * and can be written to and rebuilt from a Parcel as a single int.
 */
package com.quavivik.ocs.effect.span;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * 用于改变绘制时的alpha值
 */
public class AlphaSpan extends CharacterStyle implements UpdateAppearance, Parcelable {

    private int mAlpha = 0;

    public AlphaSpan(int alpha) {
        mAlpha = alpha;
    }

    /**
     * Reads the one int that writeToParcel writes, so the read and write order must stay matched.
     */
    protected AlphaSpan(Parcel in) {
        mAlpha = in.readInt();
    }

    public static final Creator<AlphaSpan> CREATOR = new Creator<AlphaSpan>() {
        @Override
        public AlphaSpan createFromParcel(Parcel in) {
            return new AlphaSpan(in);
        }

        @Override
        public AlphaSpan[] newArray(int size) {
            return new AlphaSpan[size];
        }
    };

    public int getAlpha() {
        return mAlpha;
    }

    public void setAlpha(int alpha) {
        this.mAlpha = alpha;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Paint alpha runs from 0, fully transparent, to 255, fully opaque.
        tp.setAlpha(mAlpha);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mAlpha);
    }

}
