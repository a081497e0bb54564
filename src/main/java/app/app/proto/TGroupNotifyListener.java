package app.proto;

import com.quavivik.ralnotor.api.im.notice.model.NoticeVO;
import com.quavivik.ralnotor.business.content.vo.ProgramListVo;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.RestNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupLaserPenNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupPptNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupProgramNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupStopLiveNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupVideoNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizeNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupWBNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupWhiteBoardNotify;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerBaseVo;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerPresentVo;
import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupRecvResVo;
import com.quavivik.ralnotor.business.tgroup.object.IllegalNotificationVo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupAcceptInviteNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupAnnouncementNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupHandDownNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicCancelNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicChangeNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicrophoneNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInvitePptNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoAnswerNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoCancelNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoListNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteWriteNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupLiveSaleNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicListVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicReplyInviteNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMuteNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupNoticeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupOpenClassVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRecentlyRecordVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemainTimeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemindStopLiveVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupSilentListNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupTopToolNtfVO;
import com.quavivik.ralnotor.business.tgroup.object.TGroupUserNumChangedVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoQueueNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoUsableTimeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoVisibleVo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACInfo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACOptionInfo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.TGroupQuizBaseVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.TGroupGiftNtfVo;
import com.quavivik.ralnotor.model.business.GroupLiveInfoChangedVo;
import com.quavivik.ralnotor.model.business.GroupLiveUsableTimeVo;
import com.quavivik.ralnotor.model.business.group.TGroupActiveInfoVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.ralnotor.model.content.ProtectionConfigVo;

import java.util.List;

/**
 * Group notification hub: receives group notifications, lets callers
 * register callbacks for them and exposes the per-feature state holders.
 */
public interface TGroupNotifyListener {

    /**
     * Returns the holder for microphone state; the interface fixes only the type, not whether a
     * fresh or shared instance comes back.
     */
    MicState getMicState();

    /**
     * Carries only the group id, no payload, so an implementation has to work out the new
     * microphone state itself.
     */
    public void onMicStateChanged(long groupId);

    public void onWbAuthorize(long groupId, TGroupWBAuthorizeNotify vo);

    public void onFlowerBase(long groupId, TGroupFlowerBaseVo vo);

    public void onFlowerPresent(long groupId, TGroupFlowerPresentVo vo);

    public void onRecvResult(long groupId, TGroupRecvResVo vo);

    public void onInviteMic(long groupId, TGroupInviteMicNotifyVo vo);

    public void onInviteMicrophone(long groupId, TGroupInviteMicrophoneNotifyVo vo);

    public void onInviteVideoCancel(long groupId, TGroupInviteVideoCancelNotifyVo vo);

    public void onInviteVideo(long groupId, TGroupInviteVideoNotifyVo vo);

    public void onInviteWrite(long groupId, TGroupInviteWriteNotifyVo vo);

    public void onMicList(long groupId, TGroupMicListVo vo);

    public void onMicReplyInvite(long groupId, TGroupMicReplyInviteNotifyVo vo);

    public void onOptionChanged(long groupId, ACOptionInfo vo);

    public void onQuiz(long groupId, TGroupQuizBaseVo vo);

    public void onGift(long groupId, TGroupGiftNtfVo vo);

    /**
     * The count is a boxed Integer, so a null value can reach implementations; unboxing it without
     * a check would throw.
     */
    public void onIntCount(long groupId, Integer count);

    /**
     * The whole user list for one group arrives in a single call rather than one user at a time.
     */
    public void onUserList(long groupId, List<TGroupUserVo> userVoList);

    /**
     * Answers through the callback instead of a return value, so the Long may be delivered later
     * rather than before this call returns.
     */
    public void requestMicStateValue(long groupId, ValueCallback<Long> callback);

    public void onFlagChanged(long groupId, boolean flag);

    /**
     * Unlike most handlers here, this takes no group id; any group identity has to come from the
     * GroupNotifyInfo itself.
     */
    public void onGroupNotify(GroupNotifyInfo vo);

    public void onRemainTime(TGroupRemainTimeVo vo);

    /**
     * Setters of this kind take no group id, so one callback is registered for all groups, unlike
     * the observe methods.
     */
    public void setMicListCallback(ValueCallback<TGroupMicListVo> callback);

    /**
     * The observe methods are scoped by group id, so the same callback type can be registered
     * separately for each group.
     */
    public void observeGroupNotify(long groupId, ValueCallback<GroupNotifyInfo> callback);

    public void observeGroupStatus(long groupId, ValueCallback<GroupNotifyInfo> callback);

    public void observeRemainTime(long groupId, ValueCallback<TGroupRemainTimeVo> callback);

    public void observeRestNotify(long groupId, ValueCallback<RestNotifyInfo> callback);

    public void observeVideoQueue(long groupId, ValueCallback<TGroupVideoQueueNtfVo> callback);

    public void observeInviteMicrophone(long groupId, ValueCallback<TGroupInviteMicrophoneNotifyVo> callback);

    /**
     * Each state getter is paired with an on...Reset(groupId) method, so a reset applies to one
     * group at a time.
     */
    TGroupStopLiveState getStopLiveState();

    public void onStopLiveReset(long groupId);

    public void observeStopLive(long groupId, ValueCallback<TGroupStopLiveNotifyInfo> callback);

    public void setAnnouncementCallback(ValueCallback<TGroupAnnouncementNotifyVo> callback);

    TGroupRecentRecordState getRecentRecordState();

    public void onRecordReset(long groupId);

    public void observeRecentlyRecord(long groupId, ValueCallback<TGroupRecentlyRecordVo> callback);

    public void setInviteMicCallback(ValueCallback<TGroupInviteMicNotifyVo> callback);

    TGroupVideoNotifyState getVideoNotifyState();

    public void onVideoReset(long groupId);

    public void observeVideoNotify(long groupId, ValueCallback<TGroupVideoNotify> callback);

    public void setGroupNotifyCallback(ValueCallback<GroupNotifyInfo> callback);

    TGroupQuizState getQuizState();

    public void onQuizReset(long groupId);

    public void observeQuiz(long groupId, ValueCallback<TGroupQuizBaseVo> callback);

    public void setInviteVideoCancelCallback(ValueCallback<TGroupInviteVideoCancelNotifyVo> callback);

    TGroupWBState getWbState();

    public void onWbReset(long groupId);

    public void observeWbNotify(long groupId, ValueCallback<TGroupWBNotify> callback);

    public void setGroupStatusCallback(ValueCallback<GroupNotifyInfo> callback);

    TGroupLiveSaleState getLiveSaleState();

    public void onNotifyFlagReset(long groupId);

    public void requestNotifyFlag(long groupId, ValueCallback<Boolean> callback);

    public void setLiveSaleCallback(ValueCallback<TGroupLiveSaleNotifyVo> callback);

    /**
     * Takes no group id, unlike onWbAuthorizeReset below, so the finish signal is not tied to a
     * single group.
     */
    public void onWbAuthorizeFinish();

    public void onWbAuthorizeReset(long groupId);

    public void observeWbAuthorize(long groupId, ValueCallback<TGroupWBAuthorizeNotify> callback);

    public void setInviteWriteCallback(ValueCallback<TGroupInviteWriteNotifyVo> callback);

    TGroupVideoState getVideoState();

    /**
     * Mode and status arrive as plain ints, and the interface defines no range for them.
     */
    public void onModeChanged(int mode);

    public void onVideoStateReset(long groupId);

    public void onVideoNotify(long groupId, TGroupVideoNotify vo);

    public void onWbNotify(long groupId, TGroupWBNotify vo);

    public void onLiveOperatorState(long groupId, LiveOperatorStateVo vo);

    public void onInviteVideoAnswer(long groupId, TGroupInviteVideoAnswerNotifyVo vo);

    public void onInviteVideoList(long groupId, TGroupInviteVideoListNotifyVo vo);

    public void onOpenClass(long groupId, TGroupOpenClassVo vo);

    public void onRecentRecord(long groupId, TGroupRecentlyRecordVo vo);

    public void onVideoUsableTime(long groupId, TGroupVideoUsableTimeVo vo);

    public void onActiveInfo(long groupId, TGroupActiveInfoVo vo);

    /**
     * The text arrives as a bare String, so the interface itself does not rule out null or empty
     * text.
     */
    public void onTextNotify(long groupId, String text);

    /**
     * Registers an EventBus listener for one group instead of a ValueCallback, unlike the other
     * registration methods here.
     */
    public void addActiveInfoListener(long groupId, EventBus.EventListener<TGroupActiveInfoVo> listener);

    public void requestVideoStateValue(long groupId, ValueCallback<Long> callback);

    /**
     * A UserInfoPage is delivered through the same group-scoped pattern as the notification
     * payloads.
     */
    public void onRawState(long groupId, UserInfoPage vo);

    public void onGroupNotifyInfo(GroupNotifyInfo vo);

    public void onProgramNotify(TGroupProgramNotify vo);

    public void onSilentList(TGroupSilentListNtfVo vo);

    public void onTopTool(TGroupTopToolNtfVO vo);

    public void onLiveInfoChanged(GroupLiveInfoChangedVo vo);

    /**
     * Declared with Object, so the compiler does not restrict what may be passed; implementations
     * must check the runtime type before casting.
     */
    public void onObjectNotify(Object vo);

    /**
     * The action string comes first and the group id second, the reverse of the parameter order in
     * most methods here.
     */
    public void onNamedEvent(String action, long groupId);

    public void setVideoNotifyCallback(ValueCallback<TGroupVideoNotify> callback);

    public void observeGroupLive(long groupId, ValueCallback<GroupNotifyInfo> callback);

    public void observeLiveSale(long groupId, ValueCallback<TGroupLiveSaleNotifyVo> callback);

    public void observeTopTool(long groupId, ValueCallback<TGroupTopToolNtfVO> callback);

    public void observeInviteMicChange(long groupId, ValueCallback<TGroupInviteMicChangeNotifyVo> callback);

    TGroupWhiteBoardState getWhiteBoardState();

    public void onWhiteBoardReset(long groupId);

    public void observeWhiteBoard(long groupId, ValueCallback<TGroupWhiteBoardNotify> callback);

    public void setLiveInfoChangedCallback(ValueCallback<GroupLiveInfoChangedVo> callback);

    public void observeGroupChange(long groupId, ValueCallback<GroupNotifyInfo> callback);

    public void observeGroupUpdate(long groupId, ValueCallback<GroupNotifyInfo> callback);

    public void observeFlowInfo(long groupId, ValueCallback<FlowInfo> callback);

    TGroupFlowState getFlowState();

    public void onFlowReset(long groupId);

    public void observeWbAuthorizeNotify(long groupId, ValueCallback<TGroupWBAuthorizeNotify> callback);

    public void setFlowInfoCallback(ValueCallback<FlowInfo> callback);

    TGroupOptionState getOptionState();

    public void onOptionReset(long groupId);

    public void observeOption(long groupId, ValueCallback<ACOptionInfo> callback);

    public void setRemainTimeCallback(ValueCallback<TGroupRemainTimeVo> callback);

    TGroupOptionChangeState getOptionChangeState();

    public void onOptionChangeReset(long groupId);

    public void observeOptionChange(long groupId, ValueCallback<ACOptionInfo> callback);

    public void setInvitePptCallback(ValueCallback<TGroupInvitePptNotifyVo> callback);

    TGroupPptState getPptState();

    public void onPptReset(long groupId);

    public void observePpt(long groupId, ValueCallback<TGroupPptNotify> callback);

    public void setInviteVideoAnswerCallback(ValueCallback<TGroupInviteVideoAnswerNotifyVo> callback);

    TGroupUserListState getUserListState();

    public void onUserListReset(long groupId);

    public void onLaserPen(long groupId, TGroupLaserPenNotify vo);

    public void onWbAuthorizeChanged(long groupId, TGroupWBAuthorizeNotify vo);

    public void onInviteMicChange(long groupId, TGroupInviteMicChangeNotifyVo vo);

    public void onLiveSale(long groupId, TGroupLiveSaleNotifyVo vo);

    public void onProtectionConfig(long groupId, ProtectionConfigVo vo);

    /**
     * Another boxed Integer payload, separate from onIntCount, so null can arrive here as well.
     */
    public void onIntValue(long groupId, Integer value);

    /**
     * The list comes back through the callback, so it may arrive after this call returns.
     */
    public void requestUserList(long groupId, ValueCallback<List<TGroupUserVo>> callback);

    public void onImNotice(NoticeVO vo);

    public void onGroupStatusNotify(GroupNotifyInfo vo);

    public void onIllegalNotice(IllegalNotificationVo vo);

    /**
     * Object-typed again, so type checks fall to the implementation, as with onObjectNotify.
     */
    public void onObjectEvent(Object vo);

    /**
     * Takes a RecallNotifyInfo with no group id, while observeRecallNotify and observeRecallState
     * are group-scoped.
     */
    public void onStateObject(RecallNotifyInfo vo);

    public void setCountCallback(ValueCallback<Integer> callback);

    public void observeSilentList(long groupId, ValueCallback<TGroupSilentListNtfVo> callback);

    TGroupLaserPenState getLaserPenState();

    public void onLaserReset(long groupId);

    public void observeLaserPen(long groupId, ValueCallback<TGroupLaserPenNotify> callback);

    public void setIllegalNoticeCallback(ValueCallback<IllegalNotificationVo> callback);

    public void observeGift(long groupId, ValueCallback<TGroupGiftNtfVo> callback);

    public void setTopToolCallback(ValueCallback<TGroupTopToolNtfVO> callback);

    TGroupHandDownState getHandDownState();

    public void onHandReset(long groupId);

    public void observeHandDown(long groupId, ValueCallback<TGroupHandDownNotifyVo> callback);

    public void setInviteVideoListCallback(ValueCallback<TGroupInviteVideoListNotifyVo> callback);

    TGroupWBAuthorizeState getWbAuthorizeState();

    public void onWbAuthorizeStateReset(long groupId);

    public void observeWbAuthorizeChange(long groupId, ValueCallback<TGroupWBAuthorizeNotify> callback);

    public void setInviteWriteNotifyCallback(ValueCallback<TGroupInviteWriteNotifyVo> callback);

    public void observeUserNumChanged(long groupId, ValueCallback<TGroupUserNumChangedVo> callback);

    TGroupAcInfoState getAcInfoState();

    public void onAcInfoReset(long groupId);

    public void observeAcInfo(long groupId, ValueCallback<ACInfo> callback);

    public void setRemindStopLiveCallback(ValueCallback<TGroupRemindStopLiveVo> callback);

    public void onFlowerPresentFinish();

    public void onFlowerPresentReset(long groupId);

    public void observeFlowerPresent(long groupId, ValueCallback<TGroupFlowerPresentVo> callback);

    public void setLiveOperatorStateCallback(ValueCallback<LiveOperatorStateVo> callback);

    TGroupInviteMicState getInviteMicState();

    public void onInviteMicReset(long groupId);

    public void requestIntValue(long groupId, ValueCallback<Integer> callback);

    public void setInviteMicNotifyCallback(ValueCallback<TGroupInviteMicNotifyVo> callback);

    public void observeGroupInfo(long groupId, ValueCallback<GroupNotifyInfo> callback);

    TGroupAuthorizeState getAuthorizeState();

    public void onAuthorizeReset(long groupId);

    public void observeWbAuthorizeUpdate(long groupId, ValueCallback<TGroupWBAuthorizeNotify> callback);

    public void setGroupChangeCallback(ValueCallback<GroupNotifyInfo> callback);

    public void observeRecallNotify(long groupId, ValueCallback<RecallNotifyInfo> callback);

    public void observeRawState(long groupId, ValueCallback<UserInfoPage> callback);

    public void setVideoVisibleCallback(ValueCallback<TGroupVideoVisibleVo> callback);

    public void observeLiveUsableTime(long groupId, ValueCallback<GroupLiveUsableTimeVo> callback);

    public void observeLiveOperatorState(long groupId, ValueCallback<LiveOperatorStateVo> callback);

    public void observeLiveInfoChanged(long groupId, ValueCallback<GroupLiveInfoChangedVo> callback);

    /**
     * Returns the shared TGroupNotifyState type, which is also returned by getFlowerNotifyState
     * and getVideoInviteNotifyState, so holders of this type are told apart by the getter used,
     * not by their type.
     */
    TGroupNotifyState getStopLiveNotifyState();

    public void onStopLiveInfoReset(long groupId);

    public void observeStopLiveInfo(long groupId, ValueCallback<TGroupStopLiveNotifyInfo> callback);

    public void setUserNumChangedCallback(ValueCallback<TGroupUserNumChangedVo> callback);

    TGroupMuteState getMuteState();

    public void observeMute(long groupId, ValueCallback<TGroupMuteNtfVo> callback);

    public void setInvitePptNotifyCallback(ValueCallback<TGroupInvitePptNotifyVo> callback);

    public void observeRecallState(long groupId, ValueCallback<RecallNotifyInfo> callback);

    public void observeGroupState(long groupId, ValueCallback<GroupNotifyInfo> callback);

    public void observeAnnouncement(long groupId, ValueCallback<TGroupAnnouncementNotifyVo> callback);

    /**
     * Takes no arguments, so it is not limited to any single group.
     */
    public void onSessionReset();

    public void onGroupUpdated(long groupId);

    public void onAcceptInvite(long groupId, TGroupAcceptInviteNotifyVo vo);

    public void onAnnouncement(long groupId, TGroupAnnouncementNotifyVo vo);

    public void onHandDown(long groupId, TGroupHandDownNotifyVo vo);

    public void onInviteMicCancel(long groupId, TGroupInviteMicCancelNotifyVo vo);

    public void onMute(long groupId, TGroupMuteNtfVo vo);

    public void onUserNumChanged(long groupId, TGroupUserNumChangedVo vo);

    public void onOption(long groupId, ACOptionInfo info);

    public void requestGroupValue(long groupId, ValueCallback<Long> callback);

    public void onProgramList(ProgramListVo vo);

    public void onFlowInfo(FlowInfo vo);

    public void onGroupLiveNotify(GroupNotifyInfo vo);

    public void onRestNotify(RestNotifyInfo vo);

    public void onNoticeVo(TGroupNoticeVo vo);

    public void onRemindStopLive(TGroupRemindStopLiveVo vo);

    public void onVideoQueue(TGroupVideoQueueNtfVo vo);

    public void onVideoVisible(TGroupVideoVisibleVo vo);

    /**
     * Key first, group id second: a named lookup that returns its Long through the callback.
     */
    public void requestNamedValue(String key, long groupId, ValueCallback<Long> callback);

    /**
     * Takes only a listener and no group id, unlike addActiveInfoListener.
     */
    public void onActiveInfoBatch(EventBus.EventListener<TGroupActiveInfoVo> listener);

    public void setMuteCallback(ValueCallback<TGroupMuteNtfVo> callback);

    public void observeGroupEvent(long groupId, ValueCallback<GroupNotifyInfo> callback);

    TGroupOpenClassState getOpenClassState();

    public void onStatusChanged(int status);

    public void onOpenClassReset(long groupId);

    public void onPptNotify(long groupId, TGroupPptNotify vo);

    public void onWhiteBoardNotify(long groupId, TGroupWhiteBoardNotify vo);

    public void onInvitePpt(long groupId, TGroupInvitePptNotifyVo vo);

    public void onAcInfo(long groupId, ACInfo vo);

    public void onGiftNotify(long groupId, TGroupGiftNtfVo vo);

    public void onLiveUsableTime(long groupId, GroupLiveUsableTimeVo vo);

    public void observeOpenClass(long groupId, ValueCallback<TGroupOpenClassVo> callback);

    /**
     * Like onFlagChanged, the flag is a primitive boolean, so it can never be null.
     */
    public void onSessionFlag(long groupId, boolean flag);

    public void onGroupChangeNotify(GroupNotifyInfo vo);

    public void onStopLiveInfo(TGroupStopLiveNotifyInfo vo);

    /**
     * Object-typed, like the other generic handlers, so callers can pass any type.
     */
    public void onObjectChanged(Object vo);

    /**
     * A single Long callback with no group id or key; it is separate from the group-scoped request
     * methods that also answer with Long.
     */
    public void setLongValueCallback(ValueCallback<Long> callback);

    public void observeInviteMicCancel(long groupId, ValueCallback<TGroupInviteMicCancelNotifyVo> callback);

    public void observeGroupSignal(long groupId, ValueCallback<GroupNotifyInfo> callback);

    public void observeAcceptInvite(long groupId, ValueCallback<TGroupAcceptInviteNotifyVo> callback);

    TGroupInviteVideoState getInviteVideoState();

    public void observeInviteVideo(long groupId, ValueCallback<TGroupInviteVideoNotifyVo> callback);

    public void setInviteMicChangeCallback(ValueCallback<TGroupInviteMicChangeNotifyVo> callback);

    TGroupVideoUsableState getVideoUsableState();

    public void onVideoUsableReset(long groupId);

    public void observeVideoUsableTime(long groupId, ValueCallback<TGroupVideoUsableTimeVo> callback);

    public void setAcceptInviteCallback(ValueCallback<TGroupAcceptInviteNotifyVo> callback);

    TGroupNotifyState getFlowerNotifyState();

    public void onFlowerReset(long groupId);

    public void observeFlowerBase(long groupId, ValueCallback<TGroupFlowerBaseVo> callback);

    public void setInviteVideoCallback(ValueCallback<TGroupInviteVideoNotifyVo> callback);

    TGroupGiftState getGiftState();

    public void onGiftReset(long groupId);

    public void observeGiftNotify(long groupId, ValueCallback<TGroupGiftNtfVo> callback);

    public void setInviteMicrophoneCallback(ValueCallback<TGroupInviteMicrophoneNotifyVo> callback);

    public void observeProtectionConfig(long groupId, ValueCallback<ProtectionConfigVo> callback);

    /**
     * Has no group id, while its paired reset takes one; treat the finish and reset calls as
     * separate signals.
     */
    public void onLiveUsableTimeFinish();

    public void onLiveUsableTimeReset(long groupId);

    public void requestUsableTimeValue(long groupId, ValueCallback<Long> callback);

    public void setLiveUsableTimeCallback(ValueCallback<GroupLiveUsableTimeVo> callback);

    TGroupInviteMicCancelState getInviteMicCancelState();

    public void onInviteMicCancelReset(long groupId);

    /**
     * Returns the count asynchronously, separate from the onIntCount push handler.
     */
    public void requestCount(long groupId, ValueCallback<Integer> callback);

    public void setInviteMicCancelCallback(ValueCallback<TGroupInviteMicCancelNotifyVo> callback);

    public void observeMicReplyInvite(long groupId, ValueCallback<TGroupMicReplyInviteNotifyVo> callback);

    public void setVideoVisibleNotifyCallback(ValueCallback<TGroupVideoVisibleVo> callback);

    public void observeInviteVideoList(long groupId, ValueCallback<TGroupInviteVideoListNotifyVo> callback);

    public void setSilentListCallback(ValueCallback<TGroupSilentListNtfVo> callback);

    public void observeRemindStopLive(long groupId, ValueCallback<TGroupRemindStopLiveVo> callback);

    TGroupMicListState getMicListState();

    public void onMicListReset(long groupId);

    public void observeMicList(long groupId, ValueCallback<TGroupMicListVo> callback);

    public void onGroupUpdateNotify(GroupNotifyInfo vo);

    public void setMicReplyInviteCallback(ValueCallback<TGroupMicReplyInviteNotifyVo> callback);

    public void observeInviteVideoAnswer(long groupId, ValueCallback<TGroupInviteVideoAnswerNotifyVo> callback);

    public void setRestNotifyCallback(ValueCallback<RestNotifyInfo> callback);

    public void observeInviteVideoCancel(long groupId, ValueCallback<TGroupInviteVideoCancelNotifyVo> callback);

    public void setVideoQueueCallback(ValueCallback<TGroupVideoQueueNtfVo> callback);

    TGroupNotifyState getVideoInviteNotifyState();

    public void onInviteVideoReset(long groupId);

    /**
     * Returns the text asynchronously as a String; the signature does not rule out a null value.
     */
    public void requestText(long groupId, ValueCallback<String> callback);

    public void setInviteVideoNotifyCallback(ValueCallback<TGroupInviteVideoNotifyVo> callback);

    TGroupRecvResState getRecvResState();

    public void onRecvResReset(long groupId);

    public void observeRecvRes(long groupId, ValueCallback<TGroupRecvResVo> callback);

    public void setIllegalNotificationCallback(ValueCallback<IllegalNotificationVo> callback);

    /**
     * Like requestNotifyFlag, answers a Boolean through the callback, so a null Boolean is
     * possible and must be checked before unboxing.
     */
    public void requestSwitchFlag(long groupId, ValueCallback<Boolean> callback);
}
