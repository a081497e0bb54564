/*
 * Callback with a player's new video width, height and sarNum/sarDen pair.
 */
package app.proto;

public interface VideoSizeListener {
    
    void onVideoSizeChanged(Player mp, int width, int height, int sarNum, int sarDen);
    
}
