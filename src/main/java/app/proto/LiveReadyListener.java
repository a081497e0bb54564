package app.proto;

/**
 * A child of the live room told when the room's media is ready (GroupLiveFragment.readyMediaInfo).
 */
public interface LiveReadyListener {
    void onLiveReady(LiveReadyInfo info);
}
