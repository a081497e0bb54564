package com.quavivik.ralnotor.emoticon.core.widget.gifspan;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Shows an animated emoticon (a GIF drawable with its bounds set) in place of its code.
 */
public class GifImageSpan extends ImageSpan {

    public GifImageSpan(Drawable drawable) {
        super(drawable);
    }
}
