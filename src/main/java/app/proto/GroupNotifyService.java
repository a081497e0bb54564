package app.proto;

import com.google.protobuf.MessageLite;

import java.util.Observable;

/**
 * A service of ServiceManager that takes the group pushes TGroupCommandDispatcher routes to it by
 * sub-command (group, courseware and answer-card pushes, which have no handler of their own; a
 * courseware's start also goes to the courseware pane). Each call tells the observers which group the
 * push concerns, what it does (the name of the method called) and the pushed message.
 */
public class GroupNotifyService extends Observable {

    /** One push as the observers get it. */
    public static class Notify {
        public final int groupId;
        public final String action;
        public final MessageLite message;

        Notify(int groupId, String action, MessageLite message) {
            this.groupId = groupId;
            this.action = action;
            this.message = message;
        }
    }

    /**
     * Invites users into a group (AddMemberFragment): one IM invite per user, one after another as the
     * invite-fans screen sends them (GroupMemberProxy: an invite's answer is awaited under its command
     * alone, so a second invite sent before the first is answered would take its place); the callback
     * hears the number of users invited once all succeeded, or the first failure.
     */
    public void inviteMembers(int groupId, final java.util.List<Integer> userIds, final ResultCallback callback) {
        ProxyFactory.getInstance().getGroupMemberProxy().inviteUsers(groupId, userIds, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                callback.onSuccess(userIds.size());
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * A group's members (AddMemberFragment), as the member list loads them (GroupUserCache): the
     * callback hears the list of TGroupUserListItemVo. The start index is not used: the cache loads
     * the whole list.
     */
    public void getGroupMembers(int groupId, int start, final ResultCallback callback) {
        GroupUserCache.INSTANCE.loadUserList(groupId).subscribe(
                new io.reactivex.functions.Consumer<com.quavivik.ralnotor.business.tgroup.object.TGroupUserListVo>() {
                    @Override
                    public void accept(com.quavivik.ralnotor.business.tgroup.object.TGroupUserListVo list) {
                        callback.onSuccess(list.getGroupUserListItemVoList());
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) {
                        callback.onFailure(-1, t.getMessage());
                    }
                });
    }

    public void apply(int groupId, MessageLite notify) {
        publish(groupId, "apply", notify);
    }

    public void change(int groupId, MessageLite notify) {
        publish(groupId, "change", notify);
    }

    public void modify(int groupId, MessageLite notify) {
        publish(groupId, "modify", notify);
    }

    public void update(int groupId, MessageLite notify) {
        publish(groupId, "update", notify);
    }

    public void load(int groupId, MessageLite notify) {
        publish(groupId, "load", notify);
    }

    /**
     * A courseware started in a group's class (32772, the policy service's AuxMessage) also goes to the
     * courseware side, the first commit's PacketListener (ProxyFactory.getNotificationManager, onAux).
     */
    public void load(int groupId, TGroupExtensions6.AuxMessage notify) {
        publish(groupId, "load", notify);
        ProxyFactory.getInstance().getNotificationManager().onAux(groupId, notify);
    }

    /**
     * The courseware's page turned in a group's class (32778, the policy service's TGroupPolicy) also goes
     * to the courseware side (PacketListener.onUpdate), as the start does.
     */
    public void load(int groupId, TGroupExtensions6.TGroupPolicy notify) {
        publish(groupId, "load", notify);
        ProxyFactory.getInstance().getNotificationManager().onUpdate(groupId, notify);
    }

    /** A push that carries no group of its own (sub-command 4097) goes out with group 0. */
    public void load(MessageLite notify) {
        publish(0, "load", notify);
    }

    private void publish(int groupId, String action, MessageLite message) {
        setChanged();
        notifyObservers(new Notify(groupId, action, message));
    }

    /** Whether uid is a member of groupId, from the user's group store (UserGroupManager). */
    public void queryGroupJoined(String userKey, int groupId, int uid, ResultCallback<Boolean> callback) {
        callback.onSuccess(UserGroupManager.getInstance().isInGroup(uid, groupId));
    }
}
