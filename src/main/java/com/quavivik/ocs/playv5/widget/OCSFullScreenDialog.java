/*
 * A Dialog with no title bar, themed by default with the player's full-screen style, whose window
 * is stretched to the whole screen each time it is shown.
 */
package com.quavivik.ocs.playv5.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;

import com.quavivik.ocs.player.R;

/**
 * A dialog of the courseware player that covers the whole screen (zoomed pictures, full-screen
 * video).
 */
public class OCSFullScreenDialog extends Dialog {

    public OCSFullScreenDialog(@NonNull Context context) {
        this(context, R.style.ocs_fullscreen_dialog);
    }

    public OCSFullScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        // The size is set after super.show(), once the window is up, so the match-parent width and
        // height apply to the shown window.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
