package app.proto;

/**
 * Told of the live room's changes by the live module's hub (GroupLiveListenerHub).
 */
public interface GroupLiveListener {

    void onGroupEntered(long groupId);

    void onGroupLeft(long groupId);

    void onGroupClosed(long groupId);

    void onMuteChanged(long groupId, boolean isMute);

    /** The room's group name, title (the live topic) and study count, for its title bar. */
    void onStreamChanged(long groupId, String groupName, String title, int studyCount);

    /** The group's info changed and screens showing it reload it. */
    void onGroupRefreshed(long groupId);

    /** The group's member list changed. */
    void onMembersRefreshed(long groupId);

    void onLiveStateChanged(long groupId, boolean live);
}
