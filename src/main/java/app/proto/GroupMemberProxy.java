package app.proto;

import java.util.List;

/**
 * Group member invites of the invite-fans screen (ProxyFactory.getGroupMemberProxy): the users are
 * invited one after another through the group manager's single-user invite.
 */
public class GroupMemberProxy {

    private static final GroupMemberProxy INSTANCE = new GroupMemberProxy();

    public static GroupMemberProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Invites userIds to groupId in turn: the first failure (a refused invite's non-zero ret code is
     * one), else the last invite's result.
     */
    public void inviteUsers(int groupId, List<Integer> userIds, ResultCallback<Integer> callback) {
        if (userIds.isEmpty()) {
            callback.onSuccess(0);
            return;
        }
        inviteFrom(groupId, userIds, 0, callback);
    }

    private void inviteFrom(final int groupId, final List<Integer> userIds, final int index,
                            final ResultCallback<Integer> callback) {
        ProxyFactory.getInstance().getGroupProxy().inviteMemberToGroup(groupId, userIds.get(index), 0, "",
                new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        if (result != 0) {
                            callback.onFailure(result, null);
                        } else if (index + 1 < userIds.size()) {
                            inviteFrom(groupId, userIds, index + 1, callback);
                        } else {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        callback.onFailure(code, msg);
                    }
                });
    }
}
