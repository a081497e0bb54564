/*
 * Holds one doodle item: an id, a type code, draw and erase times, a points string, colour, pen
 * width, text and font code. The points are kept as one raw String and are not parsed here. This
 * class defines no named constants for the byte type and font codes.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 涂鸦元素
 */
public class WbElementInfo {

    /**
     * id
     */
    final int mId;

    /**
     * 元素类型
     */
    final byte mType;

    /**
     * 画出的开始时间
     */
    final double mDrawTime;

    /**
     * 擦除时间
     */
    final double mEraseTime;

    /**
     * 点的集合
     */
    final String mPoints;

    /**
     * 颜色
     */
    final int mColor;

    /**
     * 笔粗
     */
    final double mPen;

    /**
     * 文字
     */
    final String mText;

    /**
     * 字体
     */
    final byte mFont;

    /**
     * No check is made that mEraseTime comes after mDrawTime. mColor is a plain int whose layout
     * this class does not define.
     */
    public WbElementInfo(int mId, byte mType, double mDrawTime, double mEraseTime, String mPoints, int mColor, double mPen, String mText, byte mFont) {
        this.mId = mId;
        this.mType = mType;
        this.mDrawTime = mDrawTime;
        this.mEraseTime = mEraseTime;
        this.mPoints = mPoints;
        this.mColor = mColor;
        this.mPen = mPen;
        this.mText = mText;
        this.mFont = mFont;
    }

    public int getId() {
        return mId;
    }

    public byte getType() {
        return mType;
    }

    public double getDrawTime() {
        return mDrawTime;
    }

    public double getEraseTime() {
        return mEraseTime;
    }

    public String getPoints() {
        return mPoints;
    }

    public int getColor() {
        return mColor;
    }

    public double getPen() {
        return mPen;
    }

    public String getText() {
        return mText;
    }

    public byte getFont() {
        return mFont;
    }

    /**
     * mType and mFont print as signed byte numbers, not as names.
     */
    @Override
    public String toString() {
        return "WbElementInfo{" +
        "mId=" + mId +
        "," + "mType=" + mType +
        "," + "mDrawTime=" + mDrawTime +
        "," + "mEraseTime=" + mEraseTime +
        "," + "mPoints=" + mPoints +
        "," + "mColor=" + mColor +
        "," + "mPen=" + mPen +
        "," + "mText=" + mText +
        "," + "mFont=" + mFont +
        "}";
    }

}
