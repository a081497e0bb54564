/*
 * Routes live-group notifications to client callbacks and observables through one process-wide
 * instance obtained from getTGroupNotifyProxy. Three delivery paths coexist. In the first, static
 * maps are keyed by the group id as a string: a request method stores one callback, and a matching
 * on-method looks it up and calls it. In the second, subscribeWithFilters wraps a callback in a
 * MessageObserver registered with group, type or identity filters, and an on-method publishes a
 * TGroupNotifySubjectVo for those filters to test. In the third, getters create observables lazily
 * under the shared lock, and on-methods notify them only once they exist. Because GroupNotifyInfo
 * and TGroupWBAuthorizeNotify each carry several streams on one publisher, their on-methods stamp
 * an identity number before publishing, and identityFilter lets each subscription pick its stream.
 */
package app.proto;

import android.util.Log;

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
import com.quavivik.ralnotor.business.tgroup.object.TGroupNotifySubjectVo;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Publishing, registering and unregistering come from ConcurrentPublisher over
 * TGroupNotifySubjectVo. Each published subject carries a group id and a data object, which the
 * DataFilters built below inspect to decide which observers receive it.
 */
public class TGroupNotifyProxy extends ConcurrentPublisher<TGroupNotifySubjectVo> implements TGroupNotifyListener {
    /**
     * Links each subscribed callback to the MessageObserver built for it in subscribeWithFilters.
     * unsubscribeCallback is given only the callback and uses this entry to unregister the
     * observer. There is one entry per callback, so subscribing the same callback again replaces
     * its earlier subscription.
     */
    private Map<Callback3, ConcurrentPublisher.MessageObserver> callbackSubscribers = new ConcurrentHashMap<>();

    /**
     * Read outside the lock in getTGroupNotifyProxy. Being volatile lets threads that skip the
     * synchronized block see a fully constructed instance.
     */
    private static volatile TGroupNotifyProxy instance;
    /**
     * Static, unlike the other observables, and created lazily in getPptState under the same lock.
     */
    private static ChannelObservable channelObservable;
    /**
     * Tag for the debug log that subscribeByClass writes on every subscription.
     */
    private final String logTag = "UINotifyProxyForTGroup";
    /**
     * Zero-length array used only as a monitor. It guards singleton creation and every lazy
     * observable getter, so those getters run one at a time with respect to each other.
     */
    private static byte[] lock = new byte[0];
    /**
     * Callback maps are keyed by String.valueOf(groupid), so group 42 uses the key "42" and each
     * map holds at most one callback per group. A second request for the same group overwrites the
     * first. The maps below follow this scheme unless noted.
     */
    private static Map<String, Callback3<TGroupOpenClassVo>> openClassCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<List<TGroupUserVo>>> groupUserListCallbacks = new ConcurrentHashMap<>();
    /**
     * Unlike the single-callback maps, this holds a list per group, so several callbacks for one
     * group can coexist and onPenReset calls them all.
     */
    private static Map<String, List<Callback3<Long>>> longCallbackLists = new ConcurrentHashMap<>();
    private static Map<String, Callback3<Long>> groupIdCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupQuizBaseVo>> quizCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupHandDownNotifyVo>> handDownCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupPptNotify>> pptCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupLaserPenNotify>> laserPenCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupWhiteBoardNotify>> whiteBoardCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupFlowerBaseVo>> flowerCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupRecvResVo>> flowerRecvCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupFlowerPresentVo>> flowerPresentCallbacks = new ConcurrentHashMap<>();

    private static Map<String, Callback3<TGroupMicListVo>> micListCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupVideoNotify>> videoCallbacks = new ConcurrentHashMap<>();
    /**
     * Filled by requestRoomName and read by onNameChanged.
     */
    private static Map<String, Callback3<String>> stringCallbacks = new ConcurrentHashMap<>();
    /**
     * Keyed by buildKey(name, groupid), for example "quiz_7", so one group can hold several
     * callbacks under different names. onRecordReset finds them by the key's suffix.
     */
    private static Map<String, Callback3<Long>> keyedLongCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupRecentlyRecordVo>> recentlyRecordCallbacks = new ConcurrentHashMap<>();
    private static Vector<Callback3<TGroupStopLiveNotifyInfo>> stopLiveVector = new Vector<>();
    private static Map<String, Callback3<TGroupWBNotify>> wbCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<Boolean>> booleanCallbacks = new ConcurrentHashMap<>();
    private static Vector<Callback3<TGroupWBAuthorizeNotify>> groupNotifyVector = new Vector<>();
    private static Vector<Callback3<TGroupWBAuthorizeNotify>> groupNotifyAltVector = new Vector<>();
    private static Map<String, Callback3<ACInfo>> acInfoCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<ACOptionInfo>> acOptionCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<ACOptionInfo>> acOptionAltCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<Integer>> integerCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupVideoUsableTimeVo>> videoUsableTimeCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupGiftNtfVo>> giftCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<TGroupGiftNtfVo>> giftAltCallbacks = new ConcurrentHashMap<>();
    private static Vector<Callback3<GroupLiveInfoChangedVo>> liveInfoChangedVector = new Vector<>();
    private static Map<String, Callback3<UserInfoPage>> liveNoticeCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<Boolean>> silentBoolCallbacks = new ConcurrentHashMap<>();
    private static Map<String, Callback3<ProtectionConfigVo>> protectionConfigCallbacks = new ConcurrentHashMap<>();

    /**
     * Each observable below stays null until its getter creates it under lock. The matching notify
     * method checks for null and drops the event until then, so events fired before the first
     * getter call reach no observer.
     */
    private ActiveStateObservable activeStateObservable;
    private ChangeNotifyingObservable groupStateHolder;
    private ChangedObservable resetObservable;
    private ChatStateObservable chatStateObservable;
    private ChangeNotifier statisticsObservable;
    private FlowObservable flowObservable;
    private GroupChatObservable groupChatObservable;
    private GroupMemberChangeObservable integerEventObservable;
    private InviteObservable inviteObservable;
    private IntegerStateObservable integerStateObservable;
    private LaserStateObservable laserStateObservable;
    private LiveIdObservable liveIdObservable;
    private LiveRefreshObservable liveRefreshObservable;
    private LiveStatusObservable liveStatusObservable;
    private LiveUsableObservable liveUsableObservable;
    private NoticeObservable noticeObservable;
    private ObjectObservable objectObservable;
    private ObjectObservable messageObservable;
    private ObjectObservable videoObjectObservable;
    private ProgramListObservable programListObservable;
    private ProgramObservable programObservable;
    private ProtectionObservable protectionObservable;
    private ScoreObservable scoreObservable;
    private StatusObservable micStateObservable;
    private SpeakerObservable speakerObservable;
    private TGroupNoticeObservable tGroupNoticeObservable;
    private TimerObservable timerObservable;
    private UpdateObservable updateObservable;
    private UserStateObservable userStateObservable;
    private VideoStateObservable videoStateObservable;

    /**
     * Instance-level broadcast set that ignores group ids: every callback here receives each
     * onVideoVisible call. CopyOnWriteArraySet drops duplicate adds and lets onVideoVisible
     * iterate while other threads add or remove.
     */
    private Set<Callback3<TGroupVideoVisibleVo>> videoVisibleCallbacks = new CopyOnWriteArraySet<>();

    /**
     * Private, so getTGroupNotifyProxy is the only way to obtain the shared instance.
     */
    private TGroupNotifyProxy(){};

    /**
     * Double-checked locking. The unsynchronized null check keeps later calls free of the lock.
     * The second check inside the block stops two threads that both saw null from each creating an
     * instance.
     */
    public static TGroupNotifyProxy getTGroupNotifyProxy() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TGroupNotifyProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps the callback with CallbackWrapper.wrap and stores it as the one that onOpenClass
     * invokes for this group.
     */
    @Override
    public void requestOpenClass(long groupid, Callback3<TGroupOpenClassVo> callback) {
        openClassCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the callback that requestOpenClass stored for this group. onOpenClass for that group
     * then does nothing until a new request arrives.
     */
    @Override
    public void onSessionReset(long groupid) {
        openClassCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Delivers to the single callback registered for the group. With none registered, the
     * notification is dropped silently.
     */
    @Override
    public void onOpenClass(long groupid, TGroupOpenClassVo openClass) {
        Callback3<TGroupOpenClassVo> callback = openClassCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(openClass);
        }
    }

    /**
     * Wraps and stores the callback that onUserList calls for this group, replacing any earlier
     * one.
     */
    @Override
    public void requestUserList(long groupid, Callback3<List<TGroupUserVo>> callback) {
        groupUserListCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Clears the user-list callback for the group; nothing is notified.
     */
    @Override
    public void onMicStateChanged(long groupid) {
        groupUserListCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Passes the list unchanged to the group's callback, if one is stored.
     */
    @Override
    public void onUserList(long groupid, List<TGroupUserVo> list) {
        Callback3<List<TGroupUserVo>> callback = groupUserListCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(list);
        }
    }

    /**
     * Appends the callback to the group's list, creating the list on first use. The same callback
     * added twice stays in the list twice and is called twice by onPenReset. Callbacks here are
     * stored as given, without CallbackWrapper.wrap.
     */
    @Override
    public void requestLongValue(long groupid, Callback3<Long> callback) {
        List<Callback3<Long>> callBackList = longCallbackLists.get(String.valueOf(groupid));

        if (callBackList == null) {
            callBackList = new ArrayList<>();
        }

        callBackList.add(callback);

        // Needed when the list was just created. For an existing list it reinserts the same
        // reference.
        longCallbackLists.put(String.valueOf(groupid), callBackList);
    }

    /**
     * Removes one occurrence of the callback from the group's list and drops the group's entry
     * once the list is empty. An unknown group or callback changes nothing.
     */
    @Override
    public void requestLongAlt(long groupid, Callback3<Long> callback) {
        List<Callback3<Long>> callBackList = longCallbackLists.get(String.valueOf(groupid));

        if (callBackList != null) {
            callBackList.remove(callback);
            // Removing the empty list keeps the map free of groups that have no callbacks; the
            // next requestLongValue starts a fresh list.
            if (callBackList.size() == 0) {
                longCallbackLists.remove(String.valueOf(groupid));
            }
        }
    }

    /**
     * Calls every callback listed for the group, in the order they were added, passing the group
     * id itself as the result.
     */
    @Override
    public void onPenReset(long groupid) {
        List<Callback3<Long>> callBackList = longCallbackLists.get(String.valueOf(groupid));
        if (callBackList != null) {
            for (Callback3<Long> callBack : callBackList) {
                callBack.onResult(groupid);
            }
        }
    }

    /**
     * Publishes through ConcurrentPublisher rather than a callback map. Observers registered by
     * onActiveInfoList for this group receive it.
     */
    @Override
    public void onActiveInfo(long groupId, TGroupActiveInfoVo activeInfoVo) {
        publish(new TGroupNotifySubjectVo(groupId, activeInfoVo));
    }

    /**
     * Registers the caller's observer directly, without a callbackSubscribers entry. It is
     * therefore removed by passing the same observer to onActiveInfoBatch, not through
     * unsubscribeCallback.
     */
    @Override
    public void onActiveInfoList(long groupid, ConcurrentPublisher.MessageObserver<TGroupActiveInfoVo> listener) {
        register(listener, new ConcurrentPublisher.DataFilter<TGroupNotifySubjectVo>() {
            @Override
            protected boolean matches(TGroupNotifySubjectVo data) {
                // Uses exact class equality, so a subclass of TGroupActiveInfoVo published for the
                // group does not match. The instanceof test in requestMute does accept subclasses.
                return data.getGroupId() == groupid && data.getData().getClass() == TGroupActiveInfoVo.class;
            }
        });
    }

    /**
     * Unregisters an observer given earlier to onActiveInfoList.
     */
    @Override
    public void onActiveInfoBatch(ConcurrentPublisher.MessageObserver<TGroupActiveInfoVo> batchListener) {
        unregister(batchListener);
    }

    /**
     * Wraps and stores the callback that onAllCleared later calls with the group id.
     */
    @Override
    public void requestLongFlag(long groupid, Callback3<Long> callback) {
        groupIdCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Drops the callback that requestLongFlag stored for this group.
     */
    @Override
    public void onGroupUpdated(long groupid) {
        groupIdCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Calls the group's callback with the group id as the value; the event carries no other
     * payload.
     */
    @Override
    public void onAllCleared(long groupid) {
        Callback3<Long> callback = groupIdCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(groupid);
        }
    }

    /**
     * Wraps and stores the callback that onQuizBase calls for this group.
     */
    @Override
    public void requestQuizBase(long groupid, Callback3<TGroupQuizBaseVo> callback) {
        quizCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the quiz callback for the group, so later onQuizBase calls for it are ignored.
     */
    @Override
    public void onRoomReset(long groupid) {
        quizCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Hands the quiz info to the group's callback when one is stored.
     */
    @Override
    public void onQuizBase(long groupid, TGroupQuizBaseVo quizInfo) {
        Callback3<TGroupQuizBaseVo> callback = quizCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(quizInfo);
        }
    }

    /**
     * Stores the callback as given. Most other maps here go through CallbackWrapper.wrap first.
     */
    @Override
    public void requestHandDown(long groupid, Callback3<TGroupHandDownNotifyVo> callback) {
        handDownCallbacks.put(String.valueOf(groupid), callback);
    }

    /**
     * Clears the hand-down callback for the group.
     */
    @Override
    public void onQuizReset(long groupid) {
        handDownCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the notice to the group's hand-down callback, if present.
     */
    @Override
    public void onHandDown(long groupid, TGroupHandDownNotifyVo downNotice) {
        Callback3<TGroupHandDownNotifyVo> callback = handDownCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(downNotice);
        }
    }

    /**
     * Subscribes through the publisher with a group filter and a TGroupMicListVo type filter;
     * onMicList supplies the matching subjects.
     */
    @Override
    public void requestMicListAlt(long groupid, Callback3<TGroupMicListVo> callback) {
        subscribeByClass(groupid, TGroupMicListVo.class, callback);
    }

    /**
     * Ends the subscription that requestMicListAlt made. The callback alone identifies it, so no
     * group id is needed.
     */
    @Override
    public void requestMicList(Callback3<TGroupMicListVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Tags the list with the group id so the filters from requestMicListAlt can match it.
     */
    @Override
    public void onMicList(long groupid, TGroupMicListVo list) {
        publish(new TGroupNotifySubjectVo(groupid, list));
    }

    /**
     * Stores the name callback as given, without wrapping.
     */
    @Override
    public void requestRoomName(long groupid, Callback3<String> callback) {
        stringCallbacks.put(String.valueOf(groupid), callback);
    }

    /**
     * Removes the callback stored by requestRoomName for this group.
     */
    @Override
    public void onMicInfoReset(long groupid) {
        stringCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Delivers the new name to the group's callback, if any.
     */
    @Override
    public void onNameChanged(long groupid, String name) {
        Callback3<String> callback = stringCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(name);
        }
    }

    /**
     * Wraps and stores the callback that onFlowerBase calls for this group.
     */
    @Override
    public void requestFlowerBase(long groupid, Callback3<TGroupFlowerBaseVo> callback) {
        flowerCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the flower-base callback for the group.
     */
    @Override
    public void onFlowerReset(long groupid) {
        flowerCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Calls the group's callback if one exists. It then notifies the flower service's observable
     * with true whether or not a callback was found.
     */
    @Override
    public void onFlowerBase(long groupid, TGroupFlowerBaseVo flowerBaseVo) {
        Callback3<TGroupFlowerBaseVo> callback = flowerCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(flowerBaseVo);
        }
        // Runs after the callback, so the callback has already received the data when flower
        // observers are told.
        ServiceManager.getInstance().getGroupFlowerService().getFlowerObservable().notifyObservers(true);
    }

    /**
     * Wraps and stores the callback that onRecvResult calls.
     */
    @Override
    public void requestRecvResult(long groupid, Callback3<TGroupRecvResVo> callback) {
        flowerRecvCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the callback stored by requestRecvResult for the group.
     */
    @Override
    public void onHandDownReset(long groupid) {
        flowerRecvCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the receive result to the group's callback, if present.
     */
    @Override
    public void onRecvResult(long groupid, TGroupRecvResVo recvResVo) {
        Callback3<TGroupRecvResVo> callback = flowerRecvCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(recvResVo);
        }
    }

    /**
     * Wraps and stores the callback that onFlowerPresent calls.
     */
    @Override
    public void requestFlowerPresent(long groupid, Callback3<TGroupFlowerPresentVo> callback) {
        flowerPresentCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the callback stored by requestFlowerPresent for the group.
     */
    @Override
    public void onWhiteBoardInfoReset(long groupid) {
        flowerPresentCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the present info to the group's callback, if present.
     */
    @Override
    public void onFlowerPresent(long groupid, TGroupFlowerPresentVo flowerPresentVo) {
        Callback3<TGroupFlowerPresentVo> callback = flowerPresentCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(flowerPresentVo);
        }
    }

    /**
     * Creates the observable on the first call under the lock and returns that same object
     * afterwards; onFlowerCleared notifies it.
     */
    @Override
    public GroupChatObservable getSessionState() {
        synchronized (lock) {
            if (groupChatObservable == null) {
                groupChatObservable = new GroupChatObservable();
            }
            return groupChatObservable;
        }
    }

    /**
     * Notifies with the group id only if getSessionState has already created the observable;
     * otherwise the event is dropped. The null check reads the field without taking the lock.
     */
    @Override
    public void onFlowerCleared(long groupId) {
        if (groupChatObservable != null) {
            groupChatObservable.notifyObservers(groupId);
        }
    }

    /**
     * Lazily creates the IntegerStateObservable that onSessionMode notifies.
     */
    @Override
    public IntegerStateObservable getMicState() {
        synchronized (lock) {
            if (integerStateObservable == null) {
                integerStateObservable = new IntegerStateObservable();
            }
            return integerStateObservable;
        }
    }

    /**
     * Passes the mode to observers, if any getter has created the observable.
     */
    @Override
    public void onSessionMode(int mode) {
        if (integerStateObservable != null) {
            integerStateObservable.notifyObservers(mode);
        }
    }

    /**
     * Lazily creates the UpdateObservable that clearAllNotify notifies.
     */
    @Override
    public UpdateObservable getPenState() {
        synchronized (lock) {
            if (updateObservable == null) {
                updateObservable = new UpdateObservable();
            }
            return updateObservable;
        }
    }

    /**
     * Notifies without an argument, so observers receive no payload; nothing happens before
     * getPenState has run.
     */
    @Override
    public void clearAllNotify() {
        if (updateObservable != null) {
            updateObservable.notifyObservers();
        }
    }

    /**
     * Lazily creates the GroupMemberChangeObservable that onModeChanged notifies.
     */
    @Override
    public GroupMemberChangeObservable getNoticeState() {
        synchronized (lock) {
            if (integerEventObservable == null) {
                integerEventObservable = new GroupMemberChangeObservable();
            }
            return integerEventObservable;
        }
    }

    /**
     * Passes the mode to observers once getNoticeState has created the observable.
     */
    @Override
    public void onModeChanged(int mode) {
        if (integerEventObservable != null) {
            integerEventObservable.notifyObservers(mode);
        }
    }

    /**
     * Three separate ObjectObservable instances exist: this one, fed by onObjectEvent; the one
     * from getRoomState, fed by onSessionObject; and the one from getStopLiveState, fed by
     * onObjectNotify. Observers of one do not see the others' events.
     */
    @Override
    public ObjectObservable getFlowerState() {
        synchronized (lock) {
            if (objectObservable == null) {
                objectObservable = new ObjectObservable();
            }
            return objectObservable;
        }
    }

    /**
     * Forwards any object to observers of the getFlowerState observable.
     */
    @Override
    public void onObjectEvent(Object message) {
        if (objectObservable != null) {
            objectObservable.notifyObservers(message);
        }
    }

    /**
     * Lazily creates the ObjectObservable that onSessionObject notifies.
     */
    @Override
    public ObjectObservable getRoomState() {
        synchronized (lock) {
            if (messageObservable == null) {
                messageObservable = new ObjectObservable();
            }
            return messageObservable;
        }
    }

    /**
     * Forwards the message to observers of the getRoomState observable.
     */
    @Override
    public void onSessionObject(Object message) {
        if (messageObservable != null) {
            messageObservable.notifyObservers(message);
        }
    }

    /**
     * Wraps and stores the callback that onPptNotify calls for this group.
     */
    @Override
    public void requestPptNotify(long groupid, Callback3<TGroupPptNotify> callback) {
        pptCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the ppt callback for the group.
     */
    @Override
    public void onTimerReset(long groupid) {
        pptCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the ppt notification to the group's callback, if present.
     */
    @Override
    public void onPptNotify(long groupid, TGroupPptNotify pptNotify) {
        Callback3<TGroupPptNotify> callback = pptCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(pptNotify);
        }
    }

    /**
     * Wraps and stores the callback that onLaserPen calls for this group.
     */
    @Override
    public void requestLaserPen(long groupid, Callback3<TGroupLaserPenNotify> callback) {
        laserPenCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the laser-pen callback for the group.
     */
    @Override
    public void onHandReset(long groupid) {
        laserPenCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the pen notification to the group's callback, if present.
     */
    @Override
    public void onLaserPen(long groupid, TGroupLaserPenNotify penNotify) {
        Callback3<TGroupLaserPenNotify> callback = laserPenCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(penNotify);
        }
    }

    /**
     * Wraps and stores the callback that onWhiteBoardNotify calls for this group.
     */
    @Override
    public void requestWhiteBoard(long groupid, Callback3<TGroupWhiteBoardNotify> callback) {
        whiteBoardCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the whiteboard callback for the group.
     */
    @Override
    public void onLaserReset(long groupid) {
        whiteBoardCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the whiteboard notification to the group's callback, if present.
     */
    @Override
    public void onWhiteBoardNotify(long groupid, TGroupWhiteBoardNotify whiteBoardNotify) {
        Callback3<TGroupWhiteBoardNotify> callback = whiteBoardCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(whiteBoardNotify);
        }
    }

    /**
     * Stores the wrapped callback under the key from buildKey. Different names for one group keep
     * separate callbacks, while repeating a name and group replaces the earlier callback.
     */
    @Override
    public void requestNamedLong(String name, long groupid, Callback3<Long> callback) {
        String key = buildKey(name, groupid);
        keyedLongCallbacks.put(key, CallbackWrapper.wrap(callback));

    }

    /**
     * Removes only the callback under this exact name and group; other names registered for the
     * same group stay.
     */
    @Override
    public void onNamedEvent(String name, long groupid) {
        String key = buildKey(name, groupid);
        keyedLongCallbacks.remove(key);
    }

    @Override
    public void onRecordReset(long groupid) {
        // Matching is by the "_<id>" suffix that buildKey appends. For group 12, "x_12" matches,
        // but "x_123" and "x_512" do not. Every matching callback receives the id being reset.
        for (Map.Entry<String, Callback3<Long>> entry : keyedLongCallbacks.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                Callback3<Long> callback = entry.getValue();

                if (key != null && key.endsWith("_" + groupid)) {
                    if (callback != null) {
                        // The callback stays registered after this call; only onNamedEvent removes
                        // it.
                        callback.onResult(groupid);
                    }
                }
            }
        }
    }

    /**
     * Lazily creates and returns the TimerObservable under the shared lock.
     */
    @Override
    public TimerObservable getQuizState() {
        synchronized (lock) {
            if (timerObservable == null) {
                timerObservable = new TimerObservable();
            }
            return timerObservable;
        }
    }

    /**
     * Lazily creates and returns the ScoreObservable under the shared lock.
     */
    @Override
    public ScoreObservable getMicInfoState() {
        synchronized (lock) {
            if (scoreObservable == null) {
                scoreObservable = new ScoreObservable();
            }
            return scoreObservable;
        }
    }

    /**
     * Lazily creates the ChangedObservable that clearFlowerState notifies.
     */
    @Override
    public ChangedObservable getHandDownState() {
        synchronized (lock) {
            if (resetObservable == null) {
                resetObservable = new ChangedObservable();
            }
            return resetObservable;
        }
    }

    /**
     * Notifies without a payload once getHandDownState has created the observable.
     */
    @Override
    public void clearFlowerState() {
        if (resetObservable != null) {
            resetObservable.notifyObservers();
        }
    }

    /**
     * Stores the callback as given, without wrapping.
     */
    @Override
    public void requestRecentRecord(long groupid, Callback3<TGroupRecentlyRecordVo> callback) {
        recentlyRecordCallbacks.put(String.valueOf(groupid), callback);
    }

    /**
     * Removes the recent-record callback for the group.
     */
    @Override
    public void onGroupCleared(long groupid) {
        recentlyRecordCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the record to the group's callback, if present.
     */
    @Override
    public void onRecentRecord(long groupid, TGroupRecentlyRecordVo recentRecord) {
        Callback3<TGroupRecentlyRecordVo> callback = recentlyRecordCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(recentRecord);
        }
    }

    /**
     * Subscribes to Long payloads for the group; onLiveStateChanged publishes them. For group 42,
     * onLiveStateChanged(42) publishes the subject (42, 42L), and this callback receives 42L.
     */
    @Override
    public void requestGroupLong(long groupid, Callback3<Long> callback) {
        subscribeByClass(groupid, Long.class, callback);
    }

    /**
     * Ends the Long subscription made for this callback.
     */
    @Override
    public void requestSessionLong(Callback3<Long> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Uses the group id both as the subject's group and as its data, boxed to Long, so
     * requestGroupLong's Long type filter matches it.
     */
    @Override
    public void onLiveStateChanged(long groupid) {
        publish(new TGroupNotifySubjectVo(groupid, groupid));
    }

    /**
     * Subscribes with group and TGroupStopLiveNotifyInfo type filters; onStopLiveInfo publishes
     * matching subjects.
     */
    @Override
    public void requestStopLive(long groupid, Callback3<TGroupStopLiveNotifyInfo> callback) {
        subscribeByClass(groupid, TGroupStopLiveNotifyInfo.class, callback);
    }

    /**
     * Ends the subscription for this callback. The group id argument plays no part, because the
     * callback alone identifies the observer.
     */
    @Override
    public void requestStopLiveAlt(long groupid, Callback3<TGroupStopLiveNotifyInfo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Ignores null. Otherwise it publishes under the group id taken from the info itself.
     */
    @Override
    public void onStopLiveInfo(TGroupStopLiveNotifyInfo stopLiveNotifyInfo) {
        if (stopLiveNotifyInfo != null) {
            publish(new TGroupNotifySubjectVo(stopLiveNotifyInfo.getGroupId(), stopLiveNotifyInfo));
        }
    }

    /**
     * Subscribes to Integer payloads for the group; onIntCount publishes them.
     */
    @Override
    public void requestSilentCount(long groupid, Callback3<Integer> callback) {
        subscribeByClass(groupid, Integer.class, callback);
    }

    /**
     * Ends the Integer subscription for this callback.
     */
    @Override
    public void requestIntCount(Callback3<Integer> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the count as the subject's data, so the Integer type filter of requestSilentCount
     * matches it.
     */
    @Override
    public void onIntCount(long groupid, Integer silentCount) {
        publish(new TGroupNotifySubjectVo(groupid, silentCount));
    }

    /**
     * Lazily creates the LaserStateObservable that onStopLiveReset notifies.
     */
    @Override
    public LaserStateObservable getLaserState() {
        synchronized (lock) {
            if (laserStateObservable == null) {
                laserStateObservable = new LaserStateObservable();
            }
            return laserStateObservable;
        }
    }

    /**
     * Notifies with the group id once getLaserState has created the observable.
     */
    @Override
    public void onStopLiveReset(long groupid) {
        if (laserStateObservable != null) {
            laserStateObservable.notifyObservers(groupid);
        }
    }

    /**
     * Lazily creates the ProgramObservable that onProgramNotify notifies.
     */
    @Override
    public ProgramObservable getWhiteBoardInfo() {
        synchronized (lock) {
            if (programObservable == null) {
                programObservable = new ProgramObservable();
            }
            return programObservable;
        }
    }

    /**
     * Passes the program notification to observers, if the observable exists.
     */
    @Override
    public void onProgramNotify(TGroupProgramNotify programNotify) {
        if (programObservable != null) {
            programObservable.notifyObservers(programNotify);
        }
    }

    /**
     * Lazily creates the ProgramListObservable that onProgramList notifies.
     */
    @Override
    public ProgramListObservable getTimerState() {
        synchronized (lock) {
            if (programListObservable == null) {
                programListObservable = new ProgramListObservable();
            }
            return programListObservable;
        }
    }

    /**
     * Passes the list to observers, if the observable exists.
     */
    @Override
    public void onProgramList(ProgramListVo programListVo) {
        if (programListObservable != null) {
            programListObservable.notifyObservers(programListVo);
        }
    }

    /**
     * Lazily creates the LiveRefreshObservable that clearGroupState notifies.
     */
    @Override
    public LiveRefreshObservable getHandState() {
        synchronized (lock) {
            if (liveRefreshObservable == null) {
                liveRefreshObservable = new LiveRefreshObservable();
            }
            return liveRefreshObservable;
        }
    }

    /**
     * Notifies without a payload once getHandState has created the observable.
     */
    @Override
    public void clearGroupState() {
        if (liveRefreshObservable != null) {
            liveRefreshObservable.notifyObservers();
        }
    }

    /**
     * Wraps and stores the callback that onWbNotify calls for this group.
     */
    @Override
    public void requestWbNotify(long groupid, Callback3<TGroupWBNotify> callback) {
        wbCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the wb callback for the group.
     */
    @Override
    public void onSilentReset(long groupid) {
        wbCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the wb notification to the group's callback, if present.
     */
    @Override
    public void onWbNotify(long groupid, TGroupWBNotify wbNotify) {
        Callback3<TGroupWBNotify> callback = wbCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(wbNotify);
        }
    }

    /**
     * Subscribes with group and TGroupVideoNotify type filters.
     */
    @Override
    public void requestVideoNotify(long groupid, Callback3<TGroupVideoNotify> videoCallback) {
        subscribeByClass(groupid, TGroupVideoNotify.class, videoCallback);
    }

    /**
     * Ends the video subscription for this callback.
     */
    @Override
    public void requestVideoNotifyAny(Callback3<TGroupVideoNotify> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the video notification tagged with its group.
     */
    @Override
    public void onVideoNotify(long groupId, TGroupVideoNotify videoNotify) {
        publish(new TGroupNotifySubjectVo(groupId, videoNotify));
    }

    /**
     * Lazily creates the ObjectObservable that onObjectNotify notifies.
     */
    @Override
    public ObjectObservable getStopLiveState() {
        synchronized (lock) {
            if (videoObjectObservable == null) {
                videoObjectObservable = new ObjectObservable();
            }
            return videoObjectObservable;
        }
    }

    /**
     * Forwards any object to observers of the getStopLiveState observable.
     */
    @Override
    public void onObjectNotify(Object videoNotify) {
        if (videoObjectObservable != null) {
            videoObjectObservable.notifyObservers(videoNotify);
        }
    }

    /**
     * Wraps and stores the Boolean callback that onFlagChanged calls.
     */
    @Override
    public void requestBooleanFlag(long groupid, Callback3<Boolean> callback) {
        booleanCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the Boolean callback for the group.
     */
    @Override
    public void onSaleReset(long groupid) {
        booleanCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Autoboxes the flag and hands it to the group's callback, if present.
     */
    @Override
    public void onFlagChanged(long groupid, boolean flag) {
        Callback3<Boolean> callback = booleanCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(flag);
        }
    }

    /**
     * Subscribes to TGroupWBAuthorizeNotify for the group with identity 1, which onWbAuthorizeAlt
     * stamps. Notifications stamped 2 by onWbAuthorize are filtered out, so the two streams of one
     * type stay apart.
     */
    @Override
    public void requestFlowWbAuthorize(long groupid, Callback3<TGroupWBAuthorizeNotify> callback) {
        subscribeWithFilters(
                callback,
                groupIdFilter(groupid),
                typeFilter(TGroupWBAuthorizeNotify.class),
                identityFilter(1));
    }

    /**
     * Ends the identity-1 subscription for this callback.
     */
    @Override
    public void requestNotifyWbAuthorize(long groupid, Callback3<TGroupWBAuthorizeNotify> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Stamps identity 1 on the caller's own object before publishing. The stamp must come first,
     * or identityFilter would compare whatever identity the object held before.
     */
    @Override
    public void onWbAuthorizeAlt(long groupid, TGroupWBAuthorizeNotify info) {
        if (info != null) {
            info.setIdentity(1);
            publish(new TGroupNotifySubjectVo(groupid, info));
        }
    }

    /**
     * Subscribes to the identity-2 stream of TGroupWBAuthorizeNotify for the group, which
     * onWbAuthorize stamps.
     */
    @Override
    public void requestWbAuthorize(long groupid, Callback3<TGroupWBAuthorizeNotify> callback) {
        subscribeWithFilters(
                callback,
                groupIdFilter(groupid),
                typeFilter(TGroupWBAuthorizeNotify.class),
                identityFilter(2));
    }

    /**
     * Ends the identity-2 subscription for this callback.
     */
    @Override
    public void requestWbAuthorizeAlt(long groupid, Callback3<TGroupWBAuthorizeNotify> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Stamps identity 2 before publishing so only requestWbAuthorize subscribers for the group
     * match it.
     */
    @Override
    public void onWbAuthorize(long groupid, TGroupWBAuthorizeNotify info) {
        if (info != null) {
            info.setIdentity(2);
            publish(new TGroupNotifySubjectVo(groupid, info));
        }
    }

    /**
     * Lazily creates and returns the LiveStatusObservable under the shared lock.
     */
    @Override
    public LiveStatusObservable getSilentState() {
        synchronized (lock) {
            if (liveStatusObservable == null) {
                liveStatusObservable = new LiveStatusObservable();
            }
            return liveStatusObservable;
        }
    }

    /**
     * Lazily creates and returns the ActiveStateObservable under the shared lock.
     */
    @Override
    public ActiveStateObservable getLiveState() {
        synchronized (lock) {
            if (activeStateObservable == null) {
                activeStateObservable = new ActiveStateObservable();
            }
            return activeStateObservable;
        }
    }

    /**
     * Lazily creates and returns the FlowObservable under the shared lock.
     */
    @Override
    public FlowObservable getRecordState() {
        synchronized (lock) {
            if (flowObservable == null) {
                flowObservable = new FlowObservable();
            }
            return flowObservable;
        }
    }

    /**
     * Lazily creates and returns the ProtectionObservable under the shared lock.
     */
    @Override
    public ProtectionObservable getNotifyFlag() {
        synchronized (lock) {
            if (protectionObservable == null) {
                protectionObservable = new ProtectionObservable();
            }
            return protectionObservable;
        }
    }

    /**
     * Lazily creates and returns the ChangeNotifier under the shared lock.
     */
    @Override
    public ChangeNotifier getWhiteBoardState() {
        synchronized (lock) {
            if (statisticsObservable == null) {
                statisticsObservable = new ChangeNotifier();
            }
            return statisticsObservable;
        }
    }

    /**
     * Lazily creates and returns the UserStateObservable under the shared lock.
     */
    @Override
    public UserStateObservable getVideoState() {
        synchronized (lock) {
            if (userStateObservable == null) {
                userStateObservable = new UserStateObservable();
            }
            return userStateObservable;
        }
    }

    /**
     * Lazily creates and returns the ChatStateObservable under the shared lock.
     */
    @Override
    public ChatStateObservable getFlowState() {
        synchronized (lock) {
            if (chatStateObservable == null) {
                chatStateObservable = new ChatStateObservable();
            }
            return chatStateObservable;
        }
    }

    /**
     * Lazily creates and returns the StatusObservable under the shared lock.
     */
    @Override
    public StatusObservable getSaleState() {
        synchronized (lock) {
            if (micStateObservable == null) {
                micStateObservable = new StatusObservable();
            }
            return micStateObservable;
        }
    }

    /**
     * Wraps and stores the callback that onAcInfo calls for this group.
     */
    @Override
    public void requestAcInfo(long groupid, Callback3<ACInfo> callback) {
        acInfoCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the ACInfo callback for the group.
     */
    @Override
    public void onVideoReset(long groupid) {
        acInfoCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the ACInfo to the group's callback, if present.
     */
    @Override
    public void onAcInfo(long groupid, ACInfo acInfo) {
        Callback3<ACInfo> callback = acInfoCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(acInfo);
        }
    }

    /**
     * Wraps and stores the callback that onOptionChanged calls.
     */
    @Override
    public void requestQuizOption(long groupid, Callback3<ACOptionInfo> callback) {
        acOptionCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the callback stored by requestQuizOption for the group.
     */
    @Override
    public void onNotifyFlagReset(long groupid) {
        acOptionCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the option to the callback in acOptionCallbacks, if present.
     */
    @Override
    public void onOptionChanged(long groupid, ACOptionInfo option) {
        Callback3<ACOptionInfo> callback = acOptionCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(option);
        }
    }

    /**
     * Uses a separate map from requestQuizOption, so ACOptionInfo has two independent per-group
     * callbacks; onQuizOption reads this one.
     */
    @Override
    public void requestPptOption(long groupid, Callback3<ACOptionInfo> callback) {
        acOptionAltCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the callback stored by requestPptOption for the group.
     */
    @Override
    public void onFlowReset(long groupid) {
        acOptionAltCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the option to the callback in acOptionAltCallbacks, if present.
     */
    @Override
    public void onQuizOption(long groupid, ACOptionInfo pptOption) {
        Callback3<ACOptionInfo> callback = acOptionAltCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(pptOption);
        }
    }

    /**
     * Wraps and stores the Integer callback that onCountChanged calls.
     */
    @Override
    public void requestCount(long groupid, Callback3<Integer> callback) {
        integerCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the count callback for the group.
     */
    @Override
    public void onWhiteBoardReset(long groupid) {
        integerCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the count to the group's callback, if present.
     */
    @Override
    public void onCountChanged(long groupid, Integer count) {
        Callback3<Integer> callback = integerCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(count);
        }
    }

    /**
     * Wraps and stores the callback that onVideoUsableTime calls.
     */
    @Override
    public void requestVideoUsableTime(long groupid, Callback3<TGroupVideoUsableTimeVo> callback) {
        videoUsableTimeCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the usable-time callback for the group.
     */
    @Override
    public void onPptReset(long groupid) {
        videoUsableTimeCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the usable time to the group's callback, if present.
     */
    @Override
    public void onVideoUsableTime(long groupid, TGroupVideoUsableTimeVo usableTime) {
        Callback3<TGroupVideoUsableTimeVo> callback = videoUsableTimeCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(usableTime);
        }
    }

    /**
     * Matches any subject for the group whose data is a TGroupMuteNtfVo or a subclass of it, using
     * instanceof in place of a type filter.
     */
    @Override
    public void requestMute(long groupid, Callback3<TGroupMuteNtfVo> callback) {
        subscribeWithFilters(callback,
                groupIdFilter(groupid),
                new ConcurrentPublisher.DataFilter<TGroupNotifySubjectVo>() {
                    @Override
                    protected boolean matches(TGroupNotifySubjectVo data) {
                        return data.getData() instanceof TGroupMuteNtfVo;
                    }
                });
    }

    /**
     * Ends the mute subscription for this callback.
     */
    @Override
    public void requestMuteAny(Callback3<TGroupMuteNtfVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the mute notification tagged with its group.
     */
    @Override
    public void onMute(long groupId, TGroupMuteNtfVo muteNtfVo) {
        publish(new TGroupNotifySubjectVo(groupId, muteNtfVo));
    }

    /**
     * Builds a filter that compares the subject's group id with the given one by value. Each call
     * returns a new filter instance.
     */
    private ConcurrentPublisher.DataFilter<TGroupNotifySubjectVo> groupIdFilter(final long groupid) {
        return new ConcurrentPublisher.DataFilter<TGroupNotifySubjectVo>() {
            @Override
            protected boolean matches(TGroupNotifySubjectVo data) {
                return groupid == data.getGroupId();
            }
        };
    }

    /**
     * Matches when the subject's data is a GroupNotifyInfo or TGroupWBAuthorizeNotify whose
     * identity equals the given number; any other data type never matches. For example, a
     * GroupNotifyInfo stamped 3 by onGroupNotifyC passes identityFilter(3) and fails
     * identityFilter(1).
     */
    private ConcurrentPublisher.DataFilter<TGroupNotifySubjectVo> identityFilter(final int identity) {
        return new ConcurrentPublisher.DataFilter<TGroupNotifySubjectVo>() {
            @Override
            protected boolean matches(TGroupNotifySubjectVo data) {
                boolean match = false;

                // GroupNotifyInfo is tested first. Data of neither type leaves match at false.
                if (data.getData() instanceof GroupNotifyInfo) {
                    match = identity == ((GroupNotifyInfo)data.getData()).getIdentity();
                }
                else if (data.getData() instanceof TGroupWBAuthorizeNotify) {
                    match = identity == ((TGroupWBAuthorizeNotify)data.getData()).getIdentity();
                }
                return match;
            }
        };
    }

    /**
     * Looks up the observer made for this callback, unregisters it from the publisher and forgets
     * the mapping, so a later subscription with the same callback starts fresh.
     */
    private void unsubscribeCallback(Callback3 cb) {
        ConcurrentPublisher.MessageObserver subscriber = callbackSubscribers.get(cb);
        unregister(subscriber);
        callbackSubscribers.remove(cb);
    }

    /**
     * Subscribes with group and TGroupInviteVideoNotifyVo type filters.
     */
    @Override
    public void requestInviteVideoAlt(long groupid, Callback3<TGroupInviteVideoNotifyVo> callback) {
        subscribeByClass(groupid, TGroupInviteVideoNotifyVo.class, callback);
    }

    /**
     * Type filter only, so this callback receives invite-video notifications from every group.
     * Because callbackSubscribers keeps one observer per callback, giving the same callback here
     * and to requestInviteVideoAlt leaves only the later subscription.
     */
    @Override
    public void requestInviteVideoRoot(Callback3<TGroupInviteVideoNotifyVo> callback) {
        subscribeWithFilters(callback, typeFilter(TGroupInviteVideoNotifyVo.class));
    }

    /**
     * Ends whichever invite-video subscription this callback holds.
     */
    @Override
    public void requestInviteVideoAny(Callback3<TGroupInviteVideoNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the invite tagged with its group; both the group-filtered and the unfiltered
     * subscriptions can match.
     */
    @Override
    public void onInviteVideo(long groupid, TGroupInviteVideoNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupid, info));
    }

    /**
     * Subscribes with group and TGroupInviteVideoCancelNotifyVo type filters; onInviteVideoCancel
     * publishes them.
     */
    @Override
    public void requestInviteVideoCancelAlt(long groupid, Callback3<TGroupInviteVideoCancelNotifyVo> callback) {
        subscribeByClass(groupid, TGroupInviteVideoCancelNotifyVo.class, callback);
    }

    /**
     * Ends the invite-cancel subscription for this callback.
     */
    @Override
    public void requestInviteVideoCancel(Callback3<TGroupInviteVideoCancelNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Stores the callback as given in giftCallbacks, the map onGift reads. requestGift uses a
     * second map.
     */
    @Override
    public void requestGiftAlt(long groupid, Callback3<TGroupGiftNtfVo> callback) {
        giftCallbacks.put(String.valueOf(groupid), callback);
    }

    /**
     * Removes the callback stored by requestGiftAlt for the group.
     */
    @Override
    public void onOptionReset(long groupid) {
        giftCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the gift to the callback in giftCallbacks, if present.
     */
    @Override
    public void onGift(long groupid, TGroupGiftNtfVo giftNtfVo) {
        Callback3<TGroupGiftNtfVo> callback = giftCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(giftNtfVo);
        }
    }

    /**
     * Stores the callback as given in giftAltCallbacks, the map onGiftAlt reads.
     */
    @Override
    public void requestGift(long groupid, Callback3<TGroupGiftNtfVo> callback) {
        giftAltCallbacks.put(String.valueOf(groupid), callback);
    }

    /**
     * Removes the callback stored by requestGift for the group.
     */
    @Override
    public void onWbAuthReset(long groupid) {
        giftAltCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the gift to the callback in giftAltCallbacks, if present.
     */
    @Override
    public void onGiftAlt(long groupid, TGroupGiftNtfVo giftNtfVo) {
        Callback3<TGroupGiftNtfVo> callback = giftAltCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(giftNtfVo);
        }
    }

    /**
     * Lazily creates and returns the VideoStateObservable under the shared lock.
     */
    @Override
    public VideoStateObservable getAnswerState() {
        synchronized (lock) {
            if (videoStateObservable == null) {
                videoStateObservable = new VideoStateObservable();
            }
            return videoStateObservable;
        }
    }

    /**
     * Publishes the cancel notice tagged with its group for requestInviteVideoCancelAlt
     * subscribers.
     */
    @Override
    public void onInviteVideoCancel(long groupId, TGroupInviteVideoCancelNotifyVo cancelNotifyVo) {
        publish(new TGroupNotifySubjectVo(groupId, cancelNotifyVo));
    }

    /**
     * Subscribes with group and TGroupMicReplyInviteNotifyVo type filters.
     */
    @Override
    public void requestMicReplyInvite(long groupid, Callback3<TGroupMicReplyInviteNotifyVo> callback) {
        subscribeByClass(groupid, TGroupMicReplyInviteNotifyVo.class, callback);
    }

    /**
     * Ends the mic-reply subscription for this callback.
     */
    @Override
    public void requestMicReplyInviteAny(Callback3<TGroupMicReplyInviteNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the reply tagged with its group.
     */
    @Override
    public void onMicReplyInvite(long groupid, TGroupMicReplyInviteNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupid, info));
    }

    /**
     * Subscribes with group and TGroupInviteVideoListNotifyVo type filters.
     */
    @Override
    public void requestInviteVideoListAlt(long groupid, Callback3<TGroupInviteVideoListNotifyVo> callback) {
        subscribeByClass(groupid, TGroupInviteVideoListNotifyVo.class, callback);
    }

    /**
     * Ends the invite-list subscription for this callback.
     */
    @Override
    public void requestInviteVideoList(Callback3<TGroupInviteVideoListNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the invite list tagged with its group.
     */
    @Override
    public void onInviteVideoList(long groupid, TGroupInviteVideoListNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupid, info));
    }

    /**
     * Subscribes with group and TGroupInviteVideoAnswerNotifyVo type filters.
     */
    @Override
    public void requestVideoAnswer(long groupid, Callback3<TGroupInviteVideoAnswerNotifyVo> callback) {
        subscribeByClass(groupid, TGroupInviteVideoAnswerNotifyVo.class, callback);
    }

    /**
     * Ends the video-answer subscription for this callback.
     */
    @Override
    public void requestInviteVideoAnswer(Callback3<TGroupInviteVideoAnswerNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the answer tagged with its group.
     */
    @Override
    public void onInviteVideoAnswer(long groupid, TGroupInviteVideoAnswerNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupid, info));
    }

    /**
     * Logs the subscription at debug level, then subscribes with a group filter and the type
     * filter for clazz. The callback's type parameter is the same T as clazz, so events pass to it
     * without conversion.
     */
    private <T> void subscribeByClass(final long groupid,
                                      final Class<T> clazz,
                                      final Callback3<T> callback) {

        Log.d(logTag, "register_Id_Type group:" + groupid + " " + clazz);

        subscribeWithFilters(callback, groupIdFilter(groupid), typeFilter(clazz));
    }

    /**
     * Subscribes one callback with any number of filters. If the callback already has an observer,
     * that observer is unregistered first, so each callback has at most one live subscription and
     * subscribing again with new filters replaces the old ones.
     */
    private <T> void subscribeWithFilters(final Callback3<T> callback,
                                           ConcurrentPublisher.DataFilter<TGroupNotifySubjectVo>... filters) {

        ConcurrentPublisher.MessageObserver<T> subscriber = callbackSubscribers.get(callback);

        if (subscriber != null) {
            unsubscribeCallback(callback);
        }

        // A fresh observer per subscription forwards each matching event straight to the callback.
        subscriber = new ConcurrentPublisher.MessageObserver<T>() {
            @Override
            public void onMessage(T event) {
                callback.onResult(event);
            }
        };

        // Recording the mapping is what lets unsubscribeCallback later find and unregister this
        // observer by callback alone.
        callbackSubscribers.put(callback, subscriber);
        register(subscriber, filters);
    }

    /**
     * Type filter only, so illegal-content notifications from every group arrive.
     */
    @Override
    public void requestIllegalNotifyAny(Callback3<IllegalNotificationVo> listener) {
        subscribeWithFilters(listener, typeFilter(IllegalNotificationVo.class));
    }

    /**
     * Ends the illegal-notice subscription for this listener.
     */
    @Override
    public void requestIllegalNotice(Callback3<IllegalNotificationVo> listener) {
        unsubscribeCallback(listener);
    }

    /**
     * getGroupId is called on info directly, so info must not be null.
     */
    @Override
    public void onIllegalNotice(IllegalNotificationVo info) {
        publish(new TGroupNotifySubjectVo(info.getGroupId(), info));
    }

    /**
     * Subscribes with group and GroupLiveInfoChangedVo type filters.
     */
    @Override
    public void requestLiveInfoChanged(long groupid, Callback3<GroupLiveInfoChangedVo> callback) {
        subscribeByClass(groupid, GroupLiveInfoChangedVo.class, callback);
    }

    /**
     * Ends the live-info subscription for this callback.
     */
    @Override
    public void requestLiveInfo(Callback3<GroupLiveInfoChangedVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Ignores null. Otherwise it publishes under the group id from the info.
     */
    @Override
    public void onLiveInfoChanged(GroupLiveInfoChangedVo info) {
        if (info != null) {
            publish(new TGroupNotifySubjectVo(info.getGroupId(), info));
        }
    }

    /**
     * Subscribes with group and LiveOperatorStateVo type filters.
     */
    @Override
    public void requestOperatorStateAlt(long groupId, Callback3<LiveOperatorStateVo> callback) {
        subscribeByClass(groupId, LiveOperatorStateVo.class, callback);
    }

    /**
     * Ends the operator-state subscription for this callback.
     */
    @Override
    public void requestOperatorState(Callback3<LiveOperatorStateVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the operator state tagged with its group.
     */
    @Override
    public void onOperatorState(long groupid, LiveOperatorStateVo info) {
        publish(new TGroupNotifySubjectVo(groupid, info));
    }

    /**
     * Lazily creates and returns the LiveUsableObservable under the shared lock.
     */
    @Override
    public LiveUsableObservable getWbAuthState() {
        synchronized (lock) {
            if (liveUsableObservable == null) {
                liveUsableObservable = new LiveUsableObservable();
            }
            return liveUsableObservable;
        }
    }

    /**
     * Subscribes with group and TGroupUserNumChangedVo type filters.
     */
    @Override
    public void requestUserNumChanged(long groupId,
                                      Callback3<TGroupUserNumChangedVo> callback) {
        subscribeByClass(groupId, TGroupUserNumChangedVo.class, callback);
    }

    /**
     * Ends the user-count subscription for this listener.
     */
    @Override
    public void requestUserNumChangedAny(Callback3<TGroupUserNumChangedVo> listener) {
        unsubscribeCallback(listener);
    }

    /**
     * Publishes the user-count change tagged with its group.
     */
    @Override
    public void onUserNumChanged(long groupId, TGroupUserNumChangedVo info) {
        publish(new TGroupNotifySubjectVo(groupId, info));
    }

    /**
     * A single slot rather than a per-group map: one callback at a time serves all groups.
     */
    private Callback3<GroupLiveUsableTimeVo> liveUsableCallback = null;

    /**
     * Replaces whatever callback was stored; the group id is not kept.
     */
    @Override
    public void requestLiveUsableTime(long groupId, Callback3<GroupLiveUsableTimeVo> callback) {
        liveUsableCallback = callback;
    }

    /**
     * Clears the slot regardless of which listener is passed.
     */
    @Override
    public void requestLiveUsableTimeAny(Callback3<GroupLiveUsableTimeVo> listener) {
        liveUsableCallback = null;
    }

    /**
     * Delivers to the stored callback whatever the group id is. With the slot empty, the event is
     * dropped.
     */
    @Override
    public void onLiveUsableTime(long groupId, GroupLiveUsableTimeVo info) {
        if (liveUsableCallback != null) {
            liveUsableCallback.onResult(info);
        }
    }

    /**
     * Wraps and stores the callback that onRawState calls for this group.
     */
    @Override
    public void requestRawState(long groupid, Callback3<UserInfoPage> callback) {
        liveNoticeCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the callback stored by requestRawState for the group.
     */
    @Override
    public void onAnswerReset(long groupid) {
        liveNoticeCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the page to the group's callback, if present.
     */
    @Override
    public void onRawState(long groupid, UserInfoPage info) {
        Callback3<UserInfoPage> callback = liveNoticeCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(info);
        }
    }

    /**
     * Wraps and stores the Boolean callback that onSessionFlag calls.
     */
    @Override
    public void requestBooleanAlt(long groupid, Callback3<Boolean> callback) {
        silentBoolCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the callback stored by requestBooleanAlt for the group.
     */
    @Override
    public void onPendingCleared(long groupid) {
        silentBoolCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the flag to the callback in silentBoolCallbacks, if present.
     */
    @Override
    public void onSessionFlag(long groupid, boolean out) {
        Callback3<Boolean> callback = silentBoolCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(out);
        }
    }

    /**
     * Subscribes with group and TGroupAnnouncementNotifyVo type filters.
     */
    @Override
    public void requestAnnouncementAlt(long groupid, Callback3<TGroupAnnouncementNotifyVo> callback) {
        subscribeByClass(groupid, TGroupAnnouncementNotifyVo.class, callback);
    }

    /**
     * Ends the announcement subscription for this callback.
     */
    @Override
    public void requestAnnouncement(Callback3<TGroupAnnouncementNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the announcement tagged with its group.
     */
    @Override
    public void onAnnouncement(long groupid, TGroupAnnouncementNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupid, info));
    }

    /**
     * Wraps and stores the callback that onProtectionConfig calls.
     */
    @Override
    public void requestProtectionConfig(long groupid, Callback3<ProtectionConfigVo> callback) {
        protectionConfigCallbacks.put(String.valueOf(groupid), CallbackWrapper.wrap(callback));
    }

    /**
     * Removes the protection-config callback for the group.
     */
    @Override
    public void onCountReset(long groupid) {
        protectionConfigCallbacks.remove(String.valueOf(groupid));
    }

    /**
     * Forwards the config to the group's callback, if present.
     */
    @Override
    public void onProtectionConfig(long groupid, ProtectionConfigVo info) {
        Callback3<ProtectionConfigVo> callback = protectionConfigCallbacks.get(String.valueOf(groupid));
        if (callback != null) {
            callback.onResult(info);
        }
    }

    /**
     * Type filter only, so invite-mic notifications from every group reach the callback, even
     * though onInviteMic tags each with its group.
     */
    @Override
    public void requestInviteMicAlt(Callback3<TGroupInviteMicNotifyVo> callback) {
        subscribeWithFilters(callback, typeFilter(TGroupInviteMicNotifyVo.class));
    }

    /**
     * Ends the invite-mic subscription for this callback.
     */
    @Override
    public void requestInviteMic(Callback3<TGroupInviteMicNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the invite tagged with its group.
     */
    @Override
    public void onInviteMic(long groupid, TGroupInviteMicNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupid, info));
    }

    /**
     * Subscribes to the identity-1 stream of GroupNotifyInfo for one group, which onGroupNotifyB
     * stamps.
     */
    @Override
    public void requestGroupNotifyG(long groupid, Callback3<GroupNotifyInfo> callback) {
        subscribeWithFilters(callback,
                groupIdFilter(groupid),
                typeFilter(GroupNotifyInfo.class),
                identityFilter(1));
    }

    /**
     * Ends the subscription for this callback; the group id plays no part.
     */
    @Override
    public void requestGroupNotify(long groupid, Callback3<GroupNotifyInfo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Stamps identity 1 and then publishes under the info's own group id; null is ignored.
     */
    @Override
    public void onGroupNotifyB(GroupNotifyInfo groupNotifyB) {
        if (groupNotifyB != null) {
            groupNotifyB.setIdentity(1);
            publish(new TGroupNotifySubjectVo(groupNotifyB.getGroupId(), groupNotifyB));
        }
    }

    /**
     * Subscribes to the identity-2 stream of GroupNotifyInfo for one group, which onGroupNotify
     * stamps.
     */
    @Override
    public void requestGroupNotifyAlt(long groupid, Callback3<GroupNotifyInfo> callback) {
        subscribeWithFilters(callback,
                groupIdFilter(groupid),
                typeFilter(GroupNotifyInfo.class),
                identityFilter(2));
    }

    /**
     * Ends the identity-2 subscription for this callback.
     */
    @Override
    public void requestGroupNotifyB(long groupid, Callback3<GroupNotifyInfo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Stamps identity 2 before publishing so only identity-2 subscribers match.
     */
    @Override
    public void onGroupNotify(GroupNotifyInfo groupNotify) {
        if (groupNotify != null) {
            groupNotify.setIdentity(2);
            publish(new TGroupNotifySubjectVo(groupNotify.getGroupId(), groupNotify));
        }
    }

    /**
     * Subscribes with group and TGroupLiveSaleNotifyVo type filters.
     */
    @Override
    public void requestLiveSaleAlt(long groupId, Callback3<TGroupLiveSaleNotifyVo> callback) {
        subscribeByClass(groupId, TGroupLiveSaleNotifyVo.class, callback);
    }

    /**
     * Ends the live-sale subscription for this callback.
     */
    @Override
    public void requestLiveSale(Callback3<TGroupLiveSaleNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the sale notice tagged with its group.
     */
    @Override
    public void onLiveSale(long groupId, TGroupLiveSaleNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupId, info));
    }

    /**
     * Identity 3 with no group filter: the callback receives every GroupNotifyInfo stamped 3 by
     * onGroupNotifyC from any group, and groupid does not enter the filters.
     */
    @Override
    public void requestGroupInfo(long groupid, Callback3<GroupNotifyInfo> callback) {
        subscribeWithFilters(callback,
                typeFilter(GroupNotifyInfo.class),
                identityFilter(3));
    }

    /**
     * Ends the identity-3 subscription for this callback.
     */
    @Override
    public void requestGroupNotifyC(long groupid, Callback3<GroupNotifyInfo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Stamps identity 3 before publishing under the info's group id.
     */
    @Override
    public void onGroupNotifyC(GroupNotifyInfo groupNotifyC) {
        if (groupNotifyC != null) {
            groupNotifyC.setIdentity(3);
            publish(new TGroupNotifySubjectVo(groupNotifyC.getGroupId(), groupNotifyC));
        }
    }

    /**
     * Subscribes to the identity-4 stream of GroupNotifyInfo for one group, which onGroupNotifyAlt
     * stamps.
     */
    @Override
    public void requestGroupNotifyD(long groupId, Callback3<GroupNotifyInfo> callback) {
        subscribeWithFilters(callback,
                groupIdFilter(groupId),
                typeFilter(GroupNotifyInfo.class),
                identityFilter(4));
    }

    /**
     * Ends the identity-4 subscription for this callback.
     */
    @Override
    public void requestGroupNotifyE(long groupid, Callback3<GroupNotifyInfo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Stamps identity 4 before publishing under the info's group id.
     */
    @Override
    public void onGroupNotifyAlt(GroupNotifyInfo info) {
        if (info != null) {
            info.setIdentity(4);
            publish(new TGroupNotifySubjectVo(info.getGroupId(), info));
        }
    }

    /**
     * Subscribes with group and GroupInfoNotify type filters; no identity is involved.
     */
    @Override
    public void requestStateObject(long groupid, Callback3<GroupInfoNotify> callback) {
        subscribeWithFilters(callback,
                groupIdFilter(groupid),
                typeFilter(GroupInfoNotify.class));
    }

    /**
     * Ends the GroupInfoNotify subscription for this callback.
     */
    @Override
    public void requestStateObjectAlt(long groupid, Callback3<GroupInfoNotify> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Ignores null. Otherwise it publishes under the info's group id.
     */
    @Override
    public void onStateObject(GroupInfoNotify info) {
        if (info !=null) {
            publish(new TGroupNotifySubjectVo(info.getGroupId(), info));
        }
    }

    /**
     * Only an identity filter: any subject whose data is a GroupNotifyInfo or
     * TGroupWBAuthorizeNotify stamped 5 matches, from any group. In this class, only
     * onGroupNotifyInfo stamps 5.
     */
    @Override
    public void requestGroupNotifyWb(Callback3<GroupNotifyInfo> listener) {
        subscribeWithFilters(listener, identityFilter(5));
    }

    /**
     * Ends the identity-5 subscription for this listener.
     */
    @Override
    public void requestGroupNotifyAny(Callback3<GroupNotifyInfo> listener) {
        unsubscribeCallback(listener);
    }

    /**
     * Uses the single-argument subject constructor, so no group id is passed here; the identity-5
     * subscription does not filter by group.
     */
    @Override
    public void onGroupNotifyInfo(GroupNotifyInfo info) {
        if (info != null) {
            info.setIdentity(5);
            publish(new TGroupNotifySubjectVo(info));
        }
    }

    /**
     * Subscribes with group and FlowInfo type filters.
     */
    @Override
    public void requestFlowInfo(long groupId, Callback3<FlowInfo> callback) {
        subscribeByClass(groupId, FlowInfo.class, callback);
    }

    /**
     * Ends the flow-info subscription for this listener.
     */
    @Override
    public void requestFlowInfoAny(Callback3<FlowInfo> listener) {
        unsubscribeCallback(listener);
    }

    /**
     * Ignores null. Otherwise it publishes under the info's group id.
     */
    @Override
    public void onFlowInfo(FlowInfo info) {
        if (info != null) {
            publish(new TGroupNotifySubjectVo(info.getGroupId(), info));
        }
    }

    /**
     * Lazily creates and returns the InviteObservable under the shared lock.
     */
    @Override
    public InviteObservable getOptionState() {
        synchronized (lock) {
            if (inviteObservable == null) {
                inviteObservable = new InviteObservable();
            }
            return inviteObservable;
        }
    }

    /**
     * Uses group and identity filters with no type filter. In this class, onGroupNotifyD is the
     * method that stamps identity 6, while TGroupWBAuthorizeNotify is stamped only 1 or 2.
     */
    @Override
    public void requestGroupNotifyF(long groupid, Callback3<GroupNotifyInfo> callback){
        subscribeWithFilters(callback,
                groupIdFilter(groupid),
                identityFilter(6));
    }

    /**
     * Ends the identity-6 subscription for this callback.
     */
    @Override
    public void requestNotifyGroup(Callback3<GroupNotifyInfo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Stamps identity 6 before publishing under the info's group id.
     */
    @Override
    public void onGroupNotifyD(GroupNotifyInfo groupNotifyD) {
        if (groupNotifyD != null) {
            groupNotifyD.setIdentity(6);
            publish(new TGroupNotifySubjectVo(groupNotifyD.getGroupId(), groupNotifyD));
        }
    }


    /**
     * Uses the same lock as the instance-field getters even though this field is static.
     */
    @Override
    public ChannelObservable getPptState() {
        synchronized (lock) {
            if(channelObservable == null) {
                channelObservable = new ChannelObservable();
            }
            return channelObservable;
        }
    }

    /**
     * Notifies without a payload once getPptState has created the observable.
     */
    @Override
    public void clearPendingNotify() {
        if(channelObservable != null) {
            channelObservable.notifyObservers();
        }
    }

    /**
     * Lazily creates the NoticeObservable that onNotice notifies.
     */
    @Override
    public NoticeObservable getCountState() {
        synchronized (lock) {
            if(noticeObservable == null) {
                noticeObservable = new NoticeObservable();
            }
            return noticeObservable;
        }
    }

    /**
     * Passes the notice to observers, if the observable exists.
     */
    @Override
    public void onNotice(NoticeVO notice) {
        if(noticeObservable != null) {
            noticeObservable.notifyObservers(notice);
        }
    }

    /**
     * Lazily creates the SpeakerObservable that onVideoUsableReset notifies.
     */
    @Override
    public SpeakerObservable getInfoState() {
        synchronized (lock) {
            if(speakerObservable == null) {
                speakerObservable = new SpeakerObservable();
            }
            return speakerObservable;
        }
    }

    /**
     * Notifies with the group id once getInfoState has created the observable.
     */
    @Override
    public void onVideoUsableReset(long groupid) {
        if (speakerObservable != null) {
            speakerObservable.notifyObservers(groupid);
        }
    }

    /**
     * Lazily creates the LiveIdObservable that onGiftReset notifies.
     */
    @Override
    public LiveIdObservable getGiftState() {
        synchronized (lock) {
            if(liveIdObservable == null) {
                liveIdObservable = new LiveIdObservable();
            }
            return liveIdObservable;
        }
    }

    /**
     * Notifies with the group id once getGiftState has created the observable.
     */
    @Override
    public void onGiftReset(long groupid) {
        if (liveIdObservable != null) {
            liveIdObservable.notifyObservers(groupid);
        }
    }

    /**
     * Lazily creates and returns the ChangeNotifyingObservable under the shared lock.
     */
    @Override
    public ChangeNotifyingObservable getMuteState() {
        synchronized (lock) {
            if (groupStateHolder == null) {
                groupStateHolder = new ChangeNotifyingObservable();
            }
            return groupStateHolder;
        }
    }

    /**
     * Lazily creates the TGroupNoticeObservable that onNoticeVo notifies.
     */
    @Override
    public TGroupNoticeObservable getVideoUsableState() {
        synchronized (lock) {
            if (tGroupNoticeObservable == null) {
                tGroupNoticeObservable = new TGroupNoticeObservable();
            }
            return tGroupNoticeObservable;
        }
    }

    /**
     * Passes the notice to observers, if the observable exists.
     */
    @Override
    public void onNoticeVo(TGroupNoticeVo tNotice) {
        if (tGroupNoticeObservable != null) {
            tGroupNoticeObservable.notifyObservers(tNotice);
        }
    }

    /**
     * Subscribes with group and TGroupRemindStopLiveVo type filters.
     */
    @Override
    public void requestRemindStopLiveAlt(long groupid, Callback3<TGroupRemindStopLiveVo> callback) {
        subscribeWithFilters(callback,
                groupIdFilter(groupid),
                typeFilter(TGroupRemindStopLiveVo.class));
    }

    /**
     * Ends the remind-stop subscription for this callback.
     */
    @Override
    public void requestRemindStopLive(Callback3<TGroupRemindStopLiveVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Ignores null. Otherwise it publishes under the info's group id.
     */
    @Override
    public void onRemindStopLive(TGroupRemindStopLiveVo info) {
        if (info != null) {
            publish(new TGroupNotifySubjectVo(info.getGroupId(), info));
        }
    }

    /**
     * Subscribes with group and TGroupRemainTimeVo type filters.
     */
    @Override
    public void requestRemainTime(long groupid, Callback3<TGroupRemainTimeVo> callback) {
        subscribeWithFilters(callback,
                groupIdFilter(groupid),
                typeFilter(TGroupRemainTimeVo.class));
    }

    /**
     * Ends the remain-time subscription for this callback.
     */
    @Override
    public void requestRemainTimeAny(Callback3<TGroupRemainTimeVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Ignores null. Otherwise it publishes under the info's group id.
     */
    @Override
    public void onRemainTime(TGroupRemainTimeVo info) {
        if (info != null) {
            publish(new TGroupNotifySubjectVo(info.getGroupId(), info));
        }
    }

    /**
     * Type filter only, so every group's invite-write notifications reach the callback.
     */
    @Override
    public void requestInviteWrite(Callback3<TGroupInviteWriteNotifyVo> callback) {
        subscribeWithFilters(callback, typeFilter(TGroupInviteWriteNotifyVo.class));
    }

    /**
     * Ends the invite-write subscription for this callback.
     */
    @Override
    public void requestInviteWriteAlt(Callback3<TGroupInviteWriteNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the invite tagged with its group.
     */
    @Override
    public void onInviteWrite(long groupid, TGroupInviteWriteNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupid, info));
    }

    /**
     * Type filter only, so every group's invite-ppt notifications reach the callback.
     */
    @Override
    public void requestInvitePpt(Callback3<TGroupInvitePptNotifyVo> callback) {
        subscribeWithFilters(callback, typeFilter(TGroupInvitePptNotifyVo.class));
    }

    /**
     * Ends the invite-ppt subscription for this callback.
     */
    @Override
    public void requestInvitePptAlt(Callback3<TGroupInvitePptNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the invite tagged with its group.
     */
    @Override
    public void onInvitePpt(long groupid, TGroupInvitePptNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupid, info));
    }

    /**
     * Subscribes with group and TGroupAcceptInviteNotifyVo type filters.
     */
    @Override
    public void requestAcceptInvite(long groupid, Callback3<TGroupAcceptInviteNotifyVo> callback) {
        subscribeByClass(groupid, TGroupAcceptInviteNotifyVo.class, callback);
    }

    /**
     * Ends the accept-invite subscription for this callback.
     */
    @Override
    public void requestAcceptInviteAny(Callback3<TGroupAcceptInviteNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the acceptance tagged with its group.
     */
    @Override
    public void onAcceptInvite(long groupid, TGroupAcceptInviteNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupid, info));
    }

    /**
     * Subscribes with group and TGroupInviteMicCancelNotifyVo type filters.
     */
    @Override
    public void requestInviteMicCancel(long groupId, Callback3<TGroupInviteMicCancelNotifyVo> callback) {
        subscribeByClass(groupId, TGroupInviteMicCancelNotifyVo.class, callback);
    }

    /**
     * Ends the mic-cancel subscription for this callback.
     */
    @Override
    public void requestInviteMicCancelAny(Callback3<TGroupInviteMicCancelNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the cancellation tagged with its group.
     */
    @Override
    public void onInviteMicCancel(long groupId, TGroupInviteMicCancelNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupId, info));
    }


    /**
     * Subscribes with group and TGroupInviteMicChangeNotifyVo type filters.
     */
    @Override
    public void requestInviteMicChange(long groupId, Callback3<TGroupInviteMicChangeNotifyVo> callback) {
        subscribeByClass(groupId, TGroupInviteMicChangeNotifyVo.class, callback);
    }

    /**
     * Ends the mic-change subscription for this callback.
     */
    @Override
    public void requestInviteMicChangeAny(Callback3<TGroupInviteMicChangeNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the change tagged with its group.
     */
    @Override
    public void onInviteMicChange(long groupId, TGroupInviteMicChangeNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupId, info));
    }

    /**
     * Subscribes with group and TGroupInviteMicrophoneNotifyVo type filters.
     */
    @Override
    public void requestMicrophoneInvite(long groupId, Callback3<TGroupInviteMicrophoneNotifyVo> callback) {
        subscribeByClass(groupId, TGroupInviteMicrophoneNotifyVo.class, callback);
    }

    /**
     * Ends the microphone-invite subscription for this callback.
     */
    @Override
    public void requestInviteMicrophoneAny(Callback3<TGroupInviteMicrophoneNotifyVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes the invite tagged with its group.
     */
    @Override
    public void onInviteMicrophone(long groupId, TGroupInviteMicrophoneNotifyVo info) {
        publish(new TGroupNotifySubjectVo(groupId, info));
    }

    /**
     * Subscribes with group and RestNotifyInfo type filters.
     */
    @Override
    public void requestRestNotify(long groupId, Callback3<RestNotifyInfo> callback) {
        subscribeByClass(groupId, RestNotifyInfo.class, callback);
    }

    /**
     * Ends the rest-notify subscription for this callback.
     */
    @Override
    public void requestRestNotifyAny(Callback3<RestNotifyInfo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * getGroupId is called without a null check, so info must not be null.
     */
    @Override
    public void onRestNotify(RestNotifyInfo info) {
        publish(new TGroupNotifySubjectVo(info.getGroupId(), info));
    }

    /**
     * Takes the group from the notification itself, which must therefore not be null.
     */
    @Override
    public void onTopTool(TGroupTopToolNtfVO groupTopToolNtfVO) {
        publish(new TGroupNotifySubjectVo(groupTopToolNtfVO.getGroupId(), groupTopToolNtfVO));
    }

    /**
     * Subscribes with group and TGroupTopToolNtfVO type filters; onTopTool publishes them.
     */
    @Override
    public void requestTopTool(long groupId, Callback3<TGroupTopToolNtfVO> callback) {
        subscribeByClass(groupId, TGroupTopToolNtfVO.class, callback);
    }

    /**
     * Ends the top-tool subscription for this callback.
     */
    @Override
    public void requestTopToolAny(Callback3<TGroupTopToolNtfVO> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Subscribes with group and TGroupVideoQueueNtfVo type filters.
     */
    @Override
    public void requestVideoQueue(long groupId, Callback3<TGroupVideoQueueNtfVo> callback) {
        subscribeByClass(groupId, TGroupVideoQueueNtfVo.class, callback);
    }

    /**
     * Ends the video-queue subscription for this callback.
     */
    @Override
    public void requestVideoQueueAny(Callback3<TGroupVideoQueueNtfVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes under the queue's own group id; queueNtfVo must not be null.
     */
    @Override
    public void onVideoQueue(TGroupVideoQueueNtfVo queueNtfVo) {
        publish(new TGroupNotifySubjectVo(queueNtfVo.getGroupId(), queueNtfVo));
    }

    /**
     * Subscribes with group and TGroupSilentListNtfVo type filters.
     */
    @Override
    public void requestSilentList(long groupId, Callback3<TGroupSilentListNtfVo> callback) {
        subscribeByClass(groupId, TGroupSilentListNtfVo.class, callback);
    }

    /**
     * Ends the silent-list subscription for this callback.
     */
    @Override
    public void requestSilentListAny(Callback3<TGroupSilentListNtfVo> callback) {
        unsubscribeCallback(callback);
    }

    /**
     * Publishes under the list's own group id; info must not be null.
     */
    @Override
    public void onSilentList(TGroupSilentListNtfVo info) {
        publish(new TGroupNotifySubjectVo(info.getGroupId(), info));
    }

    /**
     * Adds to the broadcast set; adding the same callback again has no effect.
     */
    @Override
    public void requestVideoVisibleAny(Callback3<TGroupVideoVisibleVo> callback) {
        videoVisibleCallbacks.add(callback);
    }

    /**
     * Removes the callback from the broadcast set; an absent callback changes nothing.
     */
    @Override
    public void requestVideoVisible(Callback3<TGroupVideoVisibleVo> callback) {
        videoVisibleCallbacks.remove(callback);
    }

    /**
     * Calls every registered callback with the same info, ignoring any group. Iteration runs over
     * a snapshot, so a callback removed during the loop may still be called once.
     */
    @Override
    public void onVideoVisible(TGroupVideoVisibleVo info) {
        for (Callback3<TGroupVideoVisibleVo> callback : videoVisibleCallbacks) {
            callback.onResult(info);
        }
    }

    /**
     * 构建独立group的key
     */
    private String buildKey(String name, long groupid) {
        // For name "quiz" and group 7 this returns "quiz_7"; onRecordReset depends on the "_" plus
        // id suffix.
        return name + "_" + groupid;
    }

    /**
     * Returned by getObservable; it is final and created eagerly, unlike the lazily built
     * observables above.
     */
    private final ChangedObservable observable = new ChangedObservable();

    /**
     * Observers of the groups' state as a whole. A notification carries the media network state
     * (0: connected), or nothing when a group was edited.
     */
    public java.util.Observable getObservable() {
        return observable;
    }
}
