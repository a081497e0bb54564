package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar view under the name the live screens use; it draws as CircleImageViewV2.
 */
public class CircleImageViewV3 extends CircleImageViewV2 {

    public CircleImageViewV3(Context context) {
        super(context);
    }

    public CircleImageViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
