/*
 * String constants that name each element type, such as image or dynamicPanel. An instance holds
 * nothing, so toString always prints ElementTypeName{}.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 元件类型
 */
public class ElementTypeName {
    /** 组 */
    public static final String GROUP = "group";

    /** 图片 */
    public static final String IMAGE = "image";

    /** 文本 */
    public static final String TEXT = "text";

    /** 声音 */
    public static final String AUDIO = "audio";

    /** 视频 */
    public static final String VIDEO = "video";

    /** 触屏标记 */
    public static final String VIDEO_MARK = "videomark";

    /** 扩展区 */
    public static final String EXTEND_PAGE = "extendpage";

    /** 控件 */
    public static final String WIDGET = "widget";

    /** 时钟 */
    public static final String TIMER = "timer";

    /** 艺术字 */
    public static final String WORDART = "wordart";

    /** 白板 */
    public static final String WHITEBOARD = "whiteboard";

    /** 汇总 */
    public static final String SUMMARY = "summaryControl";

    /** 口语 */
    public static final String ORAL = "oralControl";

    /**
     * The values differ in case style: dynamicPanel and summaryControl are camel case, while
     * videomark and extendpage are all lower case. Java string equality is case sensitive, so each
     * value must match exactly.
     */
    public static final String DYNAMIC_PANEL = "dynamicPanel";

    public static final String RADIOBUTTON = "radioButton";

    public static final String CHECKBOX = "checkBox";

    public static final String INPUTTEXT = "inputText";

    public static final String TEXT_AREA = "textarea";

    /**
     * pic, txt and swf are separate values from image and text, so an equality test against IMAGE
     * does not match PIC.
     */
    public static final String PIC = "pic";

    public static final String TXT = "txt";

    public static final String SWF = "swf";

    @Override
    public String toString() {
        return "ElementTypeName{" +
        "}";
    }

}
