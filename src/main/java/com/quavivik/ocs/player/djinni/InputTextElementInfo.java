/*
 * Describes a text input element: initial text, maximum length, placeholder text, font size, and
 * whether the content is a number or text. Values are set by the constructor and read through
 * getters.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 输入框元素
 */
public class InputTextElementInfo {
    /**
     * 文本内容
     */
    final String mText;

    /**
     * 允许用户输入的文本内容的最大值
     */
    final int mMaxLength;

    /**
     * 占位符显示的文本内容
     */
    final String mPlaceHolderText;

    /**
     * 字体大小
     */
    final int mFontSize;

    /**
     * 控件内容的类型
     */
    final InputContentType mType;

    /**
     * maxLength and fontSize are ints with no range check. Nothing trims the text to maxLength, so
     * initial text longer than the limit is stored whole.
     */
    public InputTextElementInfo(
            String text,
            int maxLength,
            String placeHolderText,
            int fontSize,
            InputContentType type) {
        this.mText = text;
        this.mMaxLength = maxLength;
        this.mPlaceHolderText = placeHolderText;
        this.mFontSize = fontSize;
        this.mType = type;
    }

    public String getText() {
        return mText;
    }

    public int getMaxLength() {
        return mMaxLength;
    }

    public String getPlaceHolderText() {
        return mPlaceHolderText;
    }

    public int getFontSize() {
        return mFontSize;
    }

    /**
     * Returns NUMBER or TEXT, or null when null was passed.
     */
    public InputContentType getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "InputTextElementInfo{" +
                "mText=" + mText + "," +
                "mMaxLength=" + mMaxLength + "," +
                "mPlaceHolderText=" + mPlaceHolderText + "," +
                "mFontSize=" + mFontSize + "," +
                "mType=" + mType +
                "}";
    }

}
