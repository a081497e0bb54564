package com.quavivik.ralnotor.module.tgroup.live.widget;

/**
 * The room's title bar as its host drives it (GroupComponentMenu): written from the members the
 * menu implements. app.proto.MenuView is another class of that name (the word-lookup menu).
 */
public interface MenuView {

    void onEnterGroup(long groupId);

    void onExitGroup(long groupId);

    void onLeaveLive();

    void setDarkMode(boolean isDarkMode, boolean visible);

    void setForceHidden(boolean forceHidden);

    void setHiddenOverlay(boolean hiddenOverlay);

    void checkLiveStart(boolean start);

    void setSuppressed(boolean suppressed);

    void setVisible(boolean visible);

    void setShowMuteIcon(boolean showMuteIcon);

    void setHiddenByChat(boolean hidden);
}
