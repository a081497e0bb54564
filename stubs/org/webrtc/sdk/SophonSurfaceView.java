// Stand-in for AliRTC's org.webrtc.sdk.SophonSurfaceView (its video render view): a plain SurfaceView.
package org.webrtc.sdk;

import android.content.Context;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {
    public SophonSurfaceView(Context context) {
        super(context);
    }
}
