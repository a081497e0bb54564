/*
 * Settings for a text animation: the mode, the letter range it spans and two color strings. The
 * constructor stores them as given, and the getters return them.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 文字效果
 */
public class EffectTextEffectInfo {
    /**
     * 文字特效类型
     */
    final EffectTextTypeMode mMode;

    /**
     * 开始字母
     */
    final int mStartLetter;

    /**
     * 结束字母
     */
    final int mEndLetter;

    /**
     * 颜色变化
     */
    final String mChangedColor;

    /**
     * 背景颜色
     */
    final String mBackgroundColor;

    public EffectTextEffectInfo(
            EffectTextTypeMode mode,
            int startLetter,
            int endLetter,
            String changedColor,
            String backgroundColor) {
        this.mMode = mode;
        // Start and end letters are plain ints. Nothing checks that start is at most end or that
        // either one is non-negative.
        this.mStartLetter = startLetter;
        this.mEndLetter = endLetter;
        this.mChangedColor = changedColor;
        this.mBackgroundColor = backgroundColor;
    }

    /**
     * Returns DEFAULT or BY_WORD, or null if the caller passed null.
     */
    public EffectTextTypeMode getMode() {
        return mMode;
    }

    public int getStartLetter() {
        return mStartLetter;
    }

    public int getEndLetter() {
        return mEndLetter;
    }

    public String getChangedColor() {
        return mChangedColor;
    }

    public String getBackgroundColor() {
        return mBackgroundColor;
    }

    @Override
    public String toString() {
        // The mode prints by its enum name, for example mMode=BY_WORD.
        return "EffectTextEffectInfo{" +
                "mMode=" + mMode + "," +
                "mStartLetter=" + mStartLetter + "," +
                "mEndLetter=" + mEndLetter + "," +
                "mChangedColor=" + mChangedColor + "," +
                "mBackgroundColor=" + mBackgroundColor +
                "}";
    }

}
