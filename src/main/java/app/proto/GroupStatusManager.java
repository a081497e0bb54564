package app.proto;

/**
 * The user's state in the group live room that the room's services share: whether the user is on
 * the mic, and in which group.
 */
public class GroupStatusManager {
    private static final GroupStatusManager INSTANCE = new GroupStatusManager();

    private long groupId;
    private boolean onMic;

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
}
