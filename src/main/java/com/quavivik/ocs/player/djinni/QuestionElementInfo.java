/*
 * Holds one question's settings and its content pieces, grouped by string key into lists of
 * QuestionItemElementInfo. All values are set once in the constructor. The map and its lists are
 * stored and returned by reference, so changes a caller makes through getQuestionItemsMap show up
 * in this object.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionElementInfo {

    /**
     * 问题id
     */
    final String mQuestionId;

    /**
     * 模式
     */
    final short mMode;

    /**
     * 语言
     */
    final String mLangs;

    /**
     * 满分分数
     */
    final float mScore;

    /**
     * 题目是否随机变化（选项，描述等）
     */
    final boolean mIsRandom;

    /**
     * 正确选项选项
     */
    final String mAnswer;

    /**
     * 解析
     */
    final String mSolution;

    /**
     * 存放问题其他信息（问题，选项，解析）
     */
    final HashMap<String, ArrayList<QuestionItemElementInfo>> mQuestionItemsMap;

    /**
     * The map is taken without copying and without null checks; a null map stays null, and
     * getQuestionItemsMap then returns null.
     */
    public QuestionElementInfo(String mQuestionId, short mMode, String mLangs, float mScore, boolean mIsRandom, String mAnswer, String mSolution, HashMap<String, ArrayList<QuestionItemElementInfo>> mQuestionItemsMap) {
        this.mQuestionId = mQuestionId;
        this.mMode = mMode;
        this.mLangs = mLangs;
        this.mScore = mScore;
        this.mIsRandom = mIsRandom;
        this.mAnswer = mAnswer;
        this.mSolution = mSolution;
        this.mQuestionItemsMap = mQuestionItemsMap;
    }

    public String getQuestionId() {
        return mQuestionId;
    }

    public short getMode() {
        return mMode;
    }

    public String getLangs() {
        return mLangs;
    }

    public float getScore() {
        return mScore;
    }

    public boolean getIsRandom() {
        return mIsRandom;
    }

    public String getAnswer() {
        return mAnswer;
    }

    public String getSolution() {
        return mSolution;
    }

    /**
     * Returns the stored HashMap itself, and HashMap gives no fixed key order, so callers that
     * need a stable order must sort the keys.
     */
    public HashMap<String, ArrayList<QuestionItemElementInfo>> getQuestionItemsMap() {
        return mQuestionItemsMap;
    }

    /**
     * Prints the whole map, which calls toString on every QuestionItemElementInfo in every list.
     */
    @Override
    public String toString() {
        return "QuestionElementInfo{" +
        "mQuestionId=" + mQuestionId +
        "," + "mMode=" + mMode +
        "," + "mLangs=" + mLangs +
        "," + "mScore=" + mScore +
        "," + "mIsRandom=" + mIsRandom +
        "," + "mAnswer=" + mAnswer +
        "," + "mSolution=" + mSolution +
        "," + "mQuestionItemsMap=" + mQuestionItemsMap +
        "}";
    }

}
