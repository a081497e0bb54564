/*
 * Request body for complaining about a rating. It adds the complaint text, a complaint type code
 * and the rated user's ID to the inherited businessType. All of them are set at construction and
 * can be changed later through setters.
 */
package com.quavivik.ralnotor.evaluate.model.body;

import java.io.Serializable;

/**
 * Description: 投诉评价类
 */

public class CCRatingComplainBodyVo extends BaseBodyVo implements Serializable {
    private String complainContent;
    private int complainType;
    /**
     * The rater's ID is a String here, while the response models hold user IDs as int. Callers
     * must convert the value when they copy it between the two.
     */
    private String ratingUserId;

    /**
     * The parameter order is businessType, content, type, user ID. The two Strings are easy to
     * swap by mistake because the compiler accepts either order.
     */
    public CCRatingComplainBodyVo(int businessType, String complainContent, int complainType, String ratingUserId) {
        super(businessType);
        this.complainContent = complainContent;
        this.complainType = complainType;
        this.ratingUserId = ratingUserId;
    }

    public String getComplainContent() {
        return complainContent;
    }

    public void setComplainContent(String complainContent) {
        this.complainContent = complainContent;
    }

    public int getComplainType() {
        return complainType;
    }

    public void setComplainType(int complainType) {
        this.complainType = complainType;
    }

    public String getRatingUserId() {
        return ratingUserId;
    }

    public void setRatingUserId(String ratingUserId) {
        this.ratingUserId = ratingUserId;
    }
}
