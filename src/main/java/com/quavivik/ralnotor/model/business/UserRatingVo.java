package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class UserRatingVo implements Serializable {
    private String data;
    private int status;
    private int ratingCount;
    private String starAvg;
    private String starSum;
    private String userRatingInfo;
    private int score;
    private int message;

    public String getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public int getScore() {
        return score;
    }

    public String getStarAvg() {
        return starAvg;
    }

    public String getStarSum() {
        return starSum;
    }

    public int getStatus() {
        return status;
    }

    public String getUserRatingInfo() {
        return userRatingInfo;
    }
}
