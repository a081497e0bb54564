/*
 * Models one recognized word read by Gson: its text, a numeric type, a score and a volume. The
 * type is stored as a raw int, and callers compare it against the TYPE_ constants declared here.
 */
package com.quavivik.hsibusiness.oraleval.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecognizeWord implements Serializable {

    /**
     * Values 0 to 5 are the codes the "type" field is compared against. Nothing in this class
     * checks that a parsed type falls in that range.
     */
    public static final int TYPE_EXTRA = 0;
    public static final int TYPE_LOST = 1;
    public static final int TYPE_CORRECT = 2;
    public static final int TYPE_WRONG = 3;
    /**
     * 沉默
     */
    public static final int TYPE_SILENCE = 4;
    /**
     * 重复
     */
    public static final int TYPE_REPEAT = 5;

    @SerializedName("text")
    private String mText;

    @SerializedName("type")
    private int mType;

    @SerializedName("score")
    private float mScore;

    @SerializedName("volume")
    private float mVolume;

    public String getText() {
        return mText;
    }

    public int getType() {
        return mType;
    }

    public float getScore() {
        return mScore;
    }

    public float getVolume() {
        return mVolume;
    }
}
