/*
 * Draws spanned text as a fill-in blank: the glyphs keep the paint's color or become fully
 * transparent, and an underline is drawn under them in either case.
 */
package com.quavivik.ocs.effect.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

import java.lang.reflect.Method;

/*
 * 填空效果(Span)
 */
public class BlankFillSpan extends CharacterStyle implements UpdateAppearance {

    private boolean mShowText;
    private int mColor = -1;

    public BlankFillSpan(boolean isShowText) {
        mShowText = isShowText;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // mColor starts at -1, so the first call captures the paint's color for the visible case.
        if (mColor < 0) {
            mColor = ds.getColor();
        }
        int transparentColor = Color.parseColor("#00000000");// 透明
        ds.setColor(mShowText ? mColor : transparentColor);

        try {
            // 通过反射设置带颜色和粗细的下划线
            Method method = TextPaint.class.getMethod("setUnderlineText", new Class[]{
                    Integer.TYPE, Float.TYPE
            });
            int underlineColor = Color.parseColor("#333333");// 深灰色
            method.invoke(ds, underlineColor, 2.0f);
        } catch (Exception e) {
            // 不支持时使用默认下划线
            ds.setUnderlineText(true);
        }
    }
}
