package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 星级
 */
public class StarRatingBar extends RatingBar {

    public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StarRatingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarRatingBar(Context context) {
        super(context);
    }

    private void setRate(float currentStar) {
        setRating(currentStar);
    }

    /**
     * 按半星向下取整设置星级
     * 
     * @param currentStar 星级数
     */
    public void setStarRate(int currentStar) {
        // For an int argument this always yields the same whole number, since doubling and halving
        // an integer loses nothing.
        double curRate = Math.floor(currentStar * 2.0) / 2.0;
        setRate((float)curRate);
    }

    /**
     * 按半星向下取整设置星级
     * 
     * @param currentStar 星级数
     */
    public void setStarRate(double currentStar) {
        // This rounds down to the nearest half star. For example, 3.7 becomes 3.5 and 2.2 becomes
        // 2.0.
        double curRate = Math.floor(currentStar * 2.0) / 2.0;
        setRate((float)curRate);
    }

    public void setStarRate(int currentStar, int totalStar) {
        setStarRate((double)currentStar, (double)totalStar);
    }

    public void setStarRate(double currentStar, double totalStar) {
        // This returns early so that a zero total never reaches the division below.
        if (totalStar == 0 || currentStar == 0) {
            setRating(0.0f);
            return;
        }
        // This scales the ratio to the bar's star count and rounds down to a half. For example,
        // 3 of 5 on a five-star bar gives 3.0, then 6.0, floored to 6, halved to 3.0.
        double curRate = Math.floor(currentStar * getNumStars() / totalStar * 2.0) / 2.0;
        setRate((float)curRate);
    }
}
