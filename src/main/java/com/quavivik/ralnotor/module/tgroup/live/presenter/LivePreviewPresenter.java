/*
 * Holds the live-broadcast session for one group: a State, the group id and a media-user record
 * whose type is fixed to video_teacher and whose uid the caller sets. Most remote calls go through
 * ResultCallback-based services taken from the ProxyFactory singleton, wrapped in RxJava
 * Observables built with create, so a request is sent only when the caller subscribes. A broadcast
 * starts by opening the preview with startPreview, running checkStartConditions, then
 * checkVideoPermission, which moves the state to living when it completes. stopLive releases media
 * and asks the room service to stop only if a live or countdown was under way.
 */
package com.quavivik.ralnotor.module.tgroup.live.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupStartLiveVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoUsableTimeVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.content.GroupDefaultProgramListVo;
import com.quavivik.ralnotor.module.tgroup.live.model.LiveException;
import com.quavivik.pb.legality.PacketLegality;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import io.reactivex.functions.Action;
import io.reactivex.functions.Cancellable;
import app.proto.AppConfig2;
import app.proto.AnalyticsTracker;
import app.proto.ChatStateService;
import io.reactivex.functions.Consumer;
import app.proto.DeviceInfo4;
import io.reactivex.ObservableEmitter;
import app.proto.EngineConfig;
import app.proto.GroupServiceImpl;
import app.proto.ListSelection;
import app.proto.MainThreadScheduler;
import app.proto.MediaServiceImpl;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import app.proto.ProtectionObservable;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ToastUtils;
import android.support.annotation.NonNull;

public class LivePreviewPresenter {
    /**
     * Starts as idle and changes through the enter methods and reset, and also as a side effect of
     * startPreview, stopLive, closeLiveRoom and checkVideoPermission.
     */
    private State state = State.idle;
    private int groupId;
    /**
     * Created in the constructor with its type set to video_teacher; its uid stays unset until
     * setUid is called, and checkStartConditions and both report methods read that uid.
     */
    private TGroupMediaUserVo mediaUser;
    final String logTag = "c.h.c.LivePreview";

    public LivePreviewPresenter() {
        mediaUser = new TGroupMediaUserVo();
        mediaUser.setType(ContentInfo.Type.video_teacher);
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setUid(int uid) {
        mediaUser.setUid(uid);
    }

    public boolean isPreview() {
        return state == State.preview;
    }

    public State getState() {
        return state;
    }

    public void enterPreview() {
        state = State.preview;
    }

    public void enterCountdown() {
        state = State.countdown;
    }

    public void enterLiving() {
        state = State.living;
    }

    public void reset() {
        state = State.idle;
    }

    public TGroupMediaUserVo getMediaUser() {
        return mediaUser;
    }

    public int getGroupId() {
        return groupId;
    }

    /**
     * Returns null when the group service has no GroupVo for groupId; otherwise builds an
     * EngineConfig from the group's engine type and vendor key, the chosen uid and a log path.
     */
    private EngineConfig createLiveConfig(Context context) {
        EngineConfig config = null;
        GroupVo groupVo= ProxyFactory.getInstance().getGroupService().getGroup(groupId);

        // A logged-in user's current uid takes priority; without a login token the uid stored by
        // AccountDataManager is used.
        int uid = 0;
        if (UserManager.getInstance().hasLoginToken()) {
            uid = UserManager.getInstance().getCurrentUid();
        } else {
            uid = AccountDataManager.getInstance().getUid();
        }
        if (groupVo != null) {
            // 配置引擎
            config = new EngineConfig();

            // 引擎类型
            config.engineType = groupVo.getEngine_type();

            // 是否打开日志
            config.enableVideo = true;

            // 是否优先使用H265编码
            config.enableAudio = false;

            // 指定的用户id
            config.videoProfile = uid;

            // 是否启用辅助码率流
            config.autoSubscribe = true;

            // 指定引擎日志文件路径
            config.serverUrl = createLogPath(context, config.engineType == 0, groupId, uid);

            // 直播平台key
            config.appId = groupVo.getVendorKey();


            // 通过配置中的环境选项设置推流环境
            String liveOption = AppConfig2.getInstance().getString("environment_option", "2");
            // The environment option defaults to "2", so logLevel becomes 2 unless configured; a
            // value such as "3" gives 3, and a non-numeric value only prints the stack trace and
            // leaves logLevel at the EngineConfig default.
            if (!TextUtils.isEmpty(liveOption)) {
                try {
                    config.logLevel = Integer.parseInt(liveOption);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        return config;
    }

    /**
     * Both branches write under the app-private "log" directory from getDir; a false flag gives a
     * per-session file named from a second-resolution timestamp, the device id, groupId and uid,
     * while a true flag reuses one fixed file name.
     */
    private String createLogPath(Context context, boolean isAgora, long groupId, int uid) {
        String logPath = null;

        if (!isAgora) {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            logPath = context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath() + "/" + df.format(new Date())
                    + "-android-" + DeviceInfo4.getDeviceId(context) + "-" + groupId + "-" + uid + ".txt";
        } else {
            logPath = context.getDir("log", Context.MODE_PRIVATE).getAbsolutePath() + "/" + "avengin.log";
        }

        return logPath;
    }

    /**
     * The state becomes preview as soon as this is called, before any subscription; the returned
     * stream emits true once, then opens the media group for groupId on the main thread.
     */
    public io.reactivex.Observable<Boolean> startPreview(final Context context) {
        state = State.preview;
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                // 监听 ProtectionObservable 的通知，收到后结束
                final Observer o = new Observer() {
                    @Override
                    public void update(Observable observable, Object data) {
                        // Only a notification whose source is a ProtectionObservable ends the
                        // stream; updates from any other observable on the shared notify flag are
                        // ignored.
                        if (observable instanceof ProtectionObservable) {
                            // The observer removes itself before completing, so the shared notify
                            // flag does not keep a reference to a finished emitter.
                            ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getNotifyFlag().deleteObserver(this);
                            emitter.onComplete();
                        }
                    }
                };
                ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getNotifyFlag().addObserver(o);
                // On dispose, including disposal after the timeout error, the observer is removed
                // from the notify flag so it cannot fire into a dead stream.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getNotifyFlag().deleteObserver(o);
                    }
                });
                // The true item is emitted at once; the timeout below then restarts, and if no
                // ProtectionObservable notification completes the stream within 10 seconds,
                // subscribers receive a TimeoutException.
                emitter.onNext(true);
            }
        }).timeout(10, TimeUnit.SECONDS).observeOn(MainThreadScheduler.mainThread())
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        // Because observeOn comes before doOnNext, openGroup and any toast run on
                        // the main thread; a failed open only shows the message, and the true item
                        // still reaches subscribers.
                        boolean ret = MediaServiceImpl.INSTANCE.openGroup(context, groupId);

                        if (ret == false) {
                            ToastUtils.makeText(context, context.getResources().getString(R.string.live_error_media_service), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Stops the preview; when joining the group with the microphone flag off, toggleAudio turns it
     * on and unmutes audio, and a microphone that is already on is left as is.
     */
    public void stopPreview(boolean joinGroup) {
        ProxyFactory.getInstance().getMediaController().stopPreview();
        if (joinGroup) {
            ChatStateService chatStateService = ChatStateService.getInstance();
            if (!chatStateService.isMicrophoneOn()) {
                toggleAudio();
            }
        }
    }

    /**
     * Pauses the camera preview (while a cover photo is picked); stopPreview turns it back on.
     */
    public void pausePreview() {
        // Only turns off the local preview; no state field changes.
        ProxyFactory.getInstance().getMediaController().enableLocalPreview(false);
    }

    /**
     * releaseMedia runs on each subscription whatever the state, so media is freed even when no
     * stop request is sent.
     */
    public io.reactivex.Observable<Integer> stopLive() {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(@NonNull final ObservableEmitter<Integer> emitter) throws Exception {
                releaseMedia();
                // A stop request goes to the room service only for living or countdown; from idle
                // or preview the stream completes at once.
                if (state == State.living || state == State.countdown) {
                    ProxyFactory.getInstance().getRoomService().stopLive(groupId, new ResultCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer integer) {
                            emitter.onComplete();
                        }

                        @Override
                        public void onFailure(Integer errCode, String reason) {
                            if (emitter.isDisposed()) {
                                return;
                            }
                            // Error code 32824 becomes a stop_user_not_in_active error; the
                            // onComplete that follows is ignored by RxJava once the emitter has
                            // terminated, and every other failure code simply completes.
                            if (errCode == 32824) {
                                emitter.onError(new LiveException(LiveException.Error.stop_user_not_in_active));
                            }
                            emitter.onComplete();
                        }
                    });
                } else {
                    emitter.onComplete();
                }
                // The state is reset right after the stop request is issued, before its callback
                // arrives, so the presenter reads idle while the stop is still pending.
                state = State.idle;
            }
        });
    }

    public void releaseMedia() {
        // Release comes first, then local video is unmuted, so the next session does not start
        // with video muted.
        ProxyFactory.getInstance().getMediaController().release();
        ProxyFactory.getInstance().getMediaController().setLocalVideoMuted(false);
    }

    public void closeLiveRoom() {
        // The close request is sent with a null callback, so its result is not observed; the state
        // is then set to living.
        ProxyFactory.getInstance().getRoomService().closeRoom(groupId, (ResultCallback) null);
        state = State.living;
    }

    public void toggleAudio() {
        ChatStateService chatStateService = ChatStateService.getInstance();
        // The flag is flipped first and audio is muted as the inverse of its new value: a
        // microphone that was off becomes on and setAudioMuted(false) is called.
        chatStateService.setMicrophoneOn(!chatStateService.isMicrophoneOn());
        ProxyFactory.getInstance().getMediaController().setAudioMuted(!chatStateService.isMicrophoneOn());
    }

    public void reportSwitchCamera(Context context) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Uses the same userid and groupid keys as reportUsePhoto; only the event name differs.
        map.put("userid", mediaUser.getUid());
        map.put("groupid", groupId);
        AnalyticsTracker.report(context, "Switch_Camera", map);
    }

    public void reportUsePhoto(Context context) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userid", mediaUser.getUid());
        map.put("groupid", groupId);
        AnalyticsTracker.report(context, "Use_Photo", map);
    }

    public io.reactivex.Observable<Boolean> checkVideoPermission() {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                ResultCallback<Integer> callback = new ResultCallback<Integer>() {

                    @Override
                    public void onSuccess(Integer integer) {
                        // Result 0 is a grant and emits true; 3 or 32820 map to video_no_power;
                        // any other value, and any transport failure, maps to unknown.
                        if (integer == 0) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else if (integer == 3
                                || integer == 32820) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new LiveException(LiveException.Error.video_no_power));
                            }
                        } else if (!emitter.isDisposed()) {
                            emitter.onError(new LiveException(LiveException.Error.unknown));
                        }
                    }

                    @Override
                    public void onFailure(Integer errorCode, String desc) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new LiveException(LiveException.Error.unknown));
                        }
                    }
                };
                ProxyFactory.getInstance().getRoomService().checkVideoPermission(groupId, callback);
            }
        }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // 只有上网络成功才算进入直播状态
                state = State.living;
            }
        });
    }

    public io.reactivex.Observable<Boolean> checkStartConditions(String theme, String title, long broadcast) {
        // concatArray subscribes to each check only after the previous one completes, and the
        // first error stops the rest, so a full pass emits five true values; the start request is
        // sent before usable time and video mode are checked, so an error from those two can
        // arrive after the server has already accepted the start.
        return io.reactivex.Observable.concatArray(new ObservableSource[]{checkGroupAndUser(groupId, theme),
                modifyLiveInfo(mediaUser.getUid(), theme),
                requestStartLive(groupId, theme, title, broadcast),
                checkUsableTime(groupId),
                checkVideoSupport(groupId)});
    }


    /**
     * Passes the account token and the current uid from UserManager; a non-empty list is emitted
     * and completes, while a null or empty list becomes an unknown error.
     */
    public io.reactivex.Observable<List<GroupDefaultProgramListVo.DataBean>> fetchDefaultPrograms(final long targetId) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<List<GroupDefaultProgramListVo.DataBean>>() {

            @Override
            public void subscribe(@NonNull final ObservableEmitter<List<GroupDefaultProgramListVo.DataBean>> emitter) throws Exception {
                ResultCallback<List<GroupDefaultProgramListVo.DataBean>> callback = new ResultCallback<List<GroupDefaultProgramListVo.DataBean>>() {
                    @Override
                    public void onSuccess(List<GroupDefaultProgramListVo.DataBean> list) {
                        if (list != null && list.size() > 0) {
                            emitter.onNext(list);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()) {
                            emitter.onError(new LiveException(LiveException.Error.unknown));
                        }
                    }

                    @Override
                    public void onFailure(Integer errorCode, String desc) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new LiveException(LiveException.Error.unknown));
                        }
                    }
                };
                ProxyFactory.getInstance().getContentProxy().getGroupDefaultProgramList(AccountDataManager.getInstance().getAccountToken(),
                        targetId, UserManager.getInstance().getCurrentUid(), callback);
            }
        });
    }

    private io.reactivex.Observable<Boolean> checkVideoSupport(final int targetId) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                // Answered synchronously from the room service, with no callback; a group not in
                // video mode fails with video_not_support.
                boolean video_mode = ProxyFactory.getInstance().getRoomService().isVideoMode(targetId);

                if (video_mode) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new LiveException(LiveException.Error.video_not_support));
                }
            }
        });
    }

    private io.reactivex.Observable<Boolean> checkUsableTime(final int targetId) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                ResultCallback<TGroupVideoUsableTimeVo> callback = new ResultCallback<TGroupVideoUsableTimeVo>() {

                    @Override
                    public void onSuccess(TGroupVideoUsableTimeVo vo) {
                        // The check is strict: with 30 available and 30 used it fails with
                        // no_usable_time, and with 29 used it passes.
                        boolean ret = vo.getUsedTime() < vo.getAvaliableTime();
                        if (ret) {
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else if (!emitter.isDisposed()) {
                            emitter.onError(new LiveException(LiveException.Error.no_usable_time));
                        }
                    }

                    @Override
                    public void onFailure(Integer errorCode, String desc) {
                        if (!emitter.isDisposed()) {
                            // On failure, code 3 maps to video_no_power, the same error
                            // checkVideoPermission gives for that code; any other code maps to
                            // unknown.
                            if (errorCode == 3) {
                                emitter.onError(new LiveException(LiveException.Error.video_no_power));
                            } else {
                                emitter.onError(new LiveException(LiveException.Error.unknown));
                            }
                        }
                    }
                };
                ProxyFactory.getInstance().getRoomService().queryUsableTime(targetId, callback);
            }
        });
    }

    private io.reactivex.Observable<Boolean> checkGroupAndUser(final int targetId, final String theme) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                // An empty or null theme fails before either support query runs.
                if (TextUtils.isEmpty(theme)) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new LiveException(LiveException.Error.theme_empty));
                    }
                    return;
                }
                boolean groupOk = ProxyFactory.getInstance().getRoomService().isLiveSupported(targetId);
                boolean userOk = GroupServiceImpl.INSTANCE.hasPower(Long.valueOf(targetId), 29);

                // Group support is checked before user power, so when both fail only
                // group_not_support is reported.
                if (!groupOk) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new LiveException(LiveException.Error.group_not_support));
                    }
                    return;
                }
                if (!userOk) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new LiveException(LiveException.Error.user_not_support));
                    }
                    return;
                }
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    private io.reactivex.Observable<Boolean> requestStartLive(final int targetId, final String theme, final String title, final long broadcatorId) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                ResultCallback<ListSelection> callback = new ResultCallback<ListSelection>() {
                    @Override
                    public void onSuccess(ListSelection selection) {
                        if (selection == null) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new LiveException(LiveException.Error.unknown));
                            }
                        } else if (selection.getCode() == 0) {
                            // On code 0 the room service is told the live started, using the
                            // groupId field; checkStartConditions passes that same value as
                            // targetId, so both refer to one group.
                            ProxyFactory.getInstance().getRoomService().notifyLiveStarted(groupId, null);
                            emitter.onNext(true);
                            emitter.onComplete();
                        } else if (selection.getCode() == 32816) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new LiveException(LiveException.Error.already_teaching));
                            }
                        } else if (selection.getCode() == 3) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new LiveException(LiveException.Error.live_no_power));
                            }
                        } else if (selection.getCode() == 32890 ||
                                selection.getCode() == 32889) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new LiveException(LiveException.Error.another_live));
                            }
                        } else if (selection.getCode() == 32883) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new LiveException(LiveException.Error.need_authorized));
                            }
                        } else if (selection.getCode() == 32912) {
                            if (!emitter.isDisposed()) {
                                // The restrict_live and cant_start_mobile_mv_live errors carry the
                                // server's JSON so the caller can read its details; the other
                                // codes carry only the error type.
                                LiveException e = new LiveException(LiveException.Error.restrict_live);
                                e.setJson(selection.getJson());
                                emitter.onError(e);
                            }
                        } else if (selection.getCode() == 32932) {
                            if (!emitter.isDisposed()) {
                                LiveException e = new LiveException(LiveException.Error.cant_start_mobile_mv_live);
                                e.setJson(selection.getJson());
                                emitter.onError(e);
                            }
                        } else if (!emitter.isDisposed()) {
                            emitter.onError(new LiveException(LiveException.Error.unknown));
                        }
                    }

                    @Override
                    public void onFailure(Integer errorCode, String desc) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new LiveException(LiveException.Error.unknown));
                        }
                    }
                };
                // The request body holds the theme, title and broadcaster id exactly as passed in,
                // without local checks; the theme was checked for emptiness earlier in the chain.
                TGroupStartLiveVo startLiveVo = new TGroupStartLiveVo(theme, title, broadcatorId);

                ProxyFactory.getInstance().getRoomService().startLive(targetId, (startLiveVo), callback);
            }
        });
    }

    private io.reactivex.Observable<Boolean> modifyLiveInfo(final int groupId, final String liveInfo) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull final ObservableEmitter<Boolean> emitter) throws Exception {
                ResultCallback<Integer> callback = new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer num) {
                        // Any success passes, whatever number comes back.
                        emitter.onNext(true);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailure(Integer ret, String desc) {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // Failure codes map as follows: -200 to not_network, -10002 to time_out, 1
                        // to has_sensitive, 4 to has_official_reserve; any other code, for example
                        // 7, becomes unknown_scope with setNumber(7) so the raw code is kept.
                        if (ret == -200) {
                            emitter.onError(new LiveException(LiveException.Error.not_network));
                        } else if (ret == -10002) {
                            emitter.onError(new LiveException(LiveException.Error.time_out));
                        } else if (ret == 1) {
                            emitter.onError(new LiveException(LiveException.Error.has_sensitive));
                        } else if (ret == 4) {
                            emitter.onError(new LiveException(LiveException.Error.has_official_reserve));
                        } else {
                            LiveException e = new LiveException(LiveException.Error.unknown_scope);
                            e.setNumber(ret);
                            emitter.onError(e);
                        }
                    }
                };
                ProxyFactory.getInstance().getLegalityProxy().checkLegality(groupId, liveInfo,
                        PacketLegality.BussinessType.BUSSINESS_TYPE_MODIFY_LIVE_INFO, callback);
            }
        });
    }

    /**
     * Four states: startPreview and enterPreview set preview, enterCountdown sets countdown,
     * checkVideoPermission on completion and closeLiveRoom set living, and reset and stopLive
     * return to idle.
     */
    public enum State {
        idle,
        preview,
        countdown,
        living
    }
}
