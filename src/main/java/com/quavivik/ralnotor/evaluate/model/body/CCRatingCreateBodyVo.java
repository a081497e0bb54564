/*
 * Request body for creating a rating. It adds the rating text, a float star value and a list of
 * Integer tags to the inherited businessType, all passed in through the constructor.
 */
package com.quavivik.ralnotor.evaluate.model.body;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 创建评价实体
 */
public class CCRatingCreateBodyVo extends BaseBodyVo implements Serializable {
    private String ratingContent;
    /**
     * The star value is a float here, while the CCRatingCreateVo response holds it as an int.
     */
    private float ratingStar;
    /**
     * The tags are plain Integers, not the CCRatingTagVo objects used in the response models. The
     * list is kept by reference, not copied.
     */
    private List<Integer> tags;

    public CCRatingCreateBodyVo(int businessType, String ratingContent, float ratingStar, List<Integer> tags) {
        super(businessType);
        this.ratingContent = ratingContent;
        this.ratingStar = ratingStar;
        this.tags = tags;
    }

    public String getRatingContent() {
        return ratingContent;
    }

    public void setRatingContent(String ratingContent) {
        this.ratingContent = ratingContent;
    }

    public float getRatingStar() {
        return ratingStar;
    }

    public void setRatingStar(float ratingStar) {
        this.ratingStar = ratingStar;
    }

    public List<Integer> getTags() {
        return tags;
    }

    public void setTags(List<Integer> tags) {
        this.tags = tags;
    }
}
