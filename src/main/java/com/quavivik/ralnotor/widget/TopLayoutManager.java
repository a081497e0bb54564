package com.quavivik.ralnotor.widget;

import android.content.Context;

/**
 * The top-snapping layout manager under the name the content and homework screens use.
 */
public class TopLayoutManager extends com.quavivik.ralnotor.widget.recyclerview.layoutmanager.TopLayoutManager {

    public TopLayoutManager(Context context) {
        super(context);
    }
}
