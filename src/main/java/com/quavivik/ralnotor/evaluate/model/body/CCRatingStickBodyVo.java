/*
 * Request body for sticking a rating, adding a ratingUserId String to businessType. The ID can be
 * set only through the constructor, because the class has no getter or setter for it.
 */
package com.quavivik.ralnotor.evaluate.model.body;

import java.io.Serializable;

/**
 * Description: 置顶评论实体
 */
public class CCRatingStickBodyVo extends BaseBodyVo implements Serializable {
    private String ratingUserId;

    public CCRatingStickBodyVo(int businessType, String ratingUserId) {
        super(businessType);
        this.ratingUserId = ratingUserId;
    }
}
