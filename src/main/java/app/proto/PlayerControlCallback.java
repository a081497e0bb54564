/*
 * Listener for player toolbar events: full screen, title, start, pause, stop.
 */
package app.proto;

/**
 * 播放器工具栏消息回调
 */
public interface PlayerControlCallback {
    void onFullScreen(boolean full);

    void onTitle(String title);

    void onStart3();
    void onPause2();
    void onStop3();
}
