package app.proto;

/**
 * Told of the live room's changes by the live module's hub (GroupLiveListenerHub).
 */
public interface GroupLiveListener {

    void onGroupEntered(long groupId);

    void onGroupLeft(long groupId);

    void onGroupClosed(long groupId);

    void onMuteChanged(long groupId, boolean isMute);

    void onStreamChanged(long groupId, String flowId, String url, int status);

    /** The group's info changed and screens showing it reload it. */
    void onGroupRefreshed(long groupId);

    /** The group's member list changed. */
    void onMembersRefreshed(long groupId);

    void onLiveStateChanged(long groupId, boolean live);
}
