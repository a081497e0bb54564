/*
 * Callback contract for group events: an implementation is registered through
 * GroupCoreModule.addObserver, which hands it to native code that calls these methods. Every
 * method is abstract, so a subclass must override all of them even when it only cares about a few.
 * Most callbacks end with the affected Group; the rest carry only an info object, plain ids or a
 * group id.
 */
package com.ralnotor.module;

import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupCopyRightInfo;
import com.ralnotor.module.group.GroupNewNoticeInfo;
import com.ralnotor.module.group.GroupOperationInfo;
import com.ralnotor.module.group.InviteInfo;
import com.ralnotor.module.group.InviteResultInfo;
import com.ralnotor.module.group.LiveStoppedInfo;
import com.ralnotor.module.group.ModifyUserGroupNickInfo;
import com.ralnotor.module.group.ModifyUserIdentityInfo;
import com.ralnotor.module.group.UserInfo;
import com.ralnotor.module.group.UserJoinInfo;
import com.ralnotor.module.group.UserLeaveInfo;
import com.ralnotor.module.group.UserRequestJoinInfo;
import com.ralnotor.module.group.UserSwitchActiveInfo;

import java.util.ArrayList;

public abstract class GroupCoreModuleObserver {
    public abstract void onCreateGroup(Group group);

    public abstract void onDismissGroup(Group group);

    public abstract void onUserJoined(UserJoinInfo info, Group group);

    public abstract void onUserLeaved(UserLeaveInfo info, Group group);

    public abstract void onUserSwitchActive(UserSwitchActiveInfo info);

    public abstract void onUserRequestJoin(UserRequestJoinInfo info);

    public abstract void onUpdateGroupInfo(int type, int value, Group group);

    public abstract void onUpdateGroupPower(Group group);

    /**
     * The value is a long here, unlike the int value of onUpdateGroupInfo, so narrowing it to int
     * without a range check can lose data.
     */
    public abstract void onUpdateActivityInfo(int type, long value, Group group);

    /**
     * userId is a long here and in onForceStopRest, while onStopUserActivity and
     * onUserIdentityChanged take int user ids; convert with care when matching them.
     */
    public abstract void onAcceptUseWhiteboard(long userId, ArrayList<UserInfo> users, Group group);

    public abstract void onAcceptUsePpt(long userId, ArrayList<UserInfo> users, Group group);

    /**
     * The ids arrive as Long values, whereas onVideoQueueNtf and onMuteListNtf send Integer ids,
     * and Integer.equals(Long) is false, so these lists cannot be compared directly.
     */
    public abstract void onMicInviteList(ArrayList<Long> userIds, ArrayList<UserInfo> users, Group group);

    public abstract void onRemindRest(int type, int restTime, int remainTime, int count, Group group);

    public abstract void onForceStopRest(long userId, ArrayList<UserInfo> users, Group group);

    public abstract void onAddMuteUser(UserInfo operator, UserInfo user, Group group);

    public abstract void onDelMuteUser(UserInfo operator, UserInfo user, Group group);

    public abstract void onModifyUserIdentity(ModifyUserIdentityInfo info, Group group);

    public abstract void onModifyUserGroupNick(ModifyUserGroupNickInfo info);

    public abstract void onReceiveInvite(InviteInfo info);

    public abstract void onReceiveInviteResult(InviteResultInfo info, Group group);

    public abstract void onLiveStart(UserInfo user, Group group);

    public abstract void onLiveStop(LiveStoppedInfo info, Group group);

    public abstract void onRemindStopLive(int type, long startTime, long stopTime, Group group);

    public abstract void onRemindLiveTooLongNtf(int type, int duration, int limit, Group group);

    /**
     * The group is given only as an int id, not a Group object, so an implementation must look it
     * up itself, for example with GroupCoreModule.getGroupById.
     */
    public abstract void onStopUserActivity(int groupId, int userId, int activityType);

    public abstract void onUserIdentityChanged(int userId, long time, int identity, Group group);

    public abstract void onVideoQueueNtf(int type, ArrayList<Integer> userIds, Group group);

    public abstract void onCopyRightNtf(int type, GroupCopyRightInfo info, Group group);

    public abstract void onNewNotice(GroupNewNoticeInfo info, Group group);

    public abstract void onK12SwitchStatus(int type, int status, int value, Group group);

    public abstract void onOperationInfo(GroupOperationInfo info);

    public abstract void onOperationInfoRead(long operationId);

    public abstract void onTopToolNtf(int toolType, ArrayList<Integer> tools, Group group);

    public abstract void onSpecialNoticeNtf(String notice, Group group);

    public abstract void onMuteListNtf(ArrayList<Integer> userIds, Group group);
}
