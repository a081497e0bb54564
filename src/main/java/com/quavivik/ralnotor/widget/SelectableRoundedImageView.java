package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quavivik.imageselector.view.RoundedImageView;

/**
 * The picture of a study message card: an image view with rounded corners.
 */
public class SelectableRoundedImageView extends RoundedImageView {

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
