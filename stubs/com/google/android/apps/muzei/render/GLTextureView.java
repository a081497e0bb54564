// Stand-in for Muzei's com.google.android.apps.muzei.render.GLTextureView (a TextureView with a GL render thread): a plain
// TextureView with no GL thread, so pausing does nothing.
package com.google.android.apps.muzei.render;

import android.content.Context;
import android.view.TextureView;

public class GLTextureView extends TextureView {
    public GLTextureView(Context context) {
        super(context);
    }

    public void onPause() {
    }
}
