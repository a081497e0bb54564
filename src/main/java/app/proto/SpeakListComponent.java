/*
 * Keeps the current user's local audio and video publishing in step with a group's speak list.
 * loadSpeakList fetches the silent list and the speak list together and fills a per-user bit-mask
 * map. After that, incremental notifications add, remove, overwrite or clear bits. Changes to the
 * current user's entry, or a full clear, start or stop local media through applyStreamState. Mute
 * decisions come from shouldBeSilent and are re-evaluated on silent-list, video-queue and
 * observed-state notifications, while account, reconnection, phone-call and third-party playback
 * events pause and restore media. The constructor registers every listener, release must be called
 * to undo that, and speakTypes is guarded by a reentrant lock.
 */
package app.proto;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseIntArray;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.SilentListCallback;
import com.google.gson.Gson;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.tgroup.object.TGroupSilentListNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoQueueNtfVo;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.ralnotor.business.speaklist.vo.SpeakListItemVo;
import com.quavivik.ralnotor.business.speaklist.vo.SpeakListVo;
import com.quavivik.hjaction.client.HJActionSessionStatus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements Observer so one instance can watch both the session-state and hand-down-state
 * observables added in registerListeners; update tells them apart by the observable's class.
 */
public class SpeakListComponent implements Observer {

    /**
     * Event name and parameter keys for the analytics event that reportError sends when a load
     * fails.
     */
    private static final String TGROUP_SPEAK_LIST_TAG = "tgroup_speak_list";
    private static final String KEY_ERROR_CODE = "error_code";
    private static final String KEY_ERROR_MSG = "error_msg";

    /**
     * Event name used by reportSpeakEvent, whose parameters are the three KEY_ constants declared
     * below.
     */
    private static final String EVENT_HANDLE = "event_speaklist_handle";
    /**
     * 链接中断
     */
    private static final String EVENT_CONNECT_BROKEN = "event_speaklist_connect_broken";
    /**
     * 被踢下麦
     */
    private static final String EVENT_KICK_OFF = "event_speaklist_kick_off";
    /**
     * 通话挂断恢复
     */
    private static final String EVENT_RECOVER = "event_speaklist_recover";
    /**
     * 第三方拉流结束
     */
    private static final String EVENT_THIRD_PLAY_STOP = "event_speaklist_third_play_stop";
    //speak list operate type
    private static final String KEY_OPERATE_TYPE = "key_speaklist_operate_type";
    //speak type
    private static final String KEY_SPEAK_TYPE = "key_speaklist_speak_type";
    //user id
    private static final String KEY_USER_ID = "key_user_id";

    /**
     * speak type 标志位
     */
    private static final int SPEAK_TYPE_VIDEO = 2;
    /**
     * Speak types are bit flags: audio is 1 and video is 2, so a user holding both is stored as 3,
     * and hasSpeakFlags tests either bit.
     */
    private static final int SPEAK_TYPE_AUDIO = 1;

    /**
     * 推流状态
     */
    private static final int MEDIA_STATE_PLAY = 1;
    /**
     * applyStreamState takes PLAY or STOP; STOP stops only the media that matches the flags it is
     * given.
     */
    private static final int MEDIA_STATE_STOP = 2;

    /**
     * Local codes carried by RxException when the reply has no idNameInfo extension or an empty
     * name, or when a failure arrives without a server code.
     */
    private static final int ERROR_CODE_EMPTY = 10001;
    private static final int ERROR_CODE_FAILED = 10002;

    private final String TAG = SpeakListComponent.class.toString();

    /**
     * User id that shouldBeSilent never mutes; seeded from ChatStateService and replaced by each
     * video-queue notification.
     */
    private int videoSwitchId;
    /**
     * Last mute decision applied to local audio; updateSilentState compares against it so media
     * calls happen only when it flips, and applyStreamState overwrites it on every PLAY.
     */
    private boolean muted;
    private long groupId;

    /**
     * Must be reentrant because locked methods call others that lock again, for example
     * handleSpeakListNotify calling handleSpeakListAdd, and updateSilentState calling
     * hasSpeakPermission.
     */
    private ReentrantLock lock;
    /**
     * Maps user id to a speak-type bit mask; an absent user reads as 0, which every check here
     * treats as not on the speak list.
     */
    private SparseIntArray speakTypes;
    /**
     * User ids that must stay muted, filled by loadSpeakList and replaced wholesale by silent-list
     * notifications.
     */
    private List<Integer> silentUserIds;
    /**
     * Holds the loadSpeakList subscription so release can cancel a load still in flight.
     */
    private CompositeDisposable disposables;
    /**
     * False until a full load succeeds; handleSpeakListNotify drops incremental updates while it
     * is false, so deltas are never applied to a map that was not loaded.
     */
    private boolean speakListLoaded;


    /**
     * Both listeners run at the lowest priority and act only when the current user holds a speak
     * flag in the cached map.
     */
    private AccountStateListener loginListener;
    private AccountStateListener switchListener;

    /**
     * Registers all listeners at once, so notifications can arrive before loadSpeakList runs;
     * release must be called to remove them.
     */
    public SpeakListComponent(long groupId) {
        this.groupId = groupId;
        disposables = new CompositeDisposable();
        lock = new ReentrantLock();
        speakTypes = new SparseIntArray();
        silentUserIds = new ArrayList<>();
        videoSwitchId = ChatStateService.getInstance().getSwitchId(groupId);
        initListeners();
        registerListeners();
    }

    /**
     * Must run before registerListeners, which hands these two objects to ListenerRegistry4.
     */
    private void initListeners() {
        loginListener = new AccountStateListener(ListenerPriority.LOWEST) {
            @Override
            public void onConnected() {
            // On connection, if the current user still holds a speak flag, local audio is stopped
            // and the type they held is reported as a broken connection.
            int targetId = UserManager.getInstance().getCurrentUid();
            if (hasSpeakPermission(targetId,speakTypes)){
                MediaServiceImpl.INSTANCE.stopLocalAudio(null);
                reportConnectBroken(targetId,speakTypes.get(targetId));
            }
            }

            @Override
            public void onLoggedOut() {
            }
        };


        switchListener = new AccountStateListener(ListenerPriority.LOWEST) {
            @Override
            public void onAccountChanged() {
                // After an account change the cached speak type of the uid now current is checked;
                // if it has flags, local audio stops and a kick-off event records that type.
                int targetId = UserManager.getInstance().getCurrentUid();
                if (hasSpeakPermission(targetId,speakTypes)){
                    MediaServiceImpl.INSTANCE.stopLocalAudio(null);
                    reportKickOff(targetId,speakTypes.get(targetId));
                }
            }
        };
    }


    /**
     * Clears cached state first, so until the combined reply arrives the user reads as off the
     * speak list and notifications are ignored.
     */
    public void loadSpeakList(int targetId){
        //清理缓存数据
        speakListLoaded = false;
        if (speakTypes != null) speakTypes.clear();
        if (silentUserIds != null) silentUserIds.clear();
        // zip emits only after both requests have produced a value, so the silent list is in place
        // before handleSpeakListResponse calls shouldBeSilent; if either request fails or times
        // out, the whole load fails.
        Disposable disposable = io.reactivex.Observable.zip(requestSilentList(targetId), requestSpeakList(targetId),
                new BiFunction<List<Integer>, SpeakListVo, Pair<List<Integer>, SpeakListVo>>() {
                    @Override
                    public Pair<List<Integer>, SpeakListVo> apply(List<Integer> integer, SpeakListVo speakListVo) throws Exception {
                        return new Pair<>(integer, speakListVo);
                    }
                }).subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(ExecutorManager.getCommonScheduler())
                .subscribe(new Consumer<Pair<List<Integer>, SpeakListVo>>() {
                    @Override
                    public void accept(Pair<List<Integer>, SpeakListVo> listSpeakListVoPair) throws Exception {
                        speakListLoaded = true;
                        // Cleared again because a silent-list notification may have filled the
                        // list while the requests were pending; the fetched list replaces it.
                        silentUserIds.clear();
                        if(listSpeakListVoPair.first != null) {
                            silentUserIds.addAll(listSpeakListVoPair.first);
                        }
                        handleSpeakListResponse(listSpeakListVoPair.second);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only RxException carries a code and message for reportError; any other
                        // error, including the TimeoutException raised by timeout, ends the load
                        // without a report and leaves speakListLoaded false.
                        if (throwable instanceof RxException) {
                            RxException exception = (RxException) throwable;
                            reportError(exception.getResult(), exception.getResultMsg());
                        }
                    }
                });

        // Kept so release can dispose the subscription; each call adds one more entry.
        disposables.add(disposable);
    }

    /**
     * 释放占用的资源
     */
    public void release() {
        Logger.d(TAG, "release --> ");
        // Unregistering before clearing keeps notifications from refilling the caches after they
        // are emptied.
        unregisterListeners();
        disposables.clear();
        if (speakTypes != null) speakTypes.clear();
        if (silentUserIds != null) silentUserIds.clear();
        speakListLoaded = false;
        groupId = -1;
    }


    /**
     * 请求静音列表
     */
    private io.reactivex.Observable<List<Integer>> requestSilentList(final int targetId) {
        // Wraps the callback-based GroupServiceImpl request in an Observable that emits one list
        // and completes, or fails after 5 seconds without a reply; the result code is not checked,
        // so a failed call still yields a list.
        return io.reactivex.Observable.create(new ObservableOnSubscribe<List<Integer>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Integer>> emitter) throws Exception {
                GroupServiceImpl.INSTANCE.requestSilentList(targetId, new SilentListCallback() {
                    @Override
                    public void invoke(int resultCode, long id, ArrayList<Integer> arrayList) {
                        // After a timeout or release the emitter is disposed and a late reply is
                        // dropped.
                        if (!emitter.isDisposed()) {
                            // RxJava 2 rejects null in onNext, so a null list becomes an empty one
                            // and zip can still proceed.
                            if(arrayList == null) {
                                arrayList = new ArrayList<Integer>();
                            }
                            emitter.onNext(arrayList);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).timeout(5, TimeUnit.SECONDS);
    }

    /**
     * 请求麦序列表
     */
    private io.reactivex.Observable<SpeakListVo> requestSpeakList(final int targetId) {
        // Sends an empty request to targetId and expects the speak list as JSON in the name field
        // of the reply's idNameInfo extension, with the same 5-second timeout.
        return io.reactivex.Observable.create(new ObservableOnSubscribe<SpeakListVo>() {
            @Override
            public void subscribe(final ObservableEmitter<SpeakListVo> emitter) throws Exception {
                RalteDorTGroupMedia.EmptyRequestInfo.Builder builder = RalteDorTGroupMedia.EmptyRequestInfo.newBuilder();
                ResultCallback<RalteDorTGroupBase.BuddyNotify> callback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
                    @Override
                    public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                        handleResponse(response);
                    }

                    public void handleResponse(RalteDorTGroupBase.BuddyNotify response) {
                        if (emitter.isDisposed()) {
                            Log.e("SpeakListComponent", "requestSpeakList onSuccess ->isDisposed ");
                            return;
                        }
                        // A missing extension fails with ERROR_CODE_FAILED and an empty name fails
                        // with ERROR_CODE_EMPTY; both reach reportError through loadSpeakList's
                        // error consumer.
                        RalteDorTGroupMedia.IdNameInfo idNameInfo = response.getExtension(RalteDorTGroupMedia.idNameInfo);
                        if (idNameInfo != null) {
                            String name = idNameInfo.getName();
                            Logger.d(TAG, "requestSpeakList: " + name);
                            if (!TextUtils.isEmpty(name)) {
                                // A non-empty name is parsed with Gson; handleSpeakListResponse
                                // later ignores a result whose item list is null or empty.
                                SpeakListVo speakListVo = new Gson().fromJson(name, SpeakListVo.class);
                                emitter.onNext(speakListVo);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new RxException(ERROR_CODE_EMPTY, ""));
                            }
                        } else {
                            emitter.onError(new RxException(ERROR_CODE_FAILED, ""));
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String errMsg) {
                        if (emitter.isDisposed()) {
                            Log.e("SpeakListComponent", "requestSpeakList onFailure ->isDisposed ");
                            return;
                        }
                        // A null code from the transport is mapped to ERROR_CODE_FAILED, so
                        // reportError always receives a number.
                        if (code != null) {
                            emitter.onError(new RxException(code, errMsg));
                        } else {
                            emitter.onError(new RxException(ERROR_CODE_FAILED, errMsg));
                        }
                    }

                };
                // The request is sent when the Observable is subscribed; each subscription sends a
                // new one.
                ARDeviceInfo.getInstance().getTransport().sendRequest(targetId, builder.build(), callback);
            }
        }).timeout(5, TimeUnit.SECONDS);
    }



    /**
     * A null or empty list returns without touching the map, which loadSpeakList has already
     * cleared, so the user stays off the speak list.
     */
    private void handleSpeakListResponse(SpeakListVo speakListVo) {

        if (speakListVo == null || speakListVo.getSpeakListItemVoList() == null || speakListVo.getSpeakListItemVoList().size() == 0) {
            return;
        }

        try {
            lock.lock();
            // Rebuilds the map from the full list; if a user id appears twice, the later item's
            // type wins.
            speakTypes.clear();
            int size = speakListVo.getSpeakListItemVoList().size();
            for (int i = 0; i < size; i++) {
                SpeakListItemVo speakListItemVo = speakListVo.getSpeakListItemVoList().get(i);
                int speakType = speakListItemVo.getSpeakType();
                speakTypes.put(speakListItemVo.getUserId(), speakType);
                Logger.d(TAG, "SpeakListComponent...handleSpeakListResponse-speakType: " + speakType + "; userId: " + speakListItemVo.getUserId());
                // Only the current user's item is reported and starts media; for example, type 3
                // on the native engine starts both video and audio unless shouldBeSilent mutes the
                // audio.
                if (isSelf(speakListItemVo.getUserId())) {
                    reportSpeakEvent(speakListItemVo);
                 applyStreamState(MEDIA_STATE_PLAY, speakType);
                }

            }

        }finally {
            lock.unlock();
        }
    }

    /**
     * Applies one incremental change parsed from the JSON string; empty strings are skipped, and
     * an unknown operate type changes nothing but is still reported.
     */
    private void handleSpeakListNotify(String data){

        if (!speakListLoaded){
            Logger.e(TAG, "需求请求speakList ... ");
            return;
        }

        try {
            lock.lock();
        if (!TextUtils.isEmpty(data)){
            Logger.d(TAG,"speakListNotify: "+data);
            SpeakListItemVo speakListItemVo = new Gson().fromJson(data,SpeakListItemVo.class);
            if (speakListItemVo != null){
                int operateType = speakListItemVo.getOperateType();
                // 操作类型：1 添加，2 删除，3 覆盖，4 清空
                switch (operateType){
                    case 1:
                        handleSpeakListAdd(speakListItemVo);
                        break;
                    case 2:
                        handleSpeakListDel(speakListItemVo);
                        break;
                    case 3:
                        handleSpeakListSet(speakListItemVo);
                        break;
                    case 4:
                        clearSpeakList();
                        break;
                }
            }

            // reportSpeakEvent ignores null items and other users, so only the current user's
            // operations are recorded.
            reportSpeakEvent(speakListItemVo);
        }

    }finally {
            lock.unlock();
        }
    }

    /**
     * 处理麦序添加通知
     */
    private void handleSpeakListAdd(final SpeakListItemVo speakListItemVo) {
        //判空
        if (speakListItemVo == null || speakTypes == null) {
            return;
        }
       try {
        //加锁
           lock.lock();
        // Add merges bits: with 1 stored and 2 added the entry becomes 3, while an absent user
        // reads 0 and simply takes the new type.
        int oldValue = speakTypes.get(speakListItemVo.getUserId());
        final int type;
        //如果map中没有，或者值为0
        if (oldValue == 0) {
            type = speakListItemVo.getSpeakType();
            speakTypes.put(speakListItemVo.getUserId(), type);
            Logger.d(TAG, "SpeakListComponent...handleSpeakListAdd-if-speakType: " + type + "; userId: " + speakListItemVo.getUserId());
        } else {
            type = oldValue | speakListItemVo.getSpeakType();
            speakTypes.put(speakListItemVo.getUserId(), type);
            Logger.d(TAG, "SpeakListComponent...handleSpeakListAdd-else-speakType: " + type + "; userId: " + speakListItemVo.getUserId());
        }
        // PLAY is applied with the merged mask, so adding video to an audio-only current user
        // passes 3, and on the native engine both streams start.
        if (isSelf(speakListItemVo.getUserId())) {
                applyStreamState(MEDIA_STATE_PLAY, type);
        }
         }finally {
             lock.unlock();

       }
    }

    private void handleSpeakListDel(final SpeakListItemVo speakListItemVo) {
        // Returns early on an empty map, since no user can then hold bits to remove.
        if (speakListItemVo == null || speakTypes == null || speakTypes.size() == 0) {
            return;
        }
      try{
          lock.lock();
        // An absent user reads 0 and is left untouched, so a removal never inserts an entry.
        int oldValue = speakTypes.get(speakListItemVo.getUserId());
        if (oldValue > 0 ) {
            // Only the removed bits are cleared. For example, 3 minus 2 gives 1, and removing 2
            // from 1 leaves 1.
            int removedType = oldValue & speakListItemVo.getSpeakType();
            int speakType = oldValue & ~speakListItemVo.getSpeakType();
            speakTypes.put(speakListItemVo.getUserId(), speakType);
            Logger.d(TAG, "SpeakListComponent...handleSpeakListDel-speakType: " + speakType + "; userId: " + speakListItemVo.getUserId());
            if (isSelf(speakListItemVo.getUserId()) && removedType != 0) {
                // STOP is applied using the removed flags. Removing video from 3 stops video and
                // leaves audio running.
                applyStreamState(MEDIA_STATE_STOP, removedType);
            }
        }
     }finally {
          lock.unlock();

      }

    }

    /**
     * Overwrites the stored mask and applies only PLAY for the current user; a new type of 0 fails
     * hasSpeakFlags in applyStreamState, so no media call is made.
     */
    private void handleSpeakListSet(SpeakListItemVo speakListItemVo) {
        if (speakListItemVo == null || speakTypes == null) {
            return;
        }
        try{
            lock.lock();
            speakTypes.put(speakListItemVo.getUserId(), speakListItemVo.getSpeakType());//覆盖
            if (isSelf(speakListItemVo.getUserId())) {
                applyStreamState(MEDIA_STATE_PLAY, speakListItemVo.getSpeakType());
            }
        }finally {
            lock.unlock();
        }
    }

    private void clearSpeakList (){
        // Empties every user's entry, and the media stop below runs even if the current user was
        // not on the list.
        if (speakTypes == null) return;
       try{
           lock.lock();
           speakTypes.clear();
           // Both audio and video are stopped here, whatever flags the user held.
           MediaServiceImpl.INSTANCE.stopLocalVideoAndAudio(null);
       }finally {
           lock.unlock();

       }
    }

    /**
     * Each registration here has a counterpart in unregisterListeners that receives the same
     * listener or callback object, so these fields must stay the same instances.
     */
    private void registerListeners() {
        ListenerRegistry4.getInstance().addListener(loginListener);
        ListenerRegistry4.getInstance().addListener(switchListener);
        // Key 4 delivers strings to speakListNotifyCallback; unregisterListeners cancels that same
        // key.
        ProxyFactory.getInstance().getUiNotifyProxy().fetchKey(4, speakListNotifyCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSessionState().addObserver(this);
        EventReceiverHub.getInstance().addTelephonyListener(phoneStateListener);
        //静音列表观察者
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestSilentList(groupId,silentListCallback);
        // Silent-list and video-queue notifications for groupId feed silentUserIds and
        // videoSwitchId, and both trigger updateSilentState.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoQueue(groupId,videoQueueCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getHandDownState().addObserver(this);
    }

    private void unregisterListeners() {
        ListenerRegistry4.getInstance().removeListener(loginListener);
        ListenerRegistry4.getInstance().removeListener(switchListener);
        ProxyFactory.getInstance().getUiNotifyProxy().cancel(4);
        /**
         * 成员列表
         */
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getSessionState().deleteObserver(this);
        EventReceiverHub.getInstance().removeTelephonyListener(phoneStateListener);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestSilentListAny(silentListCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestVideoQueueAny(videoQueueCallback);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getHandDownState().deleteObserver(this);
    }

    //是否为当前登录用户
    private boolean isSelf(int userId) {
        return userId == UserManager.getInstance().getCurrentUid();
    }

    /**
     * True only when the user's mask is positive and contains the audio or video bit; every caller
     * passes the speakTypes field.
     */
    private boolean hasSpeakPermission(int uid, SparseIntArray speakTypes) {
        if (speakTypes == null) {
            return false;
        }

        boolean hasSpeakPermission = false;
        try{
            lock.lock();
            // SparseIntArray.get returns 0 for an absent key, so the boxed value is never null,
            // and users not on the list give false.
            Integer value = speakTypes.get(uid);
             hasSpeakPermission = value > 0 && hasSpeakFlags(value);
        }finally {
            lock.unlock();

        }

        return hasSpeakPermission;
    }

    /**
     * 更新静音状态
     */
    private void updateSilentState() {
        // Recomputes the mute decision for the current user and acts only when it flips: muting
        // sets the audio-muted flag and unmuting restarts local audio; users off the speak list
        // are left alone.
        try{
            lock.lock();
        if(hasSpeakPermission(UserManager.getInstance().getCurrentUid(),speakTypes)) {
            boolean shouldBeMuted = shouldBeSilent();
            if (muted != shouldBeMuted) {
                muted = shouldBeMuted;
                if (muted) {
                    Logger.d(TAG,"用户静音状态变化，屏蔽本地声音");
                    MediaServiceImpl.INSTANCE.getMediaProxy().setAudioMuted(true);
                } else {
                    Logger.d(TAG,"用户静音状态变化，开始本地推流");
                    MediaServiceImpl.INSTANCE.startLocalAudio(null);
                }
            } else {
                Logger.d(TAG,"用户静音状态没变化，不处理....");
            }
        }else{
            Logger.d(TAG,"当前用户不在麦序中，不处理....");
        }
        }finally {
            lock.unlock();

        }

    }

    /**
     * 是否需要被静音
     */
    private boolean shouldBeSilent() {
        // Checks in order: the video switch holder is never silent; silent-list membership mutes
        // even privileged users; the group power checked by isSpeechRestricted lets the user
        // speak; otherwise the activity's allowVoice decides.
        if (UserManager.getInstance().getCurrentUid() == videoSwitchId) {
            return false;
        }
        if (isInSilentList()) {
            //在静音名单里面，需要被静音
            return true;
        } else if (isSpeechRestricted()) {
            //有特权的人都能说话
            return false;
        } else if (isVoiceAllowed()) {
            //允许说话
            return false;
        }
        //禁止说话
        return true;
    }

    /**
     * 在讨论组静音列表中
     */
    private boolean isInSilentList() {

        if (silentUserIds == null) {
            return false;
        }
        return silentUserIds.contains(UserManager.getInstance().getCurrentUid());
    }

    /**
     * 是否允许说话
     */
    private boolean isVoiceAllowed() {
        // With no activity info for groupId, voice counts as not allowed, and shouldBeSilent
        // returns true.
        ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        return info != null ? info.getAllowVoice() : false;
    }

    /**
     * 有特权需要发言
     */
    private boolean isSpeechRestricted() {
        // A true result lets the user speak unless they are on the silent list.
        return GroupServiceImpl.INSTANCE.hasPower(groupId, 149);
    }


    @Override
    public void update(Observable o, Object arg) {
        // While a third-party program plays, local audio is stopped; when it is not playing, the
        // current user's media is re-applied and a recover event is sent if they hold speak flags,
        // and a third-play-stop event is sent either way.
        if (o instanceof ChangedObservable) {
            if (!ChatStateService.getInstance().isProgramPlaying()) {
                int targetId = UserManager.getInstance().getCurrentUid();
                if(hasSpeakPermission(targetId,speakTypes)) {
                    Logger.d(TAG, "SpeakListComponent...in-type: " + speakTypes.get(targetId));
                    int speakType = speakTypes.get(targetId);
                    // hasSpeakPermission has just confirmed an audio or video bit, so PLAY is the
                    // state chosen here.
                    applyStreamState(hasSpeakFlags(speakType) ? MEDIA_STATE_PLAY : MEDIA_STATE_STOP, speakType);

                    reportRecover(targetId, speakTypes.get(targetId));
                }
                Logger.d(TAG,"SpeakListComponent...out-type: "+speakTypes.get(targetId));
                reportThirdPlayStop(targetId);
            } else {
                Logger.d(TAG, "SpeakListComponent...third play");
                MediaServiceImpl.INSTANCE.stopLocalAudio(null);
            }
        }else if (o instanceof GroupChatObservable) {
            // A GroupChatObservable change only re-evaluates muting.
            updateSilentState();
        }
    }

    /**
     * Looks at bits 1 and 2 only: 3 and 1 give true, while 4 gives false.
     */
    private boolean hasSpeakFlags(int speakType) {
        return (speakType & (SPEAK_TYPE_AUDIO | SPEAK_TYPE_VIDEO)) > 0;
    }

    /**
     * 应用播放状态
     */
    private void applyStreamState(final int playState, final int speakType) {

        //第三方占用，不处理推流
        if (ChatStateService.getInstance().isProgramPlaying()) {
            return;
        }

        // The branches need speakType to be exactly 1, 2 or 3; for 3, 3&1 is 1 and 3&2 is 2,
        // neither equal to 3, so the third branch runs, while a mask with other bits, such as 5,
        // matches none and nothing starts.
        if (playState == MEDIA_STATE_PLAY && hasSpeakFlags(speakType)) {
            // muted is refreshed on every PLAY, so updateSilentState later compares against the
            // state that was actually applied.
            muted = shouldBeSilent();
            //播放媒体流
            if((speakType & SPEAK_TYPE_AUDIO) == speakType) {
                if (!muted) {
                    MediaServiceImpl.INSTANCE.startLocalAudio(null);
                    Logger.d(TAG,"当前用户不在静音列表中，推流 1");
                } else {
                    MediaServiceImpl.INSTANCE.getMediaProxy().setAudioMuted(true);
                    Logger.d(TAG,"当前用户在静音列表中, 不推流 1");
                }

            }else if((speakType & SPEAK_TYPE_VIDEO) ==speakType){
                // Video starts only on the native engine; on any other engine a video type still
                // publishes just audio.
                if (MediaServiceImpl.INSTANCE.isNativeEngine()) {
                    if (!muted) {
                        MediaServiceImpl.INSTANCE.startLocalVideoAndAudio(null);
                        Logger.d(TAG,"当前用户不在静音列表中，推流 21");
                    } else {
                        MediaServiceImpl.INSTANCE.startLocalVideo(null);
                        MediaServiceImpl.INSTANCE.getMediaProxy().setAudioMuted(true);
                        Logger.d(TAG,"当前用户在静音列表中, 不推流 21");
                    }
                } else {
                    if (!muted) {
                        MediaServiceImpl.INSTANCE.startLocalAudio(null);
                        Logger.d(TAG,"当前用户不在静音列表中，推流 22");
                    } else {
                        MediaServiceImpl.INSTANCE.getMediaProxy().setAudioMuted(true);
                        Logger.d(TAG,"当前用户在静音列表中, 不推流 22");
                    }
                }
        }else if((speakType & (SPEAK_TYPE_AUDIO | SPEAK_TYPE_VIDEO)) == speakType){
                if (MediaServiceImpl.INSTANCE.isNativeEngine()) {
                    if (!muted) {
                        MediaServiceImpl.INSTANCE.startLocalVideoAndAudio(null);
                        Logger.d(TAG,"当前用户不在静音列表中，推流 31");
                    } else {
                        MediaServiceImpl.INSTANCE.startLocalVideo(null);
                        MediaServiceImpl.INSTANCE.getMediaProxy().setAudioMuted(true);
                        Logger.d(TAG,"当前用户在静音列表中, 不推流 31");
                    }
                } else {
                    if (!muted) {
                        MediaServiceImpl.INSTANCE.startLocalAudio(null);
                        Logger.d(TAG,"当前用户不在静音列表中，推流 32");
                    } else {
                        MediaServiceImpl.INSTANCE.getMediaProxy().setAudioMuted(true);
                        Logger.d(TAG,"当前用户在静音列表中, 不推流 32");
                    }
            }
        }
        }
        else if (playState == MEDIA_STATE_STOP) {
            // STOP uses the same exact-match tests, so 1 stops audio, 2 stops video and 3 stops
            // both; a mask of 0 also passes the first test and stops audio, which is why
            // handleSpeakListDel skips an empty removed mask.
            if((speakType & SPEAK_TYPE_AUDIO) == speakType){
                //停止推/拉音频数据
                MediaServiceImpl.INSTANCE.stopLocalAudio(null);
            }else if((speakType & SPEAK_TYPE_VIDEO) ==speakType){
                //停止推/拉视频数据
                MediaServiceImpl.INSTANCE.stopLocalVideo(null);
            }else if((speakType & (SPEAK_TYPE_AUDIO | SPEAK_TYPE_VIDEO)) == speakType){
                //停止推/拉所有媒体数据
                MediaServiceImpl.INSTANCE.stopLocalVideoAndAudio(null);
            }
        }
    }



    /**
     * 麦序变更通知监听器
     */
    private Callback3<String> speakListNotifyCallback = new Callback3<String>() {
        @Override
        public void onResult(String data) {
            handleSpeakListNotify(data);
        }
    };

    /**
     * 静音列表监听器
     */
    private Callback3<TGroupSilentListNtfVo> silentListCallback = new Callback3<TGroupSilentListNtfVo>() {
        @Override
        public void onResult(@Nullable TGroupSilentListNtfVo silentListNtfVo) {
            // A notification with null ids is ignored rather than clearing the list; otherwise the
            // list is replaced and muting re-evaluated.
            if (silentListNtfVo != null && silentListNtfVo.getUserIds() != null) {
                Logger.d(TAG, "silentListNtfVoNotifyCallBack4 -> ");
                silentUserIds.clear();
                silentUserIds.addAll(silentListNtfVo.getUserIds());
                updateSilentState();
            }
        }
    };

    /**
     * 视频队列通知
     */
    private Callback3<TGroupVideoQueueNtfVo> videoQueueCallback = new Callback3<TGroupVideoQueueNtfVo>() {
        @Override
        public void onResult(@Nullable TGroupVideoQueueNtfVo videoQueueNtfVo) {
            if (videoQueueNtfVo != null) {
                // The new switch holder is exempt from muting in shouldBeSilent, so muting is
                // re-evaluated straight away.
                videoSwitchId = videoQueueNtfVo.getSwitchId();
                updateSilentState();
            }
        }
    };


    /**
     * Pauses publishing during a phone call and restores it afterwards, acting only while the
     * session status is SESSION_OPENED.
     */
    private TelephonyListener phoneStateListener = new TelephonyListener() {
        /**
         * 标识是否已接听电话
         */
        private boolean mHasOffHooked = false;

        @Override
        public void onCallIdle() {
                Logger.d(TAG, "CALL_STATE_IDLE, 挂断电话");
                HJActionSessionStatus status = HJActionSessionManager.getInstance().getStatus();
                // Returning here keeps mHasOffHooked set, so a later idle in an open session can
                // still restore media.
                if (HJActionSessionStatus.SESSION_OPENED != status) {
                    Logger.d(TAG, "CALL_STATE_IDLE, SessionStatus error return !!!");
                    return;
                }
                // Idle with no earlier off-hook, as after a ring that was not answered, changes
                // nothing, so media is restored only after a call that paused it.
                if (mHasOffHooked) {
                    mHasOffHooked = false;
                    try{
                        lock.lock();
                        MediaServiceImpl.INSTANCE.muteRemoteAudio(false);
                        int targetId = UserManager.getInstance().getCurrentUid();
                        if(hasSpeakPermission(targetId,speakTypes)) {
                            Logger.d(TAG, "SpeakListComponent...onCallStateIdle-type: " + speakTypes.get(targetId));
                            int speakType = speakTypes.get(targetId);
                            applyStreamState(hasSpeakFlags(speakType) ? MEDIA_STATE_PLAY : MEDIA_STATE_STOP, speakType);
                            reportRecover(targetId, speakType);
                        }

                    }finally {
                        lock.unlock();

                    }

                }
        }

        @Override
        public void onCallOffhook() {
                Logger.d(TAG, "CALL_STATE_OFF_HOOK, 接听电话");
                HJActionSessionStatus status = HJActionSessionManager.getInstance().getStatus();
                if (HJActionSessionStatus.SESSION_OPENED != status) {
                    Logger.d(TAG, "CALL_STATE_OFF_HOOK, SessionStatus error return !!!");
                    return;
                }
                // Set before stopping, so the next idle restores media; remote audio is muted too
                // and is unmuted again in onCallIdle.
                mHasOffHooked = true;
                // 暂停录制
                MediaServiceImpl.INSTANCE.stopLocalAudio(null);
                // 暂停播放
                MediaServiceImpl.INSTANCE.muteRemoteAudio(true);
        }

        @Override
        public void onCallRinging() {
        }
    };

    /**
     * Sends the load failure code and message as an analytics event.
     */
    private void reportError(int errorCode, String errorMsg) {
        BiEventBuilder.getInstance()
                .begin(AppContext2.getInstance().getContext(), TGROUP_SPEAK_LIST_TAG)
                .addParam(KEY_ERROR_CODE, errorCode)
                .addParam(KEY_ERROR_MSG, errorMsg)
                .commit();
    }

    /**
     * Reports only the current user's items, with operate type, speak type and user id.
     */
    private void reportSpeakEvent(SpeakListItemVo vo) {
        if (vo != null && vo.getUserId() == UserManager.getInstance().getCurrentUid()) {
            BiEventBuilder.getInstance()
                    .begin(AppContext2.getInstance().getContext(), EVENT_HANDLE)
                    .addParam(KEY_OPERATE_TYPE, vo.getOperateType())
                    .addParam(KEY_SPEAK_TYPE, vo.getSpeakType())
                    .addParam(KEY_USER_ID, vo.getUserId())
                    .commit();
        }
    }

    /**
     * This event and the next two share the speak-type and user-id parameters and differ only in
     * the event name.
     */
    private void reportConnectBroken(int uid, int speakType) {
        BiEventBuilder.getInstance()
                .begin(AppContext2.getInstance().getContext(), EVENT_CONNECT_BROKEN)
                .addParam(KEY_SPEAK_TYPE, speakType)
                .addParam(KEY_USER_ID, uid)
                .commit();
    }
    private void reportKickOff(int uid, int speakType) {
        BiEventBuilder.getInstance()
                .begin(AppContext2.getInstance().getContext(), EVENT_KICK_OFF)
                .addParam(KEY_SPEAK_TYPE, speakType)
                .addParam(KEY_USER_ID, uid)
                .commit();
    }
    private void reportRecover(int uid, int speakType) {
        BiEventBuilder.getInstance()
                .begin(AppContext2.getInstance().getContext(), EVENT_RECOVER)
                .addParam(KEY_SPEAK_TYPE, speakType)
                .addParam(KEY_USER_ID, uid)
                .commit();
    }
    /**
     * Carries only the user id, since update sends it whether or not the user held speak flags.
     */
    private void reportThirdPlayStop(int uid) {
        BiEventBuilder.getInstance()
                .begin(AppContext2.getInstance().getContext(), EVENT_THIRD_PLAY_STOP)
                .addParam(KEY_USER_ID, uid)
                .commit();
    }

}
