// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.ISurfaceTextureHost.
package tv.danmaku.ijk.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHost {
    void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
