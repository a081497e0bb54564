/*
 * Keeps a client-side model of a group live room: its mic queue, raised-hand list, video streams
 * and pending video and mic invites. It turns server pushes and query results into view updates.
 * registerObservers hooks group-scoped callbacks that change micList, handList, inviteVideoUsers,
 * inviteMicUids and localVideoUser. loadMicData runs four queries at once and checks the merged
 * state when they all finish, then starts a separate video-list query. Every query and push is
 * keyed by groupId, so setGroupId must run before registerObservers and loadMicData, and reset
 * empties the model between rooms. The view and videoListener are optional sinks and are checked
 * for null before each use.
 */
package app.proto;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.InviteListCallback;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupVideoNotify;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupActiveUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupHandDownNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupHandListVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupHandUpNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupHandUpVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicCancelNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicChangeNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicrophoneNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoAnswerNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoCancelNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoListNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandStatusVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicListVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicReplyInviteNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicUpVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoListVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * <p>
 * 麦序列表控制器
 */

public class MicListPresenter {

    /**
     * Log tag for this presenter's debug output.
     */
    private final String TAG = "MicListPresenter";

    /**
     * Quiet period for refreshMicHandCounts. A new call inside this window restarts the timer, so
     * a burst of calls leads to a single rank update.
     */
    private static final int DEBOUNCE_MILLIS = 300;

    /**
     * Room key passed to every subscription, query and group-service lookup below; zero until
     * setGroupId runs.
     */
    private int groupId;
    
    /**
     * Pending debounced rank refresh, kept so a newer call or cancelRefresh can dispose it before
     * it fires.
     */
    private Disposable refreshSubscription;

    private List<TGroupActiveUserVo> activeUsers = new ArrayList<>();

    /**
     * Raised-hand state: users plus matching hand-up entries. It is filled by the hand-list query
     * and edited in place by hand-up and hand-down pushes.
     */
    private TGroupHandListVo handList;

    /**
     * The current user's own entry, used to add their uid to rank updates, to lower the other-mic
     * count and to answer getUserMicState with 2.
     */
    private TGroupMicAndHandUpItemVo ownMicItem;

    /**
     * Latest mic queue. A clear push or reset sets it to null, and a timeout push edits its lists
     * in place.
     */
    private TGroupMicListVo micList;

    /**
     * Optional UI sink; every call goes through a null check, so the presenter keeps working with
     * no view attached.
     */
    private MicListView view;

    /**
     * Set to true only at the end of the first successful merged load in loadMicData, and never
     * set back to false here.
     */
    boolean loaded = false;

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * The current user's own video stream, or null when they are not sending video; hasLocalVideo
     * reports on this field.
     */
    private TGroupUserVo localVideoUser;

    /**
     * Combined mic and hand-up rows read by the click, state, index and rank methods and emptied
     * by reset. No method here adds to it, so items arrive through this public field. A
     * copy-on-write list lets loops read it while other threads replace its contents.
     */
    public List<TGroupMicAndHandUpItemVo> micAndHandUpItems = new CopyOnWriteArrayList<>();

    /**
     * 视频邀请列表
     */
    private Map<Integer, TGroupActiveUserVo> inviteVideoUsers = new ConcurrentHashMap<>();

    /**
     * 音频邀请列表
     */
    private CopyOnWriteArraySet<Long> inviteMicUids = new CopyOnWriteArraySet<>();
    /**
     * Mode and permission flags refreshed by updateMicHandStatus; starts as an empty status object
     * so getters never return null.
     */
    private TGroupMicAndHandStatusVo micHandStatus = new TGroupMicAndHandStatusVo();

    private MicVideoListener videoListener;

    public void setVideoListener(MicVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public List<TGroupMicAndHandUpItemVo> getMicAndHandUpItems() {
        return micAndHandUpItems;
    }

    public TGroupMicAndHandUpItemVo getOwnMicItem() {
        return ownMicItem;
    }

    public void setOwnMicItem(TGroupMicAndHandUpItemVo ownMicItem) {
        this.ownMicItem = ownMicItem;
    }

    public TGroupHandListVo getHandList() {
        return handList;
    }

    public void setHandList(TGroupHandListVo handList) {
        this.handList = handList;
    }

    public TGroupMicListVo getMicList() {
        return micList;
    }

    public void setMicList(TGroupMicListVo micList) {
        this.micList = micList;
    }

    public TGroupMicAndHandStatusVo getMicHandStatus() {
        return micHandStatus;
    }

    public void setMicHandStatus(TGroupMicAndHandStatusVo micHandStatus) {
        this.micHandStatus = micHandStatus;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Counts every mic entry, the current user's included; 0 when no list or no mics are loaded.
     */
    public int getMicCount() {
        return (micList != null && micList.getMics() != null) ? micList.getMics().size() : 0;
    }

    /**
     * Mic count without the current user's own mic. For example, 3 mics with ownMicItem marked as
     * having a mic gives 2. Math.max keeps the result at 0 when the own item claims a mic that the
     * list does not hold.
     */
    public int getOtherMicCount() {
        if (micList != null && micList.getMics() != null) {
            int total = micList.getMics().size();
            if (ownMicItem != null && ownMicItem.isHasMic()) {
                total--;
            }
            return Math.max(total, 0);
        }

        return 0;
    }

    /**
     * Copies the room's mic mode and two permission checks from the group service's activity info
     * into micHandStatus. When no activity info exists, the old status is kept unchanged.
     */
    public void updateMicHandStatus() {
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo((long) groupId);
        if (activityInfo != null) {
            micHandStatus.setCurMode(activityInfo.getMicMode());
            boolean canHand = GroupServiceImpl.INSTANCE.hasPower((long) groupId, 46);
            boolean canMic = GroupServiceImpl.INSTANCE.hasPower((long) groupId, 44);
            micHandStatus.setCanHand(canHand);
            micHandStatus.setCanMic(canMic);
        } else {
            Logger.d("TAG", "activityInfo is null");
        }
    }

    public void setView(MicListView view) {
        this.view = view;
    }

    /**
     * Takes the view at construction; setView can swap or clear it later.
     */
    public MicListPresenter(MicListView view) {
        this.view = view;
    }

    /**
     * Adds the observer to the live state, summary, follow-change and follow observables, then
     * registers each push callback field for this groupId. The same callback instances are passed
     * to unregisterObservers, so these fields must not be replaced while registered. Only
     * handDownCallback is wrapped at this point; micListCallback is already wrapped where it is
     * declared.
     */
    public void registerObservers(Observer observer) {

        ProxyFactory.getInstance().getLiveService().getStateObservable().addObserver(observer);
        ProxyFactory.getInstance().getUiNotifyProxy().getSummary().addObserver(observer);
        ProxyFactory.getInstance().getNotifyProxy().getFollowChangeObservable().addObserver(observer);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestHandDown(groupId, CallbackWrapper.wrap(handDownCallback));
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicListAlt(groupId, micListCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoNotify(groupId, videoCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoAlt(groupId, inviteVideoCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoCancelAlt(groupId, inviteVideoCancelCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoListAlt(groupId, inviteVideoListCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoAnswer(groupId, inviteVideoAnswerCallback);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicrophoneInvite(groupId, inviteMicCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteMicCancel(groupId, inviteMicCancelCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteMicChange(groupId, inviteMicChangeCallback);

        // 被邀请人回复邀请结果
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicReplyInvite(groupId, micReplyInviteCallback);

        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().addObserver(observer);

    }

    /**
     * 取消麦序直播间中的订阅事件
     *
     * @param observer
     */
    public void unregisterObservers(Observer observer) {
        ProxyFactory.getInstance().getLiveService().getStateObservable().deleteObserver(observer);
        ProxyFactory.getInstance().getUiNotifyProxy().getSummary().deleteObserver(observer);
        ProxyFactory.getInstance().getNotifyProxy().getFollowChangeObservable().deleteObserver(observer);
        ProxyFactory.getInstance().getLiveService().getHandObservable().deleteObservers();

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onQuizReset(groupId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicList(micListCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoNotifyAny(videoCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoAny(inviteVideoCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoCancel(inviteVideoCancelCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoList(inviteVideoListCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoAnswer(inviteVideoAnswerCallback);

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteMicrophoneAny(inviteMicCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteMicCancelAny(inviteMicCancelCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteMicChangeAny(inviteMicChangeCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicReplyInviteAny(micReplyInviteCallback);

        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().deleteObserver(observer);
    }

    /**
     * Disposes a rank refresh that has not fired yet and drops the reference; an already-disposed
     * or absent subscription is left alone.
     */
    public void cancelRefresh() {
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            refreshSubscription.dispose();
            refreshSubscription = null;
        }
    }

    /**
     * Debounced rank push: each call cancels the pending one and schedules a new run after
     * DEBOUNCE_MILLIS. The uid collection and volume reads run on the common scheduler, and
     * updateRankScores is called on the main thread with a uid-to-score map.
     */
    public void refreshMicHandCounts() {
        cancelRefresh();
        refreshSubscription = Observable.timer(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
                .map(l -> {
                    SparseIntArray array = new SparseIntArray();
                    List<Integer> uids = new ArrayList<>();
                    try {
                        // ownMicItem or its user may be null; the NullPointerException is
                        // swallowed so the own uid is just left out of this round.
                        uids.add(ownMicItem.getUserVo().getUid());
                    } catch (NullPointerException ignored) {
                    }
                    // Rows of item type 4 are skipped, so their users get no score. A uid that is
                    // both the own item and a row is put twice, and SparseIntArray keeps one entry
                    // per key.
                    for (TGroupMicAndHandUpItemVo itemVo : micAndHandUpItems) {
                        if (itemVo != null && itemVo.getUserVo() != null && itemVo.getItemType() != 4) {
                            uids.add(itemVo.getUserVo().getUid());
                        }
                    }
                    for (int uid : uids) {
                        array.put(uid, getUserRank(uid));
                    }
                    return array;
                })
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        scores -> ProxyFactory.getInstance().getLiveService().updateRankScores(scores),
                        Throwable::printStackTrace
                );
    }

    /**
     * Turns a member's volume into a rank score. A positive volume v becomes (v + 1) * 10, so 3
     * gives 40. Zero or negative values pass through unchanged, which keeps silent members at
     * their raw value.
     */
    private int getUserRank(int uid) {
        int rank = ChatStateService.getInstance().getMemberVolume(uid);

        if (rank > 0) {
            rank = (rank + 1) * 10;
        }
        return rank;
    }

    /**
     * Handles video on, off and reset pushes. Each event is routed to the local or the remote
     * listener method by comparing the pushed uid with the current user, and localVideoUser is
     * kept in step. Pushes are dropped when no videoListener is set.
     */
    Callback3<TGroupVideoNotify> videoCallback = new Callback3<TGroupVideoNotify>() {
        @Override
        public void onResult(TGroupVideoNotify data) {
            Logger.d(TAG, "videoCallBack");
            if (data == null || videoListener == null) {
                return;
            }
            TGroupMediaUserVo userVo = data.getUserVo();
            TGroupVideoListVo ugroupVideoList = data.getVideoListVo();

            switch (data.getNotifyType()) {
                case VIDEO_ON:
                    // 有用户打开视频
                    if (userVo == null) {
                        return;
                    }
                    if (userVo.getUid() == UserManager.getInstance().getCurrentUid()) {
                        Logger.d("MultiVideo", "onVideoLocalAdd -->");
                        // Remembered before the listener runs, so hasLocalVideo is already true
                        // during onLocalVideoAdded.
                        localVideoUser = userVo;
                        videoListener.onLocalVideoAdded(userVo);
                    } else {
                        Logger.d("MultiVideo", "onVideoAdd -->");
                        videoListener.onVideoAdded(userVo);
                    }
                    break;

                case VIDEO_OFF:
                    // 有用户关闭视频
                    if (userVo == null) {
                        return;
                    }
                    if (userVo.getUid() == UserManager.getInstance().getCurrentUid()) {
                        Logger.d("MultiVideo", "onVideoLocalDelete -->");
                        localVideoUser = null;
                        videoListener.onLocalVideoRemoved(userVo);

                        // 结束的操作者不是自己时,弹视频被操作的提示
                        TGroupUserVo operator = data.getOperator();
                        // A tip is shown only when a different user ended the current user's
                        // video; closing one's own video shows nothing.
                        if (operator != null && operator.getUid() != userVo.getUid()) {
                            String username = NameFormatter.resolveUserName(operator.getUid(), operator.getAcc(),
                                    operator.getNick(), null, operator.getGnick());
                            if (view != null) {
                                view.showTipMessage(R.string.live_video_finish_by, username);
                            }
                        }
                    } else {
                        Logger.d("MultiVideo", "onVideoDelete -->");
                        videoListener.onVideoRemoved(userVo);
                    }

                    break;

                case VIDEO_RESET:
                    // 重置整个视频列表
                    if (ugroupVideoList == null) {
                        return;
                    }
                    Logger.d("MultiVideo", "onVideoRemainUsers -->");
                    // A reset replaces the whole video list, so the local stream is forgotten
                    // here. The listener gets the server's remaining users, which may include the
                    // current user again.
                    localVideoUser = null;

                    List<TGroupMediaUserVo> costFreeUsers = ugroupVideoList.getUsers();
                    videoListener.onVideoUsersReset(costFreeUsers);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 取消邀请
     */
    Callback3<TGroupInviteVideoCancelNotifyVo> inviteVideoCancelCallback = new Callback3<TGroupInviteVideoCancelNotifyVo>() {
        // Drops the affected user's pending video invite by uid; removing a uid that is not in the
        // map does nothing.
        @Override
        public void onResult(TGroupInviteVideoCancelNotifyVo nofity) {

            TGroupUserVo userVo = nofity.getAffectedUser();
            inviteVideoUsers.remove(userVo.getUid());
        }
    };

    /**
     * 邀请列表
     */
    Callback3<TGroupInviteVideoListNotifyVo> inviteVideoListCallback = new Callback3<TGroupInviteVideoListNotifyVo>() {
        // Replaces the whole invite map with the pushed list; entries are keyed by uid, so a uid
        // repeated in the list keeps only its last entry.
        @Override
        public void onResult(TGroupInviteVideoListNotifyVo notify) {

            inviteVideoUsers.clear();
            List<TGroupActiveUserVo> users = notify.getUsers();
            for (TGroupActiveUserVo activeUser : users) {
                inviteVideoUsers.put(activeUser.getUid(), activeUser);
            }
        }
    };

    /**
     * Records a single new video invite as an active-user entry with inviteVideo set, so
     * isInviteVideo reports true for that uid.
     */
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoCallback = new Callback3<TGroupInviteVideoNotifyVo>() {
        @Override
        public void onResult(TGroupInviteVideoNotifyVo notify) {

            TGroupUserVo affectedUser = notify.getAffectedUser();
            int affectedUserId = affectedUser.getUid();

            int selfUid = UserManager.getInstance().getCurrentUid();

            TGroupActiveUserVo activeUserVo = new TGroupActiveUserVo();
            activeUserVo.setInviteVideo(true);
            activeUserVo.setUid(affectedUser.getUid());
            activeUserVo.setAcc(affectedUser.getAcc());
            activeUserVo.setGnick(affectedUser.getGnick());
            activeUserVo.setNick(affectedUser.getNick());
            activeUserVo.setIdentity(affectedUser.getIdentity());
            // put overwrites any earlier entry for the same uid, so a re-invite refreshes the
            // stored name fields.
            inviteVideoUsers.put(affectedUser.getUid(), activeUserVo);
        }
    };

    /**
     * Handles the invitee's answer to a video invite. It shows a tip for a refusal, and a timeout
     * tip only to the user who sent the invite. Every answer, the default case included, then
     * clears that uid's pending invite.
     */
    Callback3<TGroupInviteVideoAnswerNotifyVo> inviteVideoAnswerCallback = new Callback3<TGroupInviteVideoAnswerNotifyVo>() {
        @Override
        public void onResult(TGroupInviteVideoAnswerNotifyVo notify) {

            switch (notify.getResult()) {
                case REFUSE:
                    TGroupUserVo affectedUser = notify.getAffectedUser();
                    String username = NameFormatter.resolveUserName(affectedUser.getUid(),
                            affectedUser.getAcc(), affectedUser.getNick(), null,
                            affectedUser.getGnick()
                    );
                    if (view != null) {
                        view.showTipMessage(R.string.live_video_invite_answer_no, username);
                    }
                    break;
                case TIMEOUT:
                    if (notify.getOperator().getUid() == UserManager.getInstance().getCurrentUid()) {
                        GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(notify.getGroupId());
                        // Starts empty so the timeout tip still shows, with no name, when the
                        // group cannot be found.
                        String groupName = "";
                        if (groupVo != null) {
                            groupName = groupVo.getGroupName();
                        }
                        if (view != null) {
                            view.showTipMessage(R.string.live_video_invite_answer_timeout_lecture, groupName);
                        }
                    }
                    break;
                default:
                    break;
            }
            inviteVideoUsers.remove(notify.getAffectedUser().getUid());
        }
    };

    /**
     * Adds one pushed mic invite to inviteMicUids. Entries with no user or a uid of 0 or less are
     * ignored.
     */
    private Callback3<TGroupInviteMicrophoneNotifyVo> inviteMicCallback = new Callback3<TGroupInviteMicrophoneNotifyVo>() {
        @Override
        public void onResult(TGroupInviteMicrophoneNotifyVo data) {

            addInviteMic(data);
        }

        private void addInviteMic(TGroupInviteMicrophoneNotifyVo data) {
            if (data != null && data.getUserVo() != null && data.getUserVo().getUid() > 0) {
                // The set holds Long values, so the int uid is widened before boxing; a boxed
                // Integer would never match a Long entry.
                inviteMicUids.add((long) data.getUserVo().getUid());
            }
        }
    };

    /**
     * Removes one cancelled mic invite, applying the same uid checks and Long widening as the add
     * path.
     */
    private Callback3<TGroupInviteMicCancelNotifyVo> inviteMicCancelCallback = new Callback3<TGroupInviteMicCancelNotifyVo>() {

        @Override
        public void onResult(TGroupInviteMicCancelNotifyVo data) {

            removeInviteMic(data);
        }

        private void removeInviteMic(TGroupInviteMicCancelNotifyVo data) {
            if (data != null && data.getUserVo() != null && data.getUserVo().getUid() > 0) {
                inviteMicUids.remove((long) data.getUserVo().getUid());
            }
        }
    };

    /**
     * Replaces the full set of pending mic invites with the pushed list.
     */
    private Callback3<TGroupInviteMicChangeNotifyVo> inviteMicChangeCallback = new Callback3<TGroupInviteMicChangeNotifyVo>() {
        @Override
        public void onResult(@Nullable TGroupInviteMicChangeNotifyVo data) {

            resetInviteMics(data);
        }

        // A null push or a null invites list leaves the set untouched, while an empty list clears
        // it. For example, invites [5, 9] turns {5, 7} into {5, 9}.
        private void resetInviteMics(@Nullable TGroupInviteMicChangeNotifyVo data) {
            if (data != null && data.getInvites() != null) {
                inviteMicUids.clear();
                if (data.getInvites().size() > 0) {
                    inviteMicUids.addAll(data.getInvites());
                }
            }
        }
    };

    /**
     * 邀请上麦的结果通知
     */
    private Callback3<TGroupMicReplyInviteNotifyVo> micReplyInviteCallback = new Callback3<TGroupMicReplyInviteNotifyVo>() {
        // Handles the invitee's reply to a mic invite, following the same pattern as the video
        // answer. Refusal shows the invitee's name, and a timeout tip goes only to the inviting
        // user. Any reply with a valid uid then removes that uid from inviteMicUids.
        @Override
        public void onResult(@Nullable TGroupMicReplyInviteNotifyVo data) {
            if (data != null && data.getUserVo() != null && data.getUserVo().getUid() > 0) {
                switch (data.getResult()) {
                    case REFUSE:
                        // 被邀请人拒绝上麦
                        TGroupUserVo affectedUser = data.getUserVo();
                        String username = NameFormatter.resolveUserName(
                                affectedUser.getUid(), affectedUser.getAcc(), affectedUser.getNick(),
                                null, affectedUser.getGnick()
                        );
                        if (view != null) {
                            view.showTipMessage(R.string.live_video_invite_mic_answer_no, username);
                        }
                        break;
                    case TIMEOUT:
                        // 邀请超时提示
                        if (data.getOperatorUserVo().getUid() == UserManager.getInstance().getCurrentUid()) {
                            GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroup(data.getGroupId());
                            String groupName = "";
                            if (groupVo != null) {
                                groupName = groupVo.getGroupName();
                            }
                            if (view != null) {
                                view.showTipMessage(R.string.live_video_invite_mic_answer_timeout_lecture, groupName);
                            }
                        }
                        break;
                    default:
                        break;
                }

                inviteMicUids.remove((long) data.getUserVo().getUid());
            }
        }
    };

    /**
     * Sorts mic-list pushes by type. A null or clear push drops the list and puts the view into
     * refreshing state, a timeout push removes expired entries in place, and any other type is
     * applied as a new list.
     */
    Callback3<TGroupMicListVo> micListCallback = CallbackWrapper.wrap(new Callback3<TGroupMicListVo>() {
        @Override
        public void onResult(TGroupMicListVo data) {
            if (data == null || data.getType() == TGroupMicListVo.Type.clear) {
                micList = null;
                if (view != null) {
                    view.setRefreshing(true);
                }
            } else if (data.getType() == TGroupMicListVo.Type.timeout) {
                removeTimeoutMics(data);
            } else {
                applyMicList(data);
            }
        }
    });

    /**
     * Routes hand pushes: null drops the hand list, a hand-up push adds users and any other
     * hand-down push removes them.
     */
    Callback3<TGroupHandDownNotifyVo> handDownCallback = new Callback3<TGroupHandDownNotifyVo>() {
        @Override
        public void onResult(TGroupHandDownNotifyVo data) {
            if (data == null) {
                handList = null;
                if (view != null) {
                    view.setRefreshing(true);
                }
            } else if (data instanceof TGroupHandUpNotifyVo) {
                addHandUsers((TGroupHandUpNotifyVo) data);
            } else {
                removeHandUsers(data);
            }
        }
    };

    /**
     * Stores a pushed mic list after making its users match its mics. It may first alert the
     * current user that someone else put them on the mic. Ends by taking the view out of
     * refreshing state.
     */
    private void applyMicList(TGroupMicListVo micList) {

        // 上麦通知
        if (micList != null
                && micList.getType() == TGroupMicListVo.Type.otherUp
                && micList.getUserId() == UserManager.getInstance().getCurrentUid()
                && isSelfOnMic(micList)
                && !ChatStateService.getInstance().isOnMic()) {

            // All four conditions must hold: an otherUp push naming the current user, the user
            // found in the mics, and the chat state not yet on-mic. This keeps the vibration and
            // toast from repeating once the user is on the mic.
            ViewUtils2.vibrate(AppConfig5.getInstance().getContext(), 100L);

            ToastUtils.createToastRes(AppConfig5.getInstance().getContext(), R.string.live_toast_mic_up_by_other, Toast.LENGTH_SHORT).show();
        }
        List<TGroupUserVo> emptyUsers = new ArrayList<>();

        if (micList != null && micList.getMics() != null && micList.getMics().size() > 0) {
            List<TGroupMicUpVo> mics = micList.getMics();
            int micsSize = mics.size();
            if (micList.getUsers() != null && micList.getUsers().size() > 0) {
                List<TGroupUserVo> users = micList.getUsers();
                int usersSize = users.size();
                // Rebuilds users in mic order, keeping only users that own a mic entry. For
                // example, mics [7, 3] and users [3, 5, 7] leave users [7, 3]. A mic with no
                // matching user adds nothing.
                for (int i = 0; i < micsSize; i++) {
                    long uid = mics.get(i).getUserid();

                    for (int j = 0; j < usersSize; j++) {
                        if (uid == users.get(j).getUid()) {
                            emptyUsers.add(users.get(j));
                            break;
                        }
                    }
                }
                micList.setUsers(emptyUsers);
            } else {
                // 清空所有麦序项
                mics.clear();
                // With no user details at all, the mics are emptied too, so the list never shows
                // mics it cannot name.
                micList.setMics(mics);
            }

        } else {
            // 清空所有麦序项
            if (micList != null) {
                micList.setUsers(emptyUsers);
            }
        }

        // The parameter hides the field, so the explicit this is what stores the cleaned list.
        this.micList = micList;
        if (view != null) {
            view.setRefreshing(false);
        }
    }

    /**
     * True when any non-null mic entry belongs to the current user; a null list or null mics gives
     * false.
     */
    private boolean isSelfOnMic(TGroupMicListVo data) {
        int uid = UserManager.getInstance().getCurrentUid();
        if (data != null && data.getMics() != null) {
            for (TGroupMicUpVo micupVo : data.getMics()) {
                if (micupVo != null && uid == micupVo.getUserid()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Handles a timeout push by removing each listed uid from the stored mics and users. This
     * edits the lists returned by micList's getters rather than building new ones.
     */
    private void removeTimeoutMics(TGroupMicListVo data) {

        List<TGroupMicUpVo> mics = null;
        List<TGroupUserVo> users = null;
        if (micList != null) {
            mics = micList.getMics();
            users = micList.getUsers();
        }
        // No mic list has been stored yet, so there is nothing to prune; the view is left
        // refreshing until a full list arrives.
        if ((mics == null) && (users == null)) {
            // 未更新时不处理
            if (view != null) {
                view.setRefreshing(true);
            }
            return;
        }
        if (data != null && data.getUsers() != null && data.getUsers().size() > 0) {
            List<TGroupUserVo> recUsers = data.getUsers();
            int recUsersSize = recUsers.size();
            for (int i = 0; i < recUsersSize; i++) {
                int uid = recUsers.get(i).getUid();
                if (mics != null) {
                    int micsSize = mics.size();
                    for (int j = 0; j < micsSize; j++) {
                        if (uid == mics.get(j).getUserid()) {
                            // Only the first matching entry per uid is removed, and the break
                            // leaves the loop before the stale size could overrun the shortened
                            // list.
                            mics.remove(j);
                            break;
                        }
                    }
                }
                if (users != null) {
                    int usersSize = users.size();
                    for (int j = 0; j < usersSize; j++) {
                        if (uid == users.get(j).getUid()) {
                            users.remove(j);
                            break;
                        }
                    }
                }
            }
        }
        if (view != null) {
            view.setRefreshing(false);
        }
    }

    /**
     * Removes each pushed uid from both the hand users and the hand-up entries, first match only.
     * A missing handList is created so later pushes have a target. Fresh empty lists are stored
     * back only when the push carries users.
     */
    private void removeHandUsers(TGroupHandDownNotifyVo data) {

        List<TGroupUserVo> users = null;
        List<TGroupHandUpVo> handups = null;

        if (handList != null && handList.getUsers() != null) {
            users = handList.getUsers();
        } else {
            if (handList == null) {
                handList = new TGroupHandListVo();
            }
            users = new ArrayList<>();
        }

        if (handList != null && handList.getHandups() != null) {
            handups = handList.getHandups();
        } else {
            if (handList == null) {
                handList = new TGroupHandListVo();
            }
            handups = new ArrayList<>();
        }

        if (data != null && data.getUsers() != null && data.getUsers().size() > 0) {
            List<TGroupUserVo> recUsers = data.getUsers();
            int recUserSize = recUsers.size();
            for (int i = 0; i < recUserSize; i++) {
                int uid = recUsers.get(i).getUid();
                for (int j = 0; j < users.size(); j++) {
                    if (uid == users.get(j).getUid()) {
                        users.remove(j);
                        break;
                    }
                }

                for (int j = 0; j < handups.size(); j++) {
                    if (uid == handups.get(j).getUid()) {
                        handups.remove(j);
                        break;
                    }
                }
            }
            handList.setUsers(users);
            handList.setHandups(handups);
        }
        if (view != null) {
            view.setRefreshing(false);
        }
    }

    /**
     * Appends the pushed users and creates one hand-up entry per user, each carrying the push's
     * single mic state. A missing handList or missing lists are created the same way as in
     * removeHandUsers.
     */
    private void addHandUsers(TGroupHandUpNotifyVo data) {

        List<TGroupUserVo> users = null;
        List<TGroupHandUpVo> handups = null;

        if (handList != null && handList.getUsers() != null) {
            users = handList.getUsers();
        } else {
            if (handList == null) {
                handList = new TGroupHandListVo();
            }
            users = new ArrayList<>();
        }

        if (handList != null && handList.getHandups() != null) {
            handups = handList.getHandups();
        } else {
            if (handList == null) {
                handList = new TGroupHandListVo();
            }
            handups = new ArrayList<>();
        }

        if (data != null && data.getUsers() != null && data.getUsers().size() > 0) {
            List<TGroupUserVo> recUsers = data.getUsers();
            // The users list and the hand-up entries are appended in the same order, so they stay
            // paired by position for this batch.
            users.addAll(recUsers);
            int handupsSize = recUsers.size();

            for (int i = 0; i < handupsSize; i++) {
                TGroupHandUpVo handUpVo = new TGroupHandUpVo();
                handUpVo.setMicstate(data.getMicstate());
                handUpVo.setUid(recUsers.get(i).getUid());
                handups.add(handUpVo);
            }
            handList.setUsers(users);
            handList.setHandups(handups);
        }
        if (view != null) {
            view.setRefreshing(false);
        }
    }

    /**
     * Re-raises a pending video invite for the current user through onInviteVideo, using the
     * invite details stored in the group service's self info. Other users' entries, or a zero
     * invite id, send nothing.
     */
    private void dispatchSelfInviteVideo(TGroupActiveUserVo userVo) {
        if (userVo.getUid() == UserManager.getInstance().getCurrentUid()) {
            TGroupInviteVideoNotifyVo inviteNotifyVo = new TGroupInviteVideoNotifyVo();
            inviteNotifyVo.setGroupId(getGroupId());
            inviteNotifyVo.setAffectedUser(userVo);

            int inviteId = 0;
            UserInfo operator = null;

            GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo((long) getGroupId());
            if (selfInfo != null && selfInfo.getMvInviteInfo() != null) {
                inviteId = selfInfo.getMvInviteInfo().getInviteId();
                operator = selfInfo.getMvInviteInfo().getUser();
            }

            if (inviteId != 0) {
                TGroupUserVo operatorVo = new TGroupUserVo();
                // The stored invite id is what gets set as the operator's uid; name fields are
                // copied only when the invite carries a user.
                operatorVo.setUid(inviteId);
                if (operator != null) {
                    operatorVo.setAcc(operator.getAccount());
                    operatorVo.setGnick(operator.getGroupNick());
                    operatorVo.setNick(operator.getUserNick());
                }
                inviteNotifyVo.setOperator(operatorVo);
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onInviteVideo(getGroupId(), inviteNotifyVo);
            }
        }
    }

    /**
     * Re-raises a pending mic invite for the current user through onInviteMic, built from the mic
     * invite info in the self info. A zero invite id means nothing is pending and nothing is sent.
     */
    private void dispatchSelfInviteMic() {

        TGroupInviteMicNotifyVo inviteMicNotifyVo = new TGroupInviteMicNotifyVo();
        inviteMicNotifyVo.setGroupId(getGroupId());

        int inviteId = 0;
        UserInfo operator = null;

        GroupSelfInfo info = GroupServiceImpl.INSTANCE.getSelfInfo((long) getGroupId());
        if (info != null && info.getMicInviteInfo() != null) {
            inviteId = info.getMicInviteInfo().getInviteId();
            operator = info.getMicInviteInfo().getUser();
        }

        if (inviteId != 0) {
            TGroupUserVo operatorVo = new TGroupUserVo();
            operatorVo.setUid(inviteId);
            if (operator != null) {
                operatorVo.setAcc(operator.getAccount());
                operatorVo.setGnick(operator.getGroupNick());
                operatorVo.setNick(operator.getUserNick());
            }
            inviteMicNotifyVo.setOperatorUserVo(operatorVo);
            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onInviteMic(getGroupId(), inviteMicNotifyVo);
        }
    }

    /**
     * 获取麦序邀请列表
     */
    private Observable createInviteListStream() {

        // Queries the room's pending mic invites. On success with ids it replaces inviteMicUids
        // and emits true once if the current user is among them. It completes in every case,
        // failures included, so the merge in loadMicData is not held open.
        return Observable.create(emitter -> {
            InviteListCallback callback = new InviteListCallback() {
                @Override
                public void invoke(int errorCode, long validTs, ArrayList<Long> ids, ArrayList<UserInfo> users) {
                    if (errorCode == 0) {
                        if (ids != null) {
                            inviteMicUids.clear();
                            if (ids.size() > 0) {
                                inviteMicUids.addAll(ids);
                            }

                            for (Long id : ids) {
                                // Long is unboxed and compared numerically with the int uid, so
                                // equal values match across the two types.
                                if (id == UserManager.getInstance().getCurrentUid()) {
                                    emitter.onNext(true);
                                    break;
                                }
                            }
                        }
                    }
                    emitter.onComplete();
                }
            };
            GroupServiceImpl.INSTANCE.requestMicInviteList((long) groupId, callback);
        });
    }


    /**
     * 加载群聊数据
     */
    public void loadMicData() {
        // The four query streams run together and their items arrive in whatever order the
        // responses come back. The mic and hand streams store their fields inside their own
        // callbacks, so only the active-user List and the invite Boolean are handled here; the
        // list and hand objects pass through unmatched.
        Observable.mergeArray(new ObservableSource[]{
                createMicListStream(),
                createHandListStream(),
                createActiveUserStream(groupId),
                createInviteListStream()
        }).subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Object>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onNext(@NonNull Object response) {
                        if (response instanceof List) {
                            List<TGroupActiveUserVo> users = (ArrayList<TGroupActiveUserVo>) response;
                            for (TGroupActiveUserVo userVo : users) {
                                // Only entries flagged as video invites are kept; each also gets
                                // the self-invite check, which re-raises the current user's
                                // pending invite.
                                if (userVo.isInviteVideo()) {
                                    inviteVideoUsers.put(userVo.getUid(), userVo);
                                    dispatchSelfInviteVideo(userVo);
                                }
                            }
                        } else if (response instanceof Boolean) {
                            boolean invite = (boolean) response;
                            if (invite) {
                                dispatchSelfInviteMic();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs once all four streams have completed. The mic list here is the raw
                        // query result, not filtered by applyMicList. If self is listed but the
                        // chat state says off-mic, the same vibrate and toast as a push is shown.
                        boolean inMicList = isSelfOnMic(micList);
                        if (inMicList && !ChatStateService.getInstance().isOnMic()) {
                            ViewUtils2.vibrate(AppConfig5.getInstance().getContext(), 100L);

                            ToastUtils.createToastRes(AppConfig5.getInstance().getContext(), R.string.live_toast_mic_up_by_other, Toast.LENGTH_SHORT).show();
                        }

                        if (view != null) {
                            view.setRefreshing(true);

                            // 重新检测自己是否在麦序中
                            boolean hasMic = false;
                            // Self's mic state is recomputed from the loaded mic list, then pushed
                            // both to the shared chat state and to the view.
                            if (micList != null && micList.getMics() != null) {
                                for (TGroupMicUpVo mic : micList.getMics()) {
                                    if (mic.getUserid() == UserManager.getInstance().getCurrentUid()) {
                                        hasMic = true;
                                        break;
                                    }
                                }
                            }
                            ChatStateService.getInstance().updateOnMicState(hasMic);
                            view.setSelfOnMic(hasMic);
                        }
                        // Reached only through onComplete; an error anywhere in the merge skips
                        // this, so loaded stays false.
                        loaded = true;
                    }
                });

        // Started right after subscribing to the merge, not after it completes, so video results
        // may arrive before or after the mic data.
        loadVideoList();
    }

    /**
     * Queries the room's video streams and replays them to the listener as individual add events.
     * A failure completes without items, and a success with a null response or null users emits
     * nothing.
     */
    private void loadVideoList() {
        Observable.create((ObservableOnSubscribe<TGroupVideoListVo>) emitter -> {
            ResultCallback<TGroupVideoListVo> callback = new ResultCallback<TGroupVideoListVo>() {
                @Override
                public void onSuccess(TGroupVideoListVo response) {
                    emitVideoList(response);
                }

                private void emitVideoList(TGroupVideoListVo response) {
                    if (response != null && response.getUsers() != null) {
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                }

                @Override
                public void onFailure(Integer code, String message) {
                    emitter.onComplete();
                }
            };
            ProxyFactory.getInstance().getRoomManager().queryVideoList(groupId, callback);
        }).subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Object response) {
                        applyVideoList((TGroupVideoListVo) response);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Clears the remembered local stream first, then sends each user to the local
                    // or remote add callback by uid, so localVideoUser ends up set only if the
                    // server still lists the current user.
                    private void applyVideoList(@NonNull TGroupVideoListVo response) {
                        clearLocalVideoUser();
                        for (TGroupMediaUserVo userVo : response.getUsers()) {
                            if (userVo != null) {
                                int selfUid = UserManager.getInstance().getCurrentUid();

                                if (userVo.getUid() == selfUid) {
                                    localVideoUser = userVo;
                                    if (videoListener != null) {
                                        videoListener.onLocalVideoAdded(userVo);
                                    }

                                } else {
                                    if (videoListener != null) {
                                        videoListener.onVideoAdded(userVo);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    public void clearLocalVideoUser() {
        localVideoUser = null;
    }

    /**
     * Empties room-scoped lists, invites and the local stream. ownMicItem, micHandStatus, groupId,
     * loaded and any pending rank refresh are left as they are.
     */
    public void reset() {
        clearLocalVideoUser();
        micAndHandUpItems.clear();
        handList = null;
        micList = null;
        inviteVideoUsers.clear();
        inviteMicUids.clear();
    }

    /**
     * Wraps the mic-list query in an Observable. On success it stores the response in micList
     * before emitting it; on failure it just completes.
     */
    private Observable createMicListStream() {

        return Observable.create(emitter -> {
            ResultCallback<TGroupMicListVo> callback = new ResultCallback<TGroupMicListVo>() {
                @Override
                public void onSuccess(TGroupMicListVo response) {
                    emitMicList(response);
                }

                private void emitMicList(TGroupMicListVo response) {
                    micList = response;
                    emitter.onNext(response);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Integer code, String message) {
                    emitter.onComplete();
                }
            };
            ProxyFactory.getInstance().getRoomManager().queryMicList(
                    groupId, callback
            );
        });
    }

    /**
     * Wraps the hand-list query in the same way; success overwrites handList before the emit, and
     * failure completes without items.
     */
    private Observable<TGroupHandListVo> createHandListStream() {

        return Observable.create(emitter -> {
            ResultCallback<TGroupHandListVo> callback = new ResultCallback<TGroupHandListVo>() {
                @Override
                public void onSuccess(TGroupHandListVo response) {
                    emitHandList(response);
                }

                private void emitHandList(TGroupHandListVo response) {
                    handList = response;
                    emitter.onNext(response);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Integer code, String message) {
                    emitter.onComplete();
                }
            };

            ProxyFactory.getInstance().getRoomManager().queryHandList(
                    groupId, callback
            );
        });
    }

    /**
     * Static query for a room's active users, usable without a presenter instance; it emits the
     * response list once on success and completes without items on failure.
     */
    public static Observable<List<TGroupActiveUserVo>> createActiveUserStream(final int groupId) {

        return Observable.create(emitter -> {
            ResultCallback<List<TGroupActiveUserVo>> callback = new ResultCallback<List<TGroupActiveUserVo>>() {
                @Override
                public void onSuccess(List<TGroupActiveUserVo> response) {
                    emitList(response);
                }

                private void emitList(List<TGroupActiveUserVo> response) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(Integer code, String message) {
                    emitter.onComplete();
                }
            };
            ProxyFactory.getInstance().getRoomManager().queryActiveUserList(
                    groupId, callback
            );
        });
    }

    /**
     * Opens user actions for the tapped row with action code 2; rows past the end of the list or
     * rows without a user are ignored.
     */
    public void onMicUserClick(int position) {
        if (micAndHandUpItems.size() > position) {
            TGroupUserVo userVo = micAndHandUpItems.get(position).getUserVo();
            if (userVo == null) {
                return;
            }
            if (videoListener != null) {
                videoListener.onUserAction(userVo.getUid(), 2);
            }
        }
    }

    /**
     * Passes the whole tapped row, not just its user, to the video listener; indexes past the end
     * are ignored.
     */
    public void onWholeBoardClick(int position) {
        if (micAndHandUpItems.size() > position) {
            Logger.d(TAG, "onWholeBoardOnClick onClick:" + position);
            if (videoListener != null) {
                TGroupMicAndHandUpItemVo targetItem = micAndHandUpItems.get(position);

                videoListener.onMicItemClicked(targetItem);
            }
        }
    }

    /**
     * Returns the first rule that matches. A lecturer gives 1, the own item gives 2, and then the
     * first row with that uid is checked. Type 3 and type 4 rows return their own type, and other
     * types return 0. A type-2 row returns 2 only when its content type is at or after
     * video_teacher in the enum; otherwise the scan goes on and usually ends at 0.
     */
    public int getUserMicState(int uid) {
        if (isLecturer(uid)) {
            return 1;
        }
        if (ownMicItem != null && ownMicItem.getUserVo() != null && ownMicItem.getUserVo().getUid() == uid) {
            return 2;
        }
        if (micAndHandUpItems != null) {
            int size = micAndHandUpItems.size();
            for (int i = 0; i < size; i++) {
                TGroupMicAndHandUpItemVo itemVo = micAndHandUpItems.get(i);
                if (itemVo != null && itemVo.getUserVo() != null && uid == itemVo.getUserVo().getUid()) {
                    if (itemVo.getItemType() == 2) {
                        if (itemVo.getContentInfoType().ordinal() >= ContentInfo.Type.video_teacher.ordinal()) {
                            return 2;
                        }
                    } else if (itemVo.getItemType() == 3) {
                        return 3;
                    } else if (itemVo.getItemType() == 4) {
                        return 4;
                    } else {
                        return 0;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * True when the room's activity info names a lecturer whose user id equals uid; no activity
     * info or no lecturer gives false.
     */
    public boolean isLecturer(int uid) {
        boolean isLecturer = false;
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo((long) groupId);
        if (activityInfo != null) {
            if (activityInfo.getLecturer() != null && uid == activityInfo.getLecturer().getUserId()) {
                isLecturer = true;
            }
        }

        return isLecturer;
    }

    /**
     * Sends a follow request for the tapped row's user and reports the result to the view. The
     * analytics event is sent as soon as the request is made, so it is counted whether or not the
     * follow succeeds.
     */
    public void onFollowClick(int position, Context context) {
        if (micAndHandUpItems.size() > position && position >= 0) {
            TGroupUserVo userVo = micAndHandUpItems.get(position).getUserVo();
            if (userVo == null) {
                return;
            }
            // Stays empty when no login token exists, and the follow request is still sent with
            // it.
            String token = "";
            if (UserManager.getInstance().hasLoginToken()) {
                token = AccountDataManager.getInstance().getAccessToken();
            }
            ProxyFactory.getInstance().getFollowService().follow(token, userVo.getUid(), CallbackWrapper.wrap(new ResultCallback<PersonFollowResVo>() {
                @Override
                public void onSuccess(PersonFollowResVo response) {
                    onFollowSuccess(response);
                }

                private void onFollowSuccess(PersonFollowResVo response) {
                    if (view != null) {
                        view.onFollowResult(response);
                    }
                }

                @Override
                public void onFailure(Integer code, String message) {
                    Logger.d(TAG, "onFailure msg:" + message);
                }
            }));

            // 关注按钮点击
            HashMap<String, Object> args = new HashMap<>();
            args.put("channel", "live_btn");
            args.put("userid", userVo.getUid());
            args.put("followerid", String.valueOf(UserManager.getInstance().getCurrentUid()));
            args.put("action", "live_follow");
            args.put("type", "other");
            args.put("source", "android");

            AnalyticsTracker.reportEvent(context, "ralnotor_user_profile_follow_action", args);
        }
    }

    /**
     * Looks for the current user among all rows of any type. When not logged in, the uid comes
     * from the account data instead.
     */
    public boolean isSelfInMicList() {
        int uid;
        if (UserManager.getInstance().hasLoginToken()) {
            uid = UserManager.getInstance().getCurrentUid();
        } else {
            uid = AccountDataManager.getInstance().getUserId();
        }
        for (TGroupMicAndHandUpItemVo itemVo : micAndHandUpItems) {
            if (itemVo != null && itemVo.getUserVo() != null && uid == itemVo.getUserVo().getUid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the pending video invite for uid; the int key is boxed as Integer, matching the
     * map's key type.
     */
    public boolean isInviteVideo(int uid) {
        TGroupActiveUserVo userVo = inviteVideoUsers.get(uid);
        return (userVo != null) ? userVo.isInviteVideo() : false;
    }

    /**
     * The Long cast matches the set's element type; an Integer argument to contains would never be
     * found.
     */
    public boolean isInviteMic(int uid) {
        return inviteMicUids.contains((long) uid);
    }


    public boolean hasLocalVideo() {
        return localVideoUser != null;
    }

    /**
     * Position of the first row whose user has this uid, read with previousIndex right after next.
     * It returns 0 both for a match in the first row and when nothing matches.
     */
    public int getMicIndex(int uid) {
        int index = 0;
        ListIterator<TGroupMicAndHandUpItemVo> itemVoListIterator = micAndHandUpItems.listIterator();
        while (itemVoListIterator.hasNext()) {
            TGroupMicAndHandUpItemVo itemVo = itemVoListIterator.next();
            if (itemVo.getUserVo().getUid() == uid) {
                index = itemVoListIterator.previousIndex();
                break;
            } else {
                continue;
            }
        }

        return index;
    }

    /**
     * Checks only the hand list's users, not its hand-up entries; a null list or no users gives
     * false.
     */
    public boolean isInHandList(int uid) {

        if (handList != null) {
            List<TGroupUserVo> users = handList.getUsers();
            if (!CollectionUtils.isEmpty(users)) {
                for (TGroupUserVo user : users) {
                    if (uid == user.getUid()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * UI side driven by the presenter; every call is made on the main thread from Rx observers or
     * from push callbacks.
     */
    public interface MicListView {

        /**
         * True while the presenter is waiting for data, false once a list has been applied.
         */
        void setRefreshing(boolean refreshing);

        /**
         * Shows a string resource formatted with args, such as a user or group name.
         */
        void showTipMessage(int resId, Object... args);

        void onFollowResult(PersonFollowResVo response);

        void onOperatorStateChanged(LiveOperatorStateVo operatorState);

        /**
         * Receives the current user's mic state recomputed after the merged load.
         */
        void setSelfOnMic(boolean onMic);
    }

    /**
     * Receives video stream events and row clicks. The presenter decides local versus remote by
     * comparing uids with the current user.
     */
    public interface MicVideoListener {

        void onInviteVideo(TGroupInviteVideoNotifyVo ugroupInviteVideoVo);

        void onVideoAdded(TGroupMediaUserVo userVo);

        void onLocalVideoAdded(TGroupMediaUserVo userVo);

        void onVideoRemoved(TGroupMediaUserVo userVo);

        void onLocalVideoRemoved(TGroupMediaUserVo userVo);

        void onMicItemClicked(TGroupMicAndHandUpItemVo selectedItem);

        /**
         * Action code chosen by the caller; onMicUserClick passes 2.
         */
        void onUserAction(int userId, int action);

        /**
         * Gives the full remaining list after a reset push, replacing earlier add and remove
         * events.
         */
        void onVideoUsersReset(List<TGroupMediaUserVo> costFreeVideoUsers);

    }

    // Roles the live room fragment takes; they declare no calls of their own.
    public interface Listener {
    }

    /**
     * Declares no methods of its own.
     */
    public interface MicManagerView {
    }
}
