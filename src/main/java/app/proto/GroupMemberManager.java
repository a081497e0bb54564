package app.proto;

import com.quavivik.ralnotor.model.business.GroupVo;
import com.ralnotor.module.group.GroupInfo;
import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.MessageLite;
import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.ralnotor.module.group.SilentListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import raltedor.pb.im.base.RalteDorBase;

/**
 * The member side of a group for the member list (GroupMemberActivity/GroupMemberFragment):
 * removing a member and changing a member's identity over IM (group service 8), the muted users of the entered
 * group, and the members' names kept on the device (the store the @ picker reads).
 */
public class GroupMemberManager {

    private static final GroupMemberManager INSTANCE = new GroupMemberManager();

    public static GroupMemberManager getInstance() {
        return INSTANCE;
    }

    /**
     * Kicks the member (GroupManager.removeGroupMember: CID_GROUP_ACT_USER_KICK, an act with no
     * answer of its own), drops the stored member and answers the removed user's id.
     */
    public void removeMember(int groupId, int userId, ResultCallback<Integer> callback) {
        ProxyFactory.getInstance().getGroupProxy().removeGroupMember(groupId, userId);
        MessageDbManager.getTaskService().deleteByGroupAndUser(groupId, userId);
        callback.onSuccess(userId);
    }

    /**
     * Sets the member's identity (0 takes it back): CID_GROUP_REQ_MANAGER_SET (58) with the group,
     * the user and the identity; answers "userId,identity".
     */
    public void setMemberIdentity(int groupId, final int userId, final int identity, final ResultCallback<String> callback) {
        RalteDorBase.GroupIdentity role = RalteDorBase.GroupIdentity.forNumber(identity);
        if (role == null) { // the IM identities are member, manager and owner only
            callback.onFailure(-1, "identity " + identity);
            return;
        }
        MessageProtos.UserStatus request = MessageProtos.UserStatus.newBuilder().setGroupId(groupId).setUserId(userId)
                .setIdentity(role).build();
        HttpApi.sendLite(8, 58, request, new ResultCallback<MessageLite>() {
            @Override
            public void onSuccess(MessageLite result) {
                callback.onSuccess(userId + "," + identity);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /** The muted users of the group the user is in; a group not entered has none to give (a failure). */
    public void getMuteUserIds(int groupId, final ResultCallback callback) {
        if (GroupServiceImpl.INSTANCE.getGroup((long) groupId) == null) {
            callback.onFailure(-1, "group not entered");
            return;
        }
        GroupServiceImpl.INSTANCE.requestSilentList((long) groupId, new SilentListCallback() {
            @Override
            public void invoke(int code, long groupId, ArrayList<Integer> silentList) {
                if (code == 0) {
                    callback.onSuccess(silentList);
                } else {
                    callback.onFailure(code, null);
                }
            }
        });
    }

    /** The stored members whose account, nick or group card holds the keyword (any case). */
    public void searchGroupUsers(int groupId, String keyword, ResultCallback callback) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<TGroupUserVo> found = new ArrayList<>();
        List<GroupUserVo> members = MessageDbManager.getTaskService().findByGroup(groupId);
        for (GroupUserVo member : members == null ? new ArrayList<GroupUserVo>() : members) {
            if (contains(member.getUserName(), key) || contains(member.getNickName(), key) || contains(member.getUserCard(), key)) {
                TGroupUserVo user = new TGroupUserVo();
                user.setUid((int) member.getUserId());
                user.setAcc(member.getUserName());
                user.setNick(member.getNickName());
                user.setGnick(member.getUserCard());
                user.setIdentity(member.getIdentity() == null ? 0 : member.getIdentity().getValue());
                found.add(user);
            }
        }
        callback.onSuccess(found);
    }

    /** The asked users' account, nick, card and identity, as stored. */
    public void getGroupUsers(int groupId, List<Integer> userIds, ResultCallback callback) {
        GroupAtMemberService.getInstance().queryUsers(groupId, userIds, callback);
    }

    /** The member's group card, else the nick, as stored. */
    public String getMemberGroupName(int groupId, int userId) {
        GroupUserVo user = MessageDbManager.getTaskService().findByGroupAndUser(groupId, userId);
        if (user == null) {
            return null;
        }
        return !TextUtils.isEmpty(user.getUserCard()) ? user.getUserCard() : user.getNickName();
    }

    /** Keeps the time the user last opened the group's member list. */
    public void recordVisit(int userId, int groupId) {
        AppContext2.getInstance().getContext().getSharedPreferences("group_visit", Context.MODE_PRIVATE).edit()
                .putLong(userId + "_" + groupId, System.currentTimeMillis()).apply();
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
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
