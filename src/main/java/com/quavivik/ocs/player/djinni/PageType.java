package com.quavivik.ocs.player.djinni;

/**
 * 页面类型
 */
public enum PageType {

    /**
     *Normal 普通页面
     */
    NORMAL,

    /**
     *Question 习题页面
     */
    QUESTION,

    /**
     *Analytics 分析页面
     */
    ANALYTICS,

    /**
     *Summary 总结页面
     */
    SUMMARY,

    /**
     *Intro 片头页面
     */
    INTRO,

    /**
     *Extend 扩展页面
     */
    EXTEND,

    /**
     *Unknown 未知页面
     */
    UNKNOWN;
}
