/*
 * Holds one speech recognition result as the list of sentences that Gson fills from the "lines"
 * key. The list starts empty, so an object built without parsing returns an empty list rather than
 * null.
 */
package com.quavivik.hsibusiness.oraleval.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecognizeResult implements Serializable {

    @SerializedName("lines")
    private List<RecognizeSentence> mRecognizeSentences = new ArrayList<>();

    public List<RecognizeSentence> getRecognizeSentences() {
        return mRecognizeSentences;
    }
    
}
