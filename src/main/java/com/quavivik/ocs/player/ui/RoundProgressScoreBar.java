package com.quavivik.ocs.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The summary page's score ring: right answers (progress) out of all questions (max).
 */
public class RoundProgressScoreBar extends ProgressBar {

    public RoundProgressScoreBar(Context context) {
        super(context);
    }

    public RoundProgressScoreBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
