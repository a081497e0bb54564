package app.proto;

import com.quavivik.ralnotor.model.business.UserGroupVo;

/**
 * The user's state in the group live room that the room's services share: whether the user is on
 * the mic, and in which group.
 */
public class GroupStatusManager {
    private static final GroupStatusManager INSTANCE = new GroupStatusManager();

    private long groupId;
    private boolean onMic;
    private boolean opened;
    private boolean started;
    private boolean paused;
    private int identity = -1;
    private boolean muteEnabled;

    public static GroupStatusManager getInstance() {
        return INSTANCE;
    }

    /** Records whether the user is on the mic in the group now open. */
    public synchronized void updateGroupStatus(boolean onMic) {
        this.onMic = onMic;
    }

    /** Forgets the state kept for groupId when that group is left. */
    public synchronized void clearGroup(long groupId) {
        if (this.groupId == groupId || this.groupId == 0) {
            this.groupId = 0;
            this.onMic = false;
        }
    }

    /** Whether the user is on the mic (as updateGroupStatus last recorded it). */
    public synchronized boolean isInMic() {
        return onMic;
    }

    /** Whether a group's media is open; the media service tells. */
    public synchronized boolean isOpened() {
        return opened;
    }

    public synchronized void setOpened(boolean opened) {
        this.opened = opened;
    }

    /** Whether the media was resumed and its users still have to be fetched again. */
    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized void setStarted(boolean started) {
        this.started = started;
    }

    /** Whether the media is paused and its online count has to be read again. */
    public synchronized boolean isPaused() {
        return paused;
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    /** The user's identity in groupId as the group core's self info gives it (-1 unknown). */
    public synchronized void setIdentity(long groupId, int identity) {
        this.groupId = groupId;
        this.identity = identity;
    }

    /** Whether the room's mute applies; cleared when a group closes. */
    public synchronized void setMuteEnabled(boolean muteEnabled) {
        this.muteEnabled = muteEnabled;
    }

    /** Whether the room mutes all its members' voice (the room's mute). */
    public synchronized boolean isAllAudioBanned() {
        return muteEnabled;
    }

    private boolean audioBanned;

    /**
     * Whether the live's audio is held back while the app plays its own (GroupAudioController);
     * it holds only while the user is in a group's media channel (a live).
     */
    public synchronized boolean isAudioBanned() {
        return audioBanned && MediaServiceImpl.INSTANCE.isMediaEnter();
    }

    public synchronized void setAudioBanned(boolean audioBanned) {
        this.audioBanned = audioBanned;
    }

    private java.util.Map<String, String> groupStatus;

    /** The extra status a group page passes on to the next page that opens the group. */
    public synchronized java.util.Map<String, String> takeGroupStatus() {
        return groupStatus;
    }

    public synchronized void setGroupStatus(java.util.Map<String, String> groupStatus) {
        this.groupStatus = groupStatus;
    }

    /** Minutes a teacher's class may run before the class timer fires (MediaCallbackImpl). */
    private int timeoutMinutes = 30;
    private boolean mediaEnabled;

    public synchronized int getTimeoutMinutes() {
        return timeoutMinutes;
    }

    /** Whether the user's own media may start; cleared when the group's channel is entered. */
    public synchronized void setMediaEnabled(boolean mediaEnabled) {
        this.mediaEnabled = mediaEnabled;
    }

    /** Groups whose join each user asked for in this run (requestInviteInfo), by his user id, until the group goes. */
    private final java.util.Map<Integer, java.util.Set<Long>> requested = new java.util.HashMap<>();

    /** The groups the signed-in user asked to join. */
    private java.util.Set<Long> requested() {
        return requested.computeIfAbsent(UserManager.getInstance().getCurrentUid(), uid -> new java.util.HashSet<>());
    }

    /** Whether the signed-in user is among groupId's members (the user's group ids). */
    public boolean isMember(long groupId) {
        return ProxyFactory.getInstance().getGroupService().checkJoined(groupId);
    }

    /** The user's identity in groupId as the user's groups keep it (-1 when not a member). */
    public int getStatus(long groupId) {
        UserGroupVo group = ProxyFactory.getInstance().getStatisticsManager().getUserGroup(UserManager.getInstance().getCurrentUid(), groupId);
        return group == null ? -1 : group.getIndentity();
    }

    /** Whether the user already asked to join groupId. */
    public synchronized boolean isPending(long groupId) {
        return requested().contains(groupId);
    }

    /** A group the server no longer knows leaves the user's groups. */
    public synchronized void removeGroup(int groupId) {
        requested().remove((long) groupId);
        ProxyFactory.getInstance().getStatisticsManager().removeUserFromGroup(UserManager.getInstance().getCurrentUid(), groupId);
    }

    /** Sends the user's request to join groupId with this text (the group service's applyJoin) and keeps the group as asked for unless refused. */
    public void requestInviteInfo(final int groupId, String text, final ResultCallback<String> callback) {
        final java.util.Set<Long> asked;
        synchronized (this) {
            asked = requested();
            asked.add((long) groupId);
        }
        ProxyFactory.getInstance().getGroupService().applyJoin(groupId, text, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String info) {
                callback.onSuccess(info);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                synchronized (GroupStatusManager.this) {
                    asked.remove((long) groupId);
                }
                callback.onFailure(code, msg);
            }
        });
    }
}
