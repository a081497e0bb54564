package com.quavivik.supermenu.view;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the word-lookup SDK's selection handle (the SDK is not in this build).
 */
public class CursorView extends View {

    public CursorView(Context context) {
        super(context);
    }
}
