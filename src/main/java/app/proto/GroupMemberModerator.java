package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.MessageLite;
import com.quavivik.ralnotor.model.business.GroupUserVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.ralnotor.module.group.Group;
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
public class GroupMemberModerator {

    private static final GroupMemberModerator INSTANCE = new GroupMemberModerator();

    public static GroupMemberModerator getInstance() {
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
     * the user and the identity; answers "userId,identity" once the IM's answer (59, StatusInfo) says it is done.
     */
    public void setMemberIdentity(int groupId, final int userId, final int identity, final ResultCallback<String> callback) {
        RalteDorBase.GroupIdentity role = RalteDorBase.GroupIdentity.forNumber(identity);
        if (role == null) { // the IM identities are member, manager and owner only
            callback.onFailure(-1, "identity " + identity);
            return;
        }
        MessageProtos.UserStatus request = MessageProtos.UserStatus.newBuilder().setGroupId(groupId).setUserId(userId)
                .setIdentity(role).build();
        HttpApi.sendLite(8, 58, request, new ResultCallback<MessageProtos.StatusInfo>() {
            @Override
            public void onSuccess(MessageProtos.StatusInfo result) {
                if (!result.hasName()) {
                    callback.onFailure(-1, "identity not set");
                    return;
                }
                callback.onSuccess(userId + "," + identity);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * The muted users of the group's running activity (the silent list answers only through it);
     * a group with no activity entered has none to give (a failure).
     */
    public void getMuteUserIds(int groupId, final ResultCallback callback) {
        Group group = GroupServiceImpl.INSTANCE.getGroup((long) groupId);
        if (group == null || group.getActivity() == null) {
            callback.onFailure(-1, "no activity entered");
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
}
