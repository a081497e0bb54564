package app.proto;

import com.quavivik.ralnotor.model.business.GroupVo;
import com.ralnotor.module.group.GroupInfo;

/**
 * The current user's own membership actions on a group (the settings screen): join, quit,
 * dissolve and the group's message notification, over GroupManager's IM and HTTP calls.
 * Results are codes: 0 done, -1 refused.
 */
public class GroupMemberManager {
    private static final GroupMemberManager INSTANCE = new GroupMemberManager();

    public static GroupMemberManager getInstance() {
        return INSTANCE;
    }

    /** The group is gone: the user's record of it is dropped. */
    public void clearInviteCount(int groupId) {
        UserGroupManager.getInstance().removeUserFromGroup(UserManager.getInstance().getCurrentUid(), groupId);
    }

    /** The group holds as many members as its limit allows. */
    public boolean isInviteLimitReached(long groupId) {
        GroupInfo info = GroupServiceImpl.INSTANCE.getGroupInfo(groupId);
        return info != null && info.getMemberLimit() > 0 && info.getMemberCount() >= info.getMemberLimit();
    }

    /** 1 when the user has joined the group, else 0. */
    public int getJoinState(long groupId) {
        return ProxyFactory.getInstance().getGroupService().checkJoined(groupId) ? 1 : 0;
    }

    public void sendInvite(int groupId, String verifyDesc, ResultCallback<String> callback) {
        ProxyFactory.getInstance().getGroupService().applyJoin(groupId, verifyDesc, true, callback);
    }

    public void requestQuit(int groupId, ResultCallback<Integer> callback) {
        ProxyFactory.getInstance().getGroupService().quitGroup(groupId, codeOf(callback));
    }

    public void requestDissolve(int groupId, ResultCallback<Integer> callback) {
        ProxyFactory.getInstance().getGroupService().dissolveGroup(groupId, codeOf(callback));
    }

    /**
     * Keeps the group's notification state on the device (notifyStatus -1: muted, 1: on) and
     * reports it to the settings screens through the mic-info observable (1 muted, 2 on).
     */
    public void updateGroupNotify(long groupId, boolean mute, ResultCallback<Boolean> callback) {
        GroupManager groups = ProxyFactory.getInstance().getGroupService();
        GroupVo vo = groups.getGroup(groupId);
        if (vo == null) {
            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getMicInfoState().notifyObservers(3);
            if (callback != null) {
                callback.onFailure(-1, null);
            }
            return;
        }
        vo.setNotifyStatus(mute ? -1 : 1);
        groups.saveGroup(vo);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getMicInfoState().notifyObservers(mute ? 1 : 2);
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    private static ResultCallback<Boolean> codeOf(final ResultCallback<Integer> callback) {
        return new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                callback.onSuccess(Boolean.TRUE.equals(done) ? 0 : -1);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        };
    }
}
