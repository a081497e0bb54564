/*
 * Builds five star labels and keeps a rating whose value sets how many of them are drawn filled.
 * Taps and direct calls both go through setRating.
 */
package com.quavivik.ocs.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars the learner taps to rate (1 to 5); taps count only while it is clickable.
 */
public class RatingBarView extends LinearLayout {

    private static final int STARS = 5;

    private int rating;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            // Each star's listener keeps its own value, from 1 for the first star to 5 for the
            // last.
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2606");
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bar's clickable flag, not the star's. A LinearLayout is not
                    // clickable unless its attributes or setClickable(true) make it so, so taps
                    // are ignored until then.
                    if (isClickable()) {
                        setRating(value);
                    }
                }
            });
            addView(star);
        }
    }

    public void setRating(int rating) {
        // The value is stored as given, and the loop fills that many stars from the left. For
        // example, 3 fills stars one to three, 0 or less fills none, and anything above 5 fills
        // all five.
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(i < rating ? "\u2605" : "\u2606");
        }
    }

    public int getRating() {
        return rating;
    }
}
