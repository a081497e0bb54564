package app.proto;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide UI state shared between screens: whether the privacy dialog is showing and in which
 * orientation (0 landscape, 1 portrait), whether the web search page is active, and the users the
 * current user followed or looked up the relation of in this run.
 */
public class HotWordStore {
    private static final HotWordStore INSTANCE = new HotWordStore();

    private boolean dialogShowing;
    private int orientation = 1;
    private boolean active;
    private final Set<Integer> followedUsers = new HashSet<>();
    private final Set<Integer> relationUsers = new HashSet<>();

    public static HotWordStore getInstance() {
        return INSTANCE;
    }

    public void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void addFollowedUser(int uid) {
        followedUsers.add(uid);
    }

    public void removeFollowedUser(int uid) {
        followedUsers.remove(uid);
    }

    public void saveRelationStatus(int uid) {
        relationUsers.add(uid);
    }
}
