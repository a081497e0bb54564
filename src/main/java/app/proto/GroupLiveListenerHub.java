/*
 * Sends each group live event to every listener in the inherited listener list. Listeners are
 * called one after another, in the order they were added, on the caller's thread. The list is a
 * CopyOnWriteArrayList, so each loop walks a snapshot. A listener can add or remove listeners
 * during a notification without breaking the loop, and the change takes effect from the next
 * notification.
 */
package app.proto;

public class GroupLiveListenerHub extends GroupLiveModuleImpl {

    public void notifyGroupEntered(long groupId) {
        for (GroupLiveListener listener : listeners) {
            listener.onGroupEntered(groupId);
        }
    }

    public void notifyGroupLeft(long groupId) {
        for (GroupLiveListener listener : listeners) {
            listener.onGroupLeft(groupId);
        }
    }

    public void notifyGroupClosed(long groupId) {
        for (GroupLiveListener listener : listeners) {
            listener.onGroupClosed(groupId);
        }
    }

    public void notifyMuteChanged(long groupId, boolean isMute) {
        for (GroupLiveListener listener : listeners) {
            listener.onMuteChanged(groupId, isMute);
        }
    }

    public void notifyStreamChanged(long groupId, String flowId, String url, int status) {
        for (GroupLiveListener listener : listeners) {
            listener.onStreamChanged(groupId, flowId, url, status);
        }
    }

    public void refreshGroup(long groupId) {
        for (GroupLiveListener listener : listeners) {
            listener.onGroupRefreshed(groupId);
        }
    }

    /**
     * The room's live info (group name, live topic, chat source) was read: screens showing the
     * group reload it.
     */
    public void notifyLiveInfo(long groupId, String groupName, String liveTopic, int sourceId) {
        // The name, topic and source arguments are ignored here, so listeners only learn the group
        // id through onGroupRefreshed and must reload the rest themselves.
        refreshGroup(groupId);
    }

    public void refreshMembers(long groupId) {
        for (GroupLiveListener listener : listeners) {
            listener.onMembersRefreshed(groupId);
        }
    }

    public void onLiveStateChanged(long groupId, boolean live) {
        for (GroupLiveListener listener : listeners) {
            listener.onLiveStateChanged(groupId, live);
        }
    }
}
