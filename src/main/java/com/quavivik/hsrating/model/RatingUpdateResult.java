package com.quavivik.hsrating.model;

import com.quavivik.hsrating.legacy.api.apimodel.BaseRequestSingleData;

/**
 * The answer to creating, changing or deleting a rating: the rating as it now stands and the
 * score the rating added.
 */
public class RatingUpdateResult extends BaseRequestSingleData<Rating> {
    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
