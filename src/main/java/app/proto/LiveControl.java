package app.proto;

/**
 * The room host's controls (title bar, drawer, mute and whiteboard switches) that the live room
 * drives through GroupOpenServiceKey.setLiveControl.
 */
public interface LiveControl {

    void setActive(boolean active);

    void setPaused(boolean paused);

    void setEnabled(boolean enabled);

    void setMinimized(boolean minimized);

    void hidePanel();

    void setControlVisible(boolean visible);

    void setDrawerState(boolean open, boolean confirm);

    void setLiveMode(boolean live, boolean animate);

    void setLiveStarted(boolean started);

    void setLecturing(boolean lecturing);

    void setMuted(boolean muted);

    void setWbMode(boolean wbMode);

    void setPptEnabled(boolean enabled);
}
