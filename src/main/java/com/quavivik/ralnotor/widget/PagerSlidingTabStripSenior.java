package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip under the name the topic screens use, with text tabs.
 */
public class PagerSlidingTabStripSenior extends PagerSlidingTabStrip {

    /** An adapter whose tabs are its page titles. */
    public interface TextTabProvider {
    }

    public PagerSlidingTabStripSenior(Context context) {
        super(context);
    }

    public PagerSlidingTabStripSenior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
