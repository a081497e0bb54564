package com.quavivik.ocs.playv5.ui;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The v5 player's scrolling container for a question element: the question, its options and its
 * analysis scroll as one column inside the page.
 */
public class OCSScrollView extends ScrollView {

    public OCSScrollView(Context context) {
        super(context);
    }
}
