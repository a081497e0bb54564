/*
 * Gives short codes to six page kinds, one for each PageType constant except UNKNOWN. The codes do
 * not follow the enum ordinals: QUESTION is ordinal 1 but code 100, and SUMMARY is 101 while
 * ANALYTICS is 102.
 */
package com.quavivik.ocs.player.djinni;

public class PageTypeName {
    /**
     * Normal 普通页面
     */
    public static final short NORMAL = (short)0;
    /**
     * Question 习题页面
     */
    public static final short QUESTION = (short)100;
    /**
     * Analytics 分析页面
     */
    public static final short ANALYTICS = (short) 102;
    /**
     * Summary 总结页面。
     */
    public static final short SUMMARY = (short)101;
    /**
     * Intro 片头页面
     */
    public static final short INTRO = (short)103;
    /**
     * Extend 扩展页面
     */
    public static final short EXTEND = (short)104;


    @Override
    public String toString() {
        return "PageTypeName{" +
                "}";
    }
}
