/*
 * The rating tag answer: a status, a message and the tag list. Only data has a setter, so the list
 * can be replaced after the object is built.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class RatingTagVo implements Serializable {
    private int status;
    private String message;
    private List<RatingTagInfo> data;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public List<RatingTagInfo> getData() {
        return data;
    }

    public void setData(List<RatingTagInfo> data) {
        this.data = data;
    }
}
