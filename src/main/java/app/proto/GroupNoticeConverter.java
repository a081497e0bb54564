/*
 * Reads a group id from each handled event, usually from group.getInfo() but from the event itself
 * for a live stop or an operation notice. It then either passes that id alone to the TGroup UI
 * notify proxy from ProxyFactory or builds one value object around it. The video queue also
 * records its switch id in ChatStateService before notifying. The class keeps no fields, so each
 * event is converted on its own, in whatever order the core calls. Overrides that read
 * group.getInfo() need a non-null Group that has its info.
 */
package app.proto;

import com.quavivik.ralnotor.business.logic.object.TGroupStopLiveNotifyInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupAcceptInviteNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupNoticeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupStopLiveExtraInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupSilentListNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupTopToolNtfVO;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoQueueNtfVo;
import com.ralnotor.module.GroupCoreModuleObserver;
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

/**
 * The live module's observer of the group core (GroupServiceImpl.initialize, from
 * LiveModuleBridge): turns the core's group notices into the notify proxy's value objects for the
 * room (video queue, mute list, top tools, a change of the class's activity info, an accepted use of
 * the whiteboard or the courseware, the live's stop, a group notice's change), which the speak list, the room and
 * the notice screens subscribe to. The core's other events are not converted here.
 */
public class GroupNoticeConverter extends GroupCoreModuleObserver {

    /**
     * This override, like every other override here with an empty body, sends nothing to the
     * notify proxy, so those core events stop at this class.
     */
    @Override
    public void onCreateGroup(Group group) {
    }

    @Override
    public void onDismissGroup(Group group) {
    }

    @Override
    public void onUserJoined(UserJoinInfo info, Group group) {
    }

    @Override
    public void onUserLeaved(UserLeaveInfo info, Group group) {
    }

    @Override
    public void onUserSwitchActive(UserSwitchActiveInfo info) {
    }

    @Override
    public void onUserRequestJoin(UserRequestJoinInfo info) {
    }

    @Override
    public void onUpdateGroupInfo(int type, int value, Group group) {
    }

    @Override
    public void onUpdateGroupPower(Group group) {
    }

    @Override
    public void onUpdateActivityInfo(int type, long value, Group group) {
        // The change's type and value are ignored. Any activity info update resets the pen for the
        // group, whatever was changed.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onPenReset(group.getInfo().getGroupId());
    }

    @Override
    public void onAcceptUseWhiteboard(long userId, ArrayList<UserInfo> users, Group group) {
        // A whiteboard accept is sent as TYPE_ACCEPT_WRITE. The userId and users are not passed
        // on; only the group id is, placed both in the object and as the proxy's key.
        TGroupAcceptInviteNotifyVo vo = new TGroupAcceptInviteNotifyVo();
        vo.setGroupId(group.getInfo().getGroupId());
        vo.setType(TGroupAcceptInviteNotifyVo.TYPE_ACCEPT_WRITE);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onAcceptInvite(vo.getGroupId(), vo);
    }

    @Override
    public void onAcceptUsePpt(long userId, ArrayList<UserInfo> users, Group group) {
        // This matches the whiteboard case except for TYPE_ACCEPT_PPT, the only field that lets
        // subscribers tell the two accepts apart.
        TGroupAcceptInviteNotifyVo vo = new TGroupAcceptInviteNotifyVo();
        vo.setGroupId(group.getInfo().getGroupId());
        vo.setType(TGroupAcceptInviteNotifyVo.TYPE_ACCEPT_PPT);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onAcceptInvite(vo.getGroupId(), vo);
    }

    @Override
    public void onMicInviteList(ArrayList<Long> userIds, ArrayList<UserInfo> users, Group group) {
    }

    @Override
    public void onRemindRest(int type, int restTime, int remainTime, int count, Group group) {
    }

    @Override
    public void onForceStopRest(long userId, ArrayList<UserInfo> users, Group group) {
    }

    /**
     * Single mute additions and removals are not forwarded from here. Mute state reaches the proxy
     * from this class only through onMuteListNtf below.
     */
    @Override
    public void onAddMuteUser(UserInfo operator, UserInfo user, Group group) {
    }

    @Override
    public void onDelMuteUser(UserInfo operator, UserInfo user, Group group) {
    }

    @Override
    public void onModifyUserIdentity(ModifyUserIdentityInfo info, Group group) {
    }

    @Override
    public void onModifyUserGroupNick(ModifyUserGroupNickInfo info) {
    }

    @Override
    public void onReceiveInvite(InviteInfo info) {
    }

    @Override
    public void onReceiveInviteResult(InviteResultInfo info, Group group) {
    }

    /**
     * Only the group id goes on; the user who started the live is not passed to the proxy.
     */
    @Override
    public void onLiveStart(UserInfo user, Group group) {
        // the room's start notice: its group (the room then opens the class, durationRelay)
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onLiveStateChanged(group.getInfo().getGroupId());
    }

    @Override
    public void onLiveStop(LiveStoppedInfo info, Group group) {
        // the room's stop notice: its group, who stopped it and the live's summary (live_num from liveNumber, a guess)
        TGroupStopLiveExtraInfo extra = new TGroupStopLiveExtraInfo();
        extra.setLiveName(info.getLiveName());
        extra.setLiveTime((int) info.getLiveTime());
        extra.setLiveNum((int) info.getLiveNumber());
        extra.setLiveFlower((int) info.getLiveFlower());
        // The four monthly and package times are set as they come, without the int casts used for
        // the fields above.
        extra.setLiveTimeMonthly(info.getLiveTimeMonthly());
        extra.setLiveTimePackageTotal(info.getLiveTimePackageTotal());
        extra.setLiveTimePackageLeft(info.getLiveTimePackageLeft());
        extra.setLiveTimeMonthlyUsed(info.getLiveTimeMonthlyUsed());
        TGroupStopLiveNotifyInfo vo = new TGroupStopLiveNotifyInfo();
        // The group id comes from the stop info here rather than from group.getInfo(), so this
        // override never reads its Group argument.
        vo.setGroupId(info.getGroupId());
        // A stop with no operator reports operator id 0.
        vo.setOperatorId(info.getTheOperator() != null ? info.getTheOperator().getUserId() : 0);
        vo.setTGroupStopLiveExtraInfo(extra);
        // The stop reaches the proxy as one object, with its group id carried inside rather than
        // passed as a separate key.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onStopLiveInfo(vo);
    }

    @Override
    public void onRemindStopLive(int type, long startTime, long stopTime, Group group) {
    }

    @Override
    public void onRemindLiveTooLongNtf(int type, int duration, int limit, Group group) {
    }

    @Override
    public void onStopUserActivity(int groupId, int userId, int activityType) {
    }

    @Override
    public void onUserIdentityChanged(int userId, long time, int identity, Group group) {
    }

    @Override
    public void onVideoQueueNtf(int type, ArrayList<Integer> userIds, Group group) {
        // The queue's type is kept as the switch id in two places: on the value object, and in
        // ChatStateService for the group. The ChatStateService value is set before the proxy is
        // notified, so it already matches when subscribers hear the queue.
        TGroupVideoQueueNtfVo vo = new TGroupVideoQueueNtfVo();
        vo.setGroupId(group.getInfo().getGroupId());
        vo.setSwitchId(type);
        vo.setUserIds(userIds);
        ChatStateService.getInstance().setSwitchId(vo.getGroupId(), type);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onVideoQueue(vo);
    }

    @Override
    public void onCopyRightNtf(int type, GroupCopyRightInfo info, Group group) {
    }

    @Override
    public void onNewNotice(GroupNewNoticeInfo info, Group group) {
    }

    @Override
    public void onK12SwitchStatus(int type, int status, int value, Group group) {
    }

    @Override
    public void onOperationInfo(GroupOperationInfo info) {
        // a group notice changed (a request or invite handled): the notice screens observing the notify proxy hear it
        TGroupNoticeVo vo = new TGroupNoticeVo();
        // The operation's fields are copied one for one. This event carries its own group id, so
        // no Group argument is involved.
        vo.setOperationId(info.getOperationId());
        vo.setOperatorId(info.getOperatorId());
        vo.setOperatorName(info.getOperatorName());
        vo.setOperatorAccount(info.getOperatorAccount());
        vo.setGroupId(info.getGroupId());
        vo.setGroupName(info.getGroupName());
        vo.setResponderId(info.getResponderId());
        vo.setResponderName(info.getResponderName());
        vo.setResponderAccount(info.getResponderAccount());
        vo.setOperateState(info.getOperateState());
        // For example, an operate time of 90 is sent on as 90000, converting seconds to
        // milliseconds.
        vo.setOperateTime(info.getOperateTime() * 1000); // seconds, as the notice list converts them
        vo.setOperateType(info.getOperateType());
        vo.setRemark(info.getRemark());
        vo.setGroupAvatar(info.getGroupAvatar());
        vo.setGroupOpenType(info.getGroupOpenType());
        // This is sent through onNoticeVo with no separate group key, unlike the room notices
        // above.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onNoticeVo(vo);
    }

    @Override
    public void onOperationInfoRead(long operationId) {
    }

    @Override
    public void onTopToolNtf(int toolType, ArrayList<Integer> tools, Group group) {
        // Like the video queue, this is built from the group's id plus the notice's own type and
        // list: the tool type becomes the top tool id and the list becomes the tool ids.
        TGroupTopToolNtfVO vo = new TGroupTopToolNtfVO();
        vo.setGroupId(group.getInfo().getGroupId());
        vo.setTopToolId(toolType);
        vo.setToolIds(tools);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onTopTool(vo);
    }

    @Override
    public void onSpecialNoticeNtf(String notice, Group group) {
    }

    @Override
    public void onMuteListNtf(ArrayList<Integer> userIds, Group group) {
        TGroupSilentListNtfVo vo = new TGroupSilentListNtfVo();
        // The muted user ids are set on the object as received, alongside the group id read from
        // group.getInfo().
        vo.setGroupId(group.getInfo().getGroupId());
        vo.setUserIds(userIds);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onSilentList(vo);
    }
}
