/*
 * Groups the string labels used as question item types. Strings that arrive from parsing or native
 * code must be compared with these constants using equals. The class has no fields, so toString
 * always yields the class name and empty braces.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 问题item type
 */
public class QuestionItemTypeName {

    /**
     * 题目描述文字
     */
    public static final String TXT = "questionTxt";

    /**
     * 题目配图
     */
    public static final String PIC = "questionPic";

    /**
     * 题目配音
     */
    public static final String AUDIO = "questionAudio";

    /**
     * 题目选项文字
     */
    public static final String TXT_OPTION = "questionTxtOption";

    /**
     * 题目选项配图
     */
    public static final String PIC_OPTION = "questionPicOption";

    /**
     * 题目选项配音
     */
    public static final String AUDIO_OPTION = "questionAudioOption";

    /**
     * 题目解析文本
     */
    public static final String SOLUTION = "questionSolution";


    @Override
    public String toString() {
        return "QuestionItemTypeName{" +
        "}";
    }


}
