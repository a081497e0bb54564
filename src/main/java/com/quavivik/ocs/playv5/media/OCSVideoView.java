package com.quavivik.ocs.playv5.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface a video lesson plays on, inside the player box; the player view tells its gestures
 * apart from the courseware's by this type.
 */
public class OCSVideoView extends SurfaceView {

    public OCSVideoView(Context context) {
        this(context, null);
    }

    public OCSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
