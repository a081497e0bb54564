/*
 * Declares a single interface whose members fall into three shapes: request methods that take a
 * Callback3 parameterized with a payload type, often together with a long group id; on-methods
 * that take a payload, a group id, or both; and getters that return observable holder objects. The
 * signatures line up by payload type, so for many features a request method's Callback3 type
 * argument is exactly the type that a neighbouring on-method receives. Several groups of methods
 * share identical parameter lists and differ only by name, so the compiler cannot catch a call to
 * the wrong one. No call order or threading rule is expressed in the signatures.
 */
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
     * The Callback3 type argument, TGroupOpenClassVo, is the same type onOpenClass receives, which
     * is how this request pairs with that notification at the type level.
     */
    public void requestOpenClass(long groupid, Callback3<TGroupOpenClassVo> callback);

    /**
     * Takes only the group id and no payload, so anything the implementation does here must be
     * derived from the id alone.
     */
    public void onSessionReset(long groupid);

    public void onOpenClass(long groupid, TGroupOpenClassVo openClass);

    public void requestUserList(long groupid, Callback3<List<TGroupUserVo>> callback);

    public void onMicStateChanged(long groupid);

    public void onUserList(long groupid, List<TGroupUserVo> list);

    /**
     * This method, requestLongAlt and requestLongFlag have identical parameter lists (long,
     * Callback3<Long>). Only the method name tells them apart, and swapping one for another still
     * compiles.
     */
    public void requestLongValue(long groupid, Callback3<Long> callback);

    public void requestLongAlt(long groupid, Callback3<Long> callback);

    public void onPenReset(long groupid);

    /**
     * The parameter here is spelled groupId while most siblings use groupid. Parameter names have
     * no effect on callers in Java.
     */
    public void onActiveInfo(long groupId, TGroupActiveInfoVo activeInfoVo);

    /**
     * Despite the on prefix, this takes an observer rather than a payload: a
     * ConcurrentPublisher.MessageObserver typed to TGroupActiveInfoVo, the same type onActiveInfo
     * carries.
     */
    public void onActiveInfoList(long groupid, ConcurrentPublisher.MessageObserver<TGroupActiveInfoVo> listener);

    /**
     * Same observer type as onActiveInfoList but with no group id, so it cannot be scoped to one
     * group through its arguments.
     */
    public void onActiveInfoBatch(ConcurrentPublisher.MessageObserver<TGroupActiveInfoVo> batchListener);

    public void requestLongFlag(long groupid, Callback3<Long> callback);

    public void onGroupUpdated(long groupid);

    public void onAllCleared(long groupid);

    public void requestQuizBase(long groupid, Callback3<TGroupQuizBaseVo> callback);

    public void onRoomReset(long groupid);

    public void onQuizBase(long groupid, TGroupQuizBaseVo quizInfo);

    public void requestHandDown(long groupid, Callback3<TGroupHandDownNotifyVo> callback);

    public void onQuizReset(long groupid);

    public void onHandDown(long groupid, TGroupHandDownNotifyVo downNotice);

    /**
     * Pairs with requestMicList, which has the same callback type but no group id. Choose this one
     * when a group must be named.
     */
    public void requestMicListAlt(long groupid, Callback3<TGroupMicListVo> callback);

    public void requestMicList(Callback3<TGroupMicListVo> callback);

    public void onMicList(long groupid, TGroupMicListVo list);

    /**
     * The callback is typed to String, the same type onNameChanged carries as its second argument.
     */
    public void requestRoomName(long groupid, Callback3<String> callback);

    public void onMicInfoReset(long groupid);

    public void onNameChanged(long groupid, String name);

    public void requestFlowerBase(long groupid, Callback3<TGroupFlowerBaseVo> callback);

    public void onFlowerReset(long groupid);

    public void onFlowerBase(long groupid, TGroupFlowerBaseVo flowerBaseVo);

    public void requestRecvResult(long groupid, Callback3<TGroupRecvResVo> callback);

    public void onHandDownReset(long groupid);

    public void onRecvResult(long groupid, TGroupRecvResVo recvResVo);

    public void requestFlowerPresent(long groupid, Callback3<TGroupFlowerPresentVo> callback);

    public void onWhiteBoardInfoReset(long groupid);

    public void onFlowerPresent(long groupid, TGroupFlowerPresentVo flowerPresentVo);

    /**
     * The getters in this interface return many distinct observable types. What a caller can do
     * with each result depends on the declared return type shown, not on the word in the getter's
     * name.
     */
    public GroupChatObservable getSessionState();

    public void onFlowerCleared(long groupId);

    public IntegerStateObservable getMicState();

    /**
     * onSessionMode and onModeChanged share the signature (int), so the two are interchangeable to
     * the compiler.
     */
    public void onSessionMode(int mode);

    public UpdateObservable getPenState();

    public void clearAllNotify();

    public GroupMemberChangeObservable getNoticeState();

    public void onModeChanged(int mode);

    /**
     * ObjectObservable is also the return type of getRoomState and getStopLiveState, so three
     * getters expose holders of the same type.
     */
    public ObjectObservable getFlowerState();

    /**
     * Accepts any Object, so no type checking happens at the call site. onSessionObject and
     * onObjectNotify share this open signature.
     */
    public void onObjectEvent(Object message);

    public ObjectObservable getRoomState();

    public void onSessionObject(Object message);

    public void requestPptNotify(long groupid, Callback3<TGroupPptNotify> callback);

    public void onTimerReset(long groupid);

    public void onPptNotify(long groupid, TGroupPptNotify pptNotify);

    public void requestLaserPen(long groupid, Callback3<TGroupLaserPenNotify> callback);

    public void onHandReset(long groupid);

    public void onLaserPen(long groupid, TGroupLaserPenNotify penNotify);

    public void requestWhiteBoard(long groupid, Callback3<TGroupWhiteBoardNotify> callback);

    public void onLaserReset(long groupid);

    public void onWhiteBoardNotify(long groupid, TGroupWhiteBoardNotify whiteBoardNotify);

    /**
     * The only request keyed by both a String name and a group id. It pairs by parameters with
     * onNamedEvent, which takes the same name and id without a callback.
     */
    public void requestNamedLong(String name, long groupid, Callback3<Long> callback);

    public void onNamedEvent(String name, long groupid);

    public void onRecordReset(long groupid);

    /**
     * Returns TimerObservable, while getTimerState returns ProgramListObservable. Callers must go
     * by these return types.
     */
    public TimerObservable getQuizState();

    public ScoreObservable getMicInfoState();

    public ChangedObservable getHandDownState();

    /**
     * clearFlowerState, clearAllNotify, clearGroupState and clearPendingNotify take no arguments,
     * so none of them can be limited to one group through their parameters.
     */
    public void clearFlowerState();

    public void requestRecentRecord(long groupid, Callback3<TGroupRecentlyRecordVo> callback);

    public void onGroupCleared(long groupid);

    public void onRecentRecord(long groupid, TGroupRecentlyRecordVo recentRecord);

    public void requestGroupLong(long groupid, Callback3<Long> callback);

    /**
     * Unlike requestGroupLong, this takes no group id, though both deliver a Long.
     */
    public void requestSessionLong(Callback3<Long> callback);

    public void onLiveStateChanged(long groupid);

    /**
     * requestStopLive and requestStopLiveAlt have identical signatures. onStopLiveInfo, which
     * carries the same TGroupStopLiveNotifyInfo type, takes no group id, so any group identity it
     * needs must come from the payload object itself.
     */
    public void requestStopLive(long groupid, Callback3<TGroupStopLiveNotifyInfo> callback);

    public void requestStopLiveAlt(long groupid, Callback3<TGroupStopLiveNotifyInfo> callback);

    public void onStopLiveInfo(TGroupStopLiveNotifyInfo stopLiveNotifyInfo);

    /**
     * Delivers a boxed Integer, as does requestIntCount. onIntCount takes a boxed Integer as well,
     * so a null count can pass through these signatures.
     */
    public void requestSilentCount(long groupid, Callback3<Integer> callback);

    public void requestIntCount(Callback3<Integer> callback);

    public void onIntCount(long groupid, Integer silentCount);

    public LaserStateObservable getLaserState();

    public void onStopLiveReset(long groupid);

    public ProgramObservable getWhiteBoardInfo();

    /**
     * onProgramNotify and onProgramList take no group id, only their payload objects.
     */
    public void onProgramNotify(TGroupProgramNotify programNotify);

    public ProgramListObservable getTimerState();

    public void onProgramList(ProgramListVo programListVo);

    public LiveRefreshObservable getHandState();

    public void clearGroupState();

    public void requestWbNotify(long groupid, Callback3<TGroupWBNotify> callback);

    public void onSilentReset(long groupid);

    public void onWbNotify(long groupid, TGroupWBNotify wbNotify);

    public void requestVideoNotify(long groupid, Callback3<TGroupVideoNotify> videoCallback);

    public void requestVideoNotifyAny(Callback3<TGroupVideoNotify> callback);

    public void onVideoNotify(long groupId, TGroupVideoNotify videoNotify);

    public ObjectObservable getStopLiveState();

    public void onObjectNotify(Object videoNotify);

    public void requestBooleanFlag(long groupid, Callback3<Boolean> callback);

    public void onSaleReset(long groupid);

    /**
     * Takes a primitive boolean, so, unlike the Callback3<Boolean> in requestBooleanFlag, the
     * value here cannot be null.
     */
    public void onFlagChanged(long groupid, boolean flag);

    /**
     * Four request methods (requestFlowWbAuthorize, requestNotifyWbAuthorize, requestWbAuthorize,
     * requestWbAuthorizeAlt) share the exact signature (long, Callback3<TGroupWBAuthorizeNotify>).
     * Two on-methods, onWbAuthorizeAlt and onWbAuthorize, share (long, TGroupWBAuthorizeNotify).
     * Picking the right one depends entirely on the name.
     */
    public void requestFlowWbAuthorize(long groupid, Callback3<TGroupWBAuthorizeNotify> callback);

    public void requestNotifyWbAuthorize(long groupid, Callback3<TGroupWBAuthorizeNotify> callback);

    public void onWbAuthorizeAlt(long groupid, TGroupWBAuthorizeNotify info);

    public void requestWbAuthorize(long groupid, Callback3<TGroupWBAuthorizeNotify> callback);

    public void requestWbAuthorizeAlt(long groupid, Callback3<TGroupWBAuthorizeNotify> callback);

    public void onWbAuthorize(long groupid, TGroupWBAuthorizeNotify info);

    /**
     * The getters from here through getSaleState each return a different observable type, and none
     * take arguments.
     */
    public LiveStatusObservable getSilentState();

    public ActiveStateObservable getLiveState();

    public FlowObservable getRecordState();

    public ProtectionObservable getNotifyFlag();

    public ChangeNotifier getWhiteBoardState();

    public UserStateObservable getVideoState();

    public ChatStateObservable getFlowState();

    public StatusObservable getSaleState();

    /**
     * requestAcInfo and onAcInfo pair by the ACInfo type. The following ACOptionInfo methods are a
     * separate pairing.
     */
    public void requestAcInfo(long groupid, Callback3<ACInfo> callback);

    public void onVideoReset(long groupid);

    public void onAcInfo(long groupid, ACInfo acInfo);

    /**
     * requestQuizOption and requestPptOption both take Callback3<ACOptionInfo>, and
     * onOptionChanged and onQuizOption both take (long, ACOptionInfo). All four of these
     * ACOptionInfo methods are told apart only by name.
     */
    public void requestQuizOption(long groupid, Callback3<ACOptionInfo> callback);

    public void onNotifyFlagReset(long groupid);

    public void onOptionChanged(long groupid, ACOptionInfo option);

    public void requestPptOption(long groupid, Callback3<ACOptionInfo> callback);

    public void onFlowReset(long groupid);

    public void onQuizOption(long groupid, ACOptionInfo pptOption);

    /**
     * Delivers a boxed Integer, matching the Integer that onCountChanged receives.
     */
    public void requestCount(long groupid, Callback3<Integer> callback);

    public void onWhiteBoardReset(long groupid);

    public void onCountChanged(long groupid, Integer count);

    public void requestVideoUsableTime(long groupid, Callback3<TGroupVideoUsableTimeVo> callback);

    public void onPptReset(long groupid);

    public void onVideoUsableTime(long groupid, TGroupVideoUsableTimeVo usableTime);

    /**
     * The Any variant below has the same callback type but no group id. onMute carries the group
     * id alongside the payload.
     */
    public void requestMute(long groupid, Callback3<TGroupMuteNtfVo> callback);

    public void requestMuteAny(Callback3<TGroupMuteNtfVo> callback);

    public void onMute(long groupId, TGroupMuteNtfVo muteNtfVo);

    /**
     * Three ways to request TGroupInviteVideoNotifyVo: this one with a group id, plus
     * requestInviteVideoRoot and requestInviteVideoAny without one. The latter two have identical
     * signatures.
     */
    public void requestInviteVideoAlt(long groupid, Callback3<TGroupInviteVideoNotifyVo> callback);

    public void requestInviteVideoRoot(Callback3<TGroupInviteVideoNotifyVo> callback);

    public void requestInviteVideoAny(Callback3<TGroupInviteVideoNotifyVo> callback);

    public void onInviteVideo(long groupid, TGroupInviteVideoNotifyVo info);

    public void requestInviteVideoCancelAlt(long groupid, Callback3<TGroupInviteVideoCancelNotifyVo> callback);

    public void requestInviteVideoCancel(Callback3<TGroupInviteVideoCancelNotifyVo> callback);

    /**
     * requestGiftAlt and requestGift share a signature, as do onGift and onGiftAlt, all typed to
     * TGroupGiftNtfVo.
     */
    public void requestGiftAlt(long groupid, Callback3<TGroupGiftNtfVo> callback);

    public void onOptionReset(long groupid);

    public void onGift(long groupid, TGroupGiftNtfVo giftNtfVo);

    public void requestGift(long groupid, Callback3<TGroupGiftNtfVo> callback);

    public void onWbAuthReset(long groupid);

    public void onGiftAlt(long groupid, TGroupGiftNtfVo giftNtfVo);

    public VideoStateObservable getAnswerState();

    /**
     * Receives the same TGroupInviteVideoCancelNotifyVo type that requestInviteVideoCancelAlt and
     * requestInviteVideoCancel are typed to.
     */
    public void onInviteVideoCancel(long groupId, TGroupInviteVideoCancelNotifyVo cancelNotifyVo);

    public void requestMicReplyInvite(long groupid, Callback3<TGroupMicReplyInviteNotifyVo> callback);

    public void requestMicReplyInviteAny(Callback3<TGroupMicReplyInviteNotifyVo> callback);

    public void onMicReplyInvite(long groupid, TGroupMicReplyInviteNotifyVo info);

    public void requestInviteVideoListAlt(long groupid, Callback3<TGroupInviteVideoListNotifyVo> callback);

    public void requestInviteVideoList(Callback3<TGroupInviteVideoListNotifyVo> callback);

    public void onInviteVideoList(long groupid, TGroupInviteVideoListNotifyVo info);

    public void requestVideoAnswer(long groupid, Callback3<TGroupInviteVideoAnswerNotifyVo> callback);

    public void requestInviteVideoAnswer(Callback3<TGroupInviteVideoAnswerNotifyVo> callback);

    public void onInviteVideoAnswer(long groupid, TGroupInviteVideoAnswerNotifyVo info);

    /**
     * The two illegal-notice request methods share one signature, and the on-method
     * onIllegalNotice takes no group id.
     */
    public void requestIllegalNotifyAny(Callback3<IllegalNotificationVo> listener);

    public void requestIllegalNotice(Callback3<IllegalNotificationVo> listener);

    public void onIllegalNotice(IllegalNotificationVo info);

    public void requestLiveInfoChanged(long groupid, Callback3<GroupLiveInfoChangedVo> callback);

    public void requestLiveInfo(Callback3<GroupLiveInfoChangedVo> callback);

    /**
     * Takes only the GroupLiveInfoChangedVo, even though requestLiveInfoChanged is keyed by a
     * group id.
     */
    public void onLiveInfoChanged(GroupLiveInfoChangedVo info);

    public void requestOperatorStateAlt(long groupId, Callback3<LiveOperatorStateVo> callback);

    public void requestOperatorState(Callback3<LiveOperatorStateVo> callback);

    public void onOperatorState(long groupid, LiveOperatorStateVo info);

    public LiveUsableObservable getWbAuthState();

    public void requestUserNumChanged(long groupId, Callback3<TGroupUserNumChangedVo> callback);

    public void requestUserNumChangedAny(Callback3<TGroupUserNumChangedVo> listener);

    public void onUserNumChanged(long groupId, TGroupUserNumChangedVo info);

    public void requestLiveUsableTime(long groupId, Callback3<GroupLiveUsableTimeVo> callback);

    public void requestLiveUsableTimeAny(Callback3<GroupLiveUsableTimeVo> listener);

    public void onLiveUsableTime(long groupId, GroupLiveUsableTimeVo info);

    /**
     * Typed to UserInfoPage, the same type onRawState receives next to the group id.
     */
    public void requestRawState(long groupid, Callback3<UserInfoPage> callback);

    public void onAnswerReset(long groupid);

    public void onRawState(long groupid, UserInfoPage info);

    public void requestBooleanAlt(long groupid, Callback3<Boolean> callback);

    public void onPendingCleared(long groupid);

    /**
     * Primitive boolean like onFlagChanged, while the matching requestBooleanAlt delivers a boxed
     * Boolean.
     */
    public void onSessionFlag(long groupid, boolean out);

    public void requestAnnouncementAlt(long groupid, Callback3<TGroupAnnouncementNotifyVo> callback);

    public void requestAnnouncement(Callback3<TGroupAnnouncementNotifyVo> callback);

    public void onAnnouncement(long groupid, TGroupAnnouncementNotifyVo info);

    public void requestProtectionConfig(long groupid, Callback3<ProtectionConfigVo> callback);

    public void onCountReset(long groupid);

    public void onProtectionConfig(long groupid, ProtectionConfigVo info);

    /**
     * Neither invite-mic request takes a group id, yet onInviteMic receives one. The two requests
     * have identical signatures.
     */
    public void requestInviteMicAlt(Callback3<TGroupInviteMicNotifyVo> callback);

    public void requestInviteMic(Callback3<TGroupInviteMicNotifyVo> callback);

    public void onInviteMic(long groupid, TGroupInviteMicNotifyVo info);

    /**
     * GroupNotifyInfo is the most overloaded payload here. Nine request methods take (long,
     * Callback3<GroupNotifyInfo>): this one, requestGroupNotify, requestGroupNotifyAlt,
     * requestGroupNotifyB, requestGroupInfo, requestGroupNotifyC, requestGroupNotifyD,
     * requestGroupNotifyE and requestGroupNotifyF. Three more take only the callback, and six
     * on-methods take only a GroupNotifyInfo, all distinguished solely by name.
     */
    public void requestGroupNotifyG(long groupid, Callback3<GroupNotifyInfo> callback);

    public void requestGroupNotify(long groupid, Callback3<GroupNotifyInfo> callback);

    /**
     * Like every on-method typed to GroupNotifyInfo, this takes no group id.
     */
    public void onGroupNotifyB(GroupNotifyInfo groupNotifyB);

    public void requestGroupNotifyAlt(long groupid, Callback3<GroupNotifyInfo> callback);

    public void requestGroupNotifyB(long groupid, Callback3<GroupNotifyInfo> callback);

    public void onGroupNotify(GroupNotifyInfo groupNotify);

    public void requestLiveSaleAlt(long groupId, Callback3<TGroupLiveSaleNotifyVo> callback);

    public void requestLiveSale(Callback3<TGroupLiveSaleNotifyVo> callback);

    public void onLiveSale(long groupId, TGroupLiveSaleNotifyVo info);

    public void requestGroupInfo(long groupid, Callback3<GroupNotifyInfo> callback);

    public void requestGroupNotifyC(long groupid, Callback3<GroupNotifyInfo> callback);

    public void onGroupNotifyC(GroupNotifyInfo groupNotifyC);

    public void requestGroupNotifyD(long groupId, Callback3<GroupNotifyInfo> callback);

    public void requestGroupNotifyE(long groupid, Callback3<GroupNotifyInfo> callback);

    public void onGroupNotifyAlt(GroupNotifyInfo info);

    /**
     * requestStateObject and requestStateObjectAlt share one signature typed to GroupInfoNotify,
     * which onStateObject receives without a group id.
     */
    public void requestStateObject(long groupid, Callback3<GroupInfoNotify> callback);

    public void requestStateObjectAlt(long groupid, Callback3<GroupInfoNotify> callback);

    public void onStateObject(GroupInfoNotify info);

    public void requestGroupNotifyWb(Callback3<GroupNotifyInfo> listener);

    public void requestGroupNotifyAny(Callback3<GroupNotifyInfo> listener);

    public void onGroupNotifyInfo(GroupNotifyInfo info);

    /**
     * requestFlowInfo is keyed by group id and requestFlowInfoAny is not. onFlowInfo receives only
     * the FlowInfo.
     */
    public void requestFlowInfo(long groupId, Callback3<FlowInfo> callback);

    public void requestFlowInfoAny(Callback3<FlowInfo> listener);

    public void onFlowInfo(FlowInfo info);

    public InviteObservable getOptionState();

    public void requestGroupNotifyF(long groupid, Callback3<GroupNotifyInfo> callback);

    public void requestNotifyGroup(Callback3<GroupNotifyInfo> callback);

    public void onGroupNotifyD(GroupNotifyInfo groupNotifyD);

    public ChannelObservable getPptState();

    public void clearPendingNotify();

    public NoticeObservable getCountState();

    /**
     * Takes NoticeVO, a different type from the TGroupNoticeVo that onNoticeVo receives, so the
     * two are not interchangeable.
     */
    public void onNotice(NoticeVO notice);

    public SpeakerObservable getInfoState();

    public void onVideoUsableReset(long groupid);

    public LiveIdObservable getGiftState();

    public void onGiftReset(long groupid);

    public ChangeNotifyingObservable getMuteState();

    public TGroupNoticeObservable getVideoUsableState();

    public void onNoticeVo(TGroupNoticeVo tNotice);

    /**
     * The Alt variant takes a group id and the other does not. onRemindStopLive, like onRemainTime
     * below, takes only the payload.
     */
    public void requestRemindStopLiveAlt(long groupid, Callback3<TGroupRemindStopLiveVo> callback);

    public void requestRemindStopLive(Callback3<TGroupRemindStopLiveVo> callback);

    public void onRemindStopLive(TGroupRemindStopLiveVo info);

    public void requestRemainTime(long groupid, Callback3<TGroupRemainTimeVo> callback);

    public void requestRemainTimeAny(Callback3<TGroupRemainTimeVo> callback);

    public void onRemainTime(TGroupRemainTimeVo info);

    /**
     * Neither invite-write request takes a group id, yet onInviteWrite does. The invite-ppt trio
     * below has the same shape.
     */
    public void requestInviteWrite(Callback3<TGroupInviteWriteNotifyVo> callback);

    public void requestInviteWriteAlt(Callback3<TGroupInviteWriteNotifyVo> callback);

    public void onInviteWrite(long groupid, TGroupInviteWriteNotifyVo info);

    public void requestInvitePpt(Callback3<TGroupInvitePptNotifyVo> callback);

    public void requestInvitePptAlt(Callback3<TGroupInvitePptNotifyVo> callback);

    public void onInvitePpt(long groupid, TGroupInvitePptNotifyVo info);

    /**
     * From here to the end, most features offer one request keyed by group id and one Any variant
     * without it, with a matching on-method.
     */
    public void requestAcceptInvite(long groupid, Callback3<TGroupAcceptInviteNotifyVo> callback);

    public void requestAcceptInviteAny(Callback3<TGroupAcceptInviteNotifyVo> callback);

    public void onAcceptInvite(long groupid, TGroupAcceptInviteNotifyVo info);

    public void requestInviteMicCancel(long groupId, Callback3<TGroupInviteMicCancelNotifyVo> callback);

    public void requestInviteMicCancelAny(Callback3<TGroupInviteMicCancelNotifyVo> callback);

    public void onInviteMicCancel(long groupId, TGroupInviteMicCancelNotifyVo info);

    public void requestInviteMicChange(long groupId, Callback3<TGroupInviteMicChangeNotifyVo> callback);

    public void requestInviteMicChangeAny(Callback3<TGroupInviteMicChangeNotifyVo> callback);

    public void onInviteMicChange(long groupId, TGroupInviteMicChangeNotifyVo info);

    public void requestMicrophoneInvite(long groupId, Callback3<TGroupInviteMicrophoneNotifyVo> callback);

    public void requestInviteMicrophoneAny(Callback3<TGroupInviteMicrophoneNotifyVo> callback);

    public void onInviteMicrophone(long groupId, TGroupInviteMicrophoneNotifyVo info);

    public void requestRestNotify(long groupId, Callback3<RestNotifyInfo> callback);

    public void requestRestNotifyAny(Callback3<RestNotifyInfo> callback);

    public void onRestNotify(RestNotifyInfo info);

    /**
     * Declared ahead of its two request methods. Member order in an interface has no effect on
     * behaviour.
     */
    public void onTopTool(TGroupTopToolNtfVO groupTopToolNtfVO);

    public void requestTopTool(long groupId, Callback3<TGroupTopToolNtfVO> callback);

    public void requestTopToolAny(Callback3<TGroupTopToolNtfVO> callback);

    public void requestVideoQueue(long groupId, Callback3<TGroupVideoQueueNtfVo> callback);

    public void requestVideoQueueAny(Callback3<TGroupVideoQueueNtfVo> callback);

    public void onVideoQueue(TGroupVideoQueueNtfVo queueNtfVo);

    public void requestSilentList(long groupId, Callback3<TGroupSilentListNtfVo> callback);

    public void requestSilentListAny(Callback3<TGroupSilentListNtfVo> callback);

    public void onSilentList(TGroupSilentListNtfVo info);

    /**
     * requestVideoVisibleAny and requestVideoVisible share an identical signature with no group
     * id, and onVideoVisible takes only the payload.
     */
    public void requestVideoVisibleAny(Callback3<TGroupVideoVisibleVo> callback);

    public void requestVideoVisible(Callback3<TGroupVideoVisibleVo> callback);

    public void onVideoVisible(TGroupVideoVisibleVo info);
}
