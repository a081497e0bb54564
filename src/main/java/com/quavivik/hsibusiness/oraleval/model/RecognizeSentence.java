/*
 * Models one recognized sentence read by Gson: the sample text, the user's text, a score and the
 * per-word results. The word list can arrive under either the "words" key or the "word" key, and
 * getRecognizeWords picks between the two.
 */
package com.quavivik.hsibusiness.oraleval.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecognizeSentence implements Serializable {

    @SerializedName("sample")
    private String mSample;

    @SerializedName("words")
    private List<RecognizeWord> mRecognizeWords = new ArrayList<>();

    @SerializedName("word")
    private List<RecognizeWord> mWords = new ArrayList<>();

    @SerializedName("score")
    private float mScore;

    @SerializedName("usertext")
    private String mUserText;

    public String getSample() {
        return mSample;
    }

    public void setRecognizeWords(List<RecognizeWord> recognizeWords) {
        mRecognizeWords = recognizeWords;
    }

    /**
     * Prefers "words" and falls back to "word" when "words" is null or empty. For example, JSON
     * that carries only "word": [a, b] returns [a, b]. Setting an empty list through
     * setRecognizeWords also switches the result back to the "word" list.
     */
    public List<RecognizeWord> getRecognizeWords() {
        return (mRecognizeWords != null && !mRecognizeWords.isEmpty()) ? mRecognizeWords : mWords;
    }

    public float getScore() {
        return mScore;
    }

    public String getUserText() {
        return mUserText;
    }
}
