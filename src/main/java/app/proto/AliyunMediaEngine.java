/*
 * Wraps the Aliyun RTC SDK behind the MediaEngine interface, so many interface methods run under
 * names unrelated to what they do. The flow runs from init, which builds the engine and its
 * callbacks, to addStateListener, which joins the channel, to the role and publish methods, and
 * finally to isReady, which leaves the channel, and release. SDK callbacks report back into shared
 * fields: volumeMap holds scaled per-user volumes, remoteCanvases holds remote render targets, and
 * pendingCallback holds work to run once a role change is confirmed. A lock and condition let
 * isReady wait for the leave result, which arrives on the SDK callback.
 */
package app.proto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.device.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.sdk.SophonSurfaceView;

public class AliyunMediaEngine implements MediaEngine {
    private final String tag = "c.h.medialibrary.Aliyun";
    private AliRtcEngine rtcEngine = null;
    /**
     * Stays null until ensureMaps creates it, and the volume observer records nothing before then;
     * it maps a user id to a volume from 0 to 10.
     */
    private Map<Integer, Integer> volumeMap = null;
    /**
     * Holds remote canvases keyed by user id so onSubscribeChangedNotify can reapply them;
     * clearRemoteCanvases sets it to null, and setRemoteView or ensureMaps recreate it.
     */
    private Map<Integer, AliRtcEngine.AliVideoCanvas> remoteCanvases = new ConcurrentHashMap<>();
    private int localUid;
    /**
     * Milliseconds from the join request in addStateListener to the join result, reported to the
     * listener.
     */
    private int joinElapsed = 0;
    private boolean logEnabled = true;
    private MediaEventListener eventListener;
    private AliyunEventListener rtcEventHandler;
    private RtcNotifyHandler notifyHandler;
    private String channelName;
    /**
     * Set when addStateListener asks to join and reset when the join result arrives, so
     * joinElapsed always measures the latest attempt.
     */
    private long joinStartTime = 0L;
    private AudioManager audioManager;
    private VolumeChangeReceiver volumeReceiver;
    /**
     * The voice-call volume level last acted on; -1 means no level has been seen, so the first
     * level above 1 still counts as rising.
     */
    private int lastVolumeLevel = -1;
    /**
     * The role last requested by the start/stop methods; onUnpublishResult reads it to decide
     * whether to drop back to the live (audience) client role.
     */
    private int clientRole = CLIENT_ROLE_AUDIENCE;
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Signalled by clearRemoteCanvases when the leave result arrives, waking isReady.
     */
    private Condition leftCondition = lock.newCondition();
    private Context context;
    /**
     * Only one callback is kept; each changeRoleThen call overwrites it, and nothing clears it, so
     * every later interactive or live role notification runs it again.
     */
    private Callback2 pendingCallback;

    /**
     * 设置事件回调
     */
    @Override
    public void setEventListener(MediaEventListener listener) {
        // Before init, the field alone is set and the handlers pick it up when they are built;
        // after init, the listener is also pushed into both handlers so their callbacks reach the
        // new listener.
        this.eventListener = listener;
        if (null != notifyHandler) {
            notifyHandler.listener = listener;
        }
        if (null != rtcEventHandler) {
            rtcEventHandler.listener = eventListener;
        }
        if (logEnabled) {
            Log.d(tag, "setEventListener");
        }
    }

    /**
     * 初始化设备
     */
    @Override
    public boolean init(EngineConfig initConfig, Context context) {
        // 初始化SDK入口
        rtcEngine = AliRtcEngine
                .getInstance(context);
        // 关闭该功能代表上行纯音频和视频共用通道，打开该功能代表纯音频单独上行一路纯音频通道
        rtcEngine.configLocalSimulcast(false, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera); // 关闭音视频分离
        // 设置频道模式为互动模式
        rtcEngine.setChannelProfile(AliRtcEngine.AliRTCSDK_Channel_Profile.AliRTCSDK_Interactive_live);
        //不自动推流，自动订阅
        rtcEngine.setAutoPublishSubscribe(false, true);

        // The local uid comes from videoProfile and the log switch from autoSubscribe; joinChannel
        // and the local/remote check in setRemoteView both use localUid.
        localUid = initConfig.videoProfile;
        this.logEnabled = initConfig.autoSubscribe;

        if (logEnabled) {
            Log.d(tag, "init aliyun engine with engine:" + rtcEngine + " | engine version: " + rtcEngine.getSdkVersion());
        }

        // 监听其他用户音频相关信息，一段时间间隔回调一次
        rtcEngine.registerAudioVolumeObserver(new AliRtcEngine.AliRtcAudioVolumeObserver() {
            @Override
            public void onAudioVolume(List<AliRtcEngine.AliRtcAudioVolume> list, int totalVolume) {
                // totalVolume only sizes the list; one slot is added per reported user, and the
                // listener receives the list built so far on each pass.
                List<MediaEventListener.StreamSlot> slotList = new ArrayList<>(totalVolume);
                for (AliRtcEngine.AliRtcAudioVolume slot : list) {
                    // User ids must be decimal integers or parseInt throws; the stored volume is
                    // scaled with integer maths, e.g. 200 * 10 / 255 = 7 and 255 gives 10.
                    slotList.add(new MediaEventListener.StreamSlot(Integer.parseInt(slot.mUserId), slot.mVolume));

                    // 用于音量显示定期刷新
                    if (volumeMap != null)
                        volumeMap.put(Integer.parseInt(slot.mUserId), slot.mVolume * 10 / 255);

                    if (eventListener != null) {
                        eventListener.onStreamsUpdated(slotList, totalVolume);
                    }
                }
            }
        });

        // 创建自己的回调实例
        rtcEventHandler = new AliyunEventListener(eventListener, logEnabled) {

            // lastQualityTime and qualityWindowStart throttle network-quality reports and start at
            // zero, so the first report always passes.
            private long lastQualityTime = 0;
            private long qualityWindowStart = 0;

            @Override
            public void onJoinChannelResult(int result) {
                super.onJoinChannelResult(result);
                long elapsedTime = System.currentTimeMillis();
                // Elapsed time is measured against the start time set by addStateListener, e.g. a
                // request at 1000 ms and a result at 1850 ms give 850.
                joinElapsed = (int) (elapsedTime - joinStartTime);
                joinStartTime = System.currentTimeMillis();
                if (listener != null) {
                    if (result == 0) {
                        listener.onJoinChannel(channelName, localUid, joinElapsed);
                    }
                    // The log line is sent for both success and failure; onJoinChannel is sent
                    // only when result is 0.
                    listener.onLog(1, "onJoinChannelResult result:" + result + " channel:" + channelName + " uid:" + localUid + " elapsed:" + joinElapsed);
                }
                if (logEnabled) {
                    Log.d(tag, " join channel " + (result == 0 ? "success" : "failed result:" + result) + " channel:" + channelName + " uid:" + localUid + "，elapsed：" + joinElapsed);
                }
            }

            @Override
            public void onNetworkQualityChanged(String s, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality1) {
                super.onNetworkQualityChanged(s, aliRtcNetworkQuality, aliRtcNetworkQuality1);

                if (listener != null) {
                    long millis = System.currentTimeMillis();
                    // Differences are truncated to whole seconds and must exceed 200, so a report
                    // 100 s after the last forwarded one is dropped while one 201 s later is
                    // forwarded.
                    if (TimeUnit.MILLISECONDS.toSeconds(millis - qualityWindowStart) > 200) {
                        lastQualityTime = millis;
                        qualityWindowStart = millis;
                        // An empty user id denotes the local user and is reported under localUid;
                        // other ids must parse as integers.
                        if (StringUtils.isEmpty(s)) {
                            listener.onVideoSizeChanged(localUid, aliRtcNetworkQuality.getValue(), aliRtcNetworkQuality1.getValue());
                        } else {
                            listener.onVideoSizeChanged(Integer.parseInt(s), aliRtcNetworkQuality.getValue(), aliRtcNetworkQuality1.getValue());
                        }
                    }
                }
            }

            @Override
            public void onLeaveChannelResult(int result) {
                super.onLeaveChannelResult(result);
                // Clearing the canvases also signals leftCondition, which releases the wait in
                // isReady.
                clearRemoteCanvases();
            }

            @Override
            public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
                super.onSubscribeChangedNotify(uid, audioTrack, videoTrack);

                // 取出该用户的SurfaceView render
                AliRtcEngine.AliVideoCanvas render = null;
                if (null != remoteCanvases) {
                    // The map can be null after a leave; the uid must parse as an integer to look
                    // up the stored canvas.
                    render = remoteCanvases.get(Integer.parseInt(uid));
                }
                if (render != null) {

                    render.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeFill;//尽可能填充满状态
                    // Reapplying the stored canvas with fill mode keeps the remote view bound
                    // after the subscription changes.
                    rtcEngine.setRemoteViewConfig(render,
                            String.valueOf(uid), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
                    Log.i(tag, "onSubscribeResult，uid=" + uid + "canvas=" + render);
                } else {
                    Log.i(tag, "onSubscribeResult，uid=" + uid + ",canvas is null");
                }
            }

            @Override
            public void onUpdateRoleNotify(AliRtcEngine.AliRTCSDK_Client_Role oldRole,
                                           AliRtcEngine.AliRTCSDK_Client_Role newRole) {
                super.onUpdateRoleNotify(oldRole, newRole);
                if (logEnabled) {
                    Log.i(tag, "onUpdateRoleNotify oldRole = " + oldRole + ", newRole = " + newRole);
                }
                // Only interactive or live roles trigger the stored callback; for a broadcaster
                // request this runs after setClientRole(Interactive) is confirmed, and for an
                // audience request after onUnpublishResult has set the live role.
                if (newRole == AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_Interactive || newRole == AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_live) {
                    if (pendingCallback != null) {
                        pendingCallback.invoke();
                    }
                } else {
                    if (logEnabled) {
                        Log.w(tag, "onUpdateRoleNotify newRole is error, newRole = " + newRole);
                    }
                }
            }

            @Override
            public void onPublishResult(int result, String description) {
                super.onPublishResult(result, description);
                if (logEnabled){
                    Log.i(tag, "rtcEngine 观众切主播 " + (result == 0 ? "success" : "false"));
                }
            }

            @Override
            public void onUnpublishResult(int result) {
                super.onUnpublishResult(result);
                if (logEnabled){
                    Log.i(tag, "rtcEngine 主播切观众 " + (result == 0 ? "success" : "false"));
                }
                // A successful unpublish while the requested role is audience sets the live role;
                // the resulting role notification then runs pendingCallback.
                if (result == 0){
                    // 停止推流后切回观众
                    if (clientRole == CLIENT_ROLE_AUDIENCE){
                        int ret = rtcEngine.setClientRole(AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_live);
                        if (logEnabled){
                            Log.i(tag, "rtcEngine.setClientRole : ret = " + ret);
                        }
                    }
                }
            }
        };

        // 注册回调
        rtcEngine.setRtcEngineEventListener(rtcEventHandler);

        // Built with the listener at init time; setEventListener replaces it later.
        notifyHandler = new RtcNotifyHandler(eventListener) {
            @Override
            public void onRemoteTrackAvailableNotify(String uid,
                                                     AliRtcEngine.AliRtcAudioTrack audioTrack,
                                                     AliRtcEngine.AliRtcVideoTrack videoTrack) {
                super.onRemoteTrackAvailableNotify(uid, audioTrack, videoTrack);
                Log.i(tag, "onRemoteTrackAvailableNotify，uid=" + uid);
                //涉及到从静音切非静音，此回调里需要重置一下此对端的mute属性，
                // 否则当前是静音模式的话，仍然听不见
                int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                // Level 1 of the voice-call stream acts as silent: the new remote track is muted,
                // above 1 it is unmuted, and 0 leaves it as is, matching what VolumeChangeReceiver
                // applies to known users.
                if (curVolume == 1) {
                    rtcEngine.muteRemoteAudioPlaying(uid, true);
                } else if (curVolume > 1) {
                    rtcEngine.muteRemoteAudioPlaying(uid, false);
                }
            }
        };

        rtcEngine.setRtcEngineNotify(notifyHandler);

        // 监听通话音量控制播放远端静音
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Voice-call volume changes are watched so remote audio can be muted or unmuted as a
        // whole; release unregisters this receiver using the context saved below.
        volumeReceiver = new VolumeChangeReceiver();
        IntentFilter volumeFilter = new IntentFilter();
        volumeFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        context.registerReceiver(volumeReceiver, volumeFilter);
        this.context = context;
        return true;
    }

    /**
     * 通过频道加入
     */
    @Override
    public boolean addStateListener(ChannelMediaInfo info) {
        // Joins the channel; the start time feeds joinElapsed in onJoinChannelResult, and init
        // must have run first because rtcEngine is used without a null check.
        joinStartTime = System.currentTimeMillis();
        channelName = info.getTitle();
        // Fields of ChannelMediaInfo carry the auth data: summary is the app id, source the nonce,
        // url the user id, tags the GSLB value, path the token, and title both the channel and the
        // conference id.
        AliRtcAuthInfo userInfo = new AliRtcAuthInfo();
        userInfo.setAppid(info.getSummary());
        userInfo.setNonce(info.getSource());
        userInfo.setTimestamp(info.getTimestamp());
        userInfo.setUserId(info.getUrl());
        userInfo.setGslb(info.getTags());
        userInfo.setToken(info.getPath());
        userInfo.setConferenceId(info.getTitle());

        rtcEngine.enableSpeakerphone(true);
        // The join request uses localUid rather than the user id in the auth info; the outcome
        // arrives later in onJoinChannelResult.
        rtcEngine.joinChannel(userInfo, String.valueOf(localUid));
        return true;
    }

    /**
     * 离开频道，最多等待3秒离开结果
     */
    @Override
    public boolean isReady() {
        // Leaves the channel and blocks the caller until the leave result signals leftCondition or
        // 3 seconds pass.
        boolean result = false;
        if (rtcEngine == null) {
            return result;
        }
        try {
            // Holding the lock before leaveChannel means the callback's clearRemoteCanvases cannot
            // signal until await has released the lock, so the signal cannot be missed.
            lock.lock();
            rtcEngine.leaveChannel();
            // A timeout still returns true; only an interrupt while waiting gives false.
            result = true;//默认结果是成功的
            leftCondition.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            result = false;
        } finally {
            lock.unlock();
        }
        if (logEnabled) {
            Log.d(tag, "leaveChannel ret:" + result);
        }
        reportEvent("leaveChannel ret:" + result);
        return result;
    }

    /**
     * These role codes are used by isStreamActive and clientRole.
     */
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    /**
     * 切换角色
     *
     * @param mode 1主播，2观众
     */
    @Override
    public boolean isStreamActive(int mode) {
        // Switches role: mode 1 requests the interactive SDK role, mode 2 turns every local
        // publish off and publishes that state; any other mode does nothing, and all modes return
        // true.
        if (null == rtcEngine){
            return false;
        }
        if (mode == CLIENT_ROLE_BROADCASTER) {
            if (logEnabled){
                Log.d(tag, "changeRole 观众切主播 setClientRole" );
            }
            int ret = rtcEngine.setClientRole(AliRtcEngine.AliRTCSDK_Client_Role.AliRTCSDK_Interactive);
            if (logEnabled){
                Log.i(tag, "rtcEngine.setClientRole : ret = " + ret);
            }
        } else if (mode == CLIENT_ROLE_AUDIENCE) {
            // Audio, camera and screen publishing are all disabled before publish so the call
            // stops every outgoing stream; a successful onUnpublishResult then completes the
            // audience switch.
            rtcEngine.configLocalAudioPublish(false);
            rtcEngine.configLocalCameraPublish(false);
            rtcEngine.configLocalScreenPublish(false);
            if (logEnabled){
                Log.d(tag, "changeRole 主播切观众" + " rtcEngine.getCurrentClientRole() publish之前:" + rtcEngine.getCurrentClientRole());
            }
            rtcEngine.publish(); // 关闭所有推流
        }

        if (logEnabled) {
            Log.d(tag, "change role [1 CLIENT_ROLE_BROADCASTER, 2 CLIENT_ROLE_AUDIENCE]:" + mode + " ret:");
        }
        reportEvent("change role [1 CLIENT_ROLE_BROADCASTER, 2 CLIENT_ROLE_AUDIENCE]:" + mode + " ret:");
        return true;
    }

    /**
     * 设置本地音频推流开关
     *
     * @param mute 打开静音或关闭静音
     */
    @Override
    public boolean setMicMuted(boolean mute) {
        // Returns true whenever the engine exists, whether or not anything changed.
        boolean result = false;
        if (rtcEngine == null) {
            return result;
        }
        result = true;
        // Equality means the current publish state is the opposite of what is wanted, e.g.
        // mute=true while audio publishing is on, so publishing is turned off; if it already
        // matches, nothing is sent.
        if (rtcEngine.isLocalAudioPublishEnabled() == mute) {
            rtcEngine.configLocalAudioPublish(!mute);
            rtcEngine.publish();
            if (logEnabled) {
                Log.d(tag, "muteLocalAudioStream mute:" + !mute);
            }
            reportEvent("muteLocalAudioStream mute:" + !mute);
        }

        return true;
    }

    /**
     * 设置本地视频推流开关
     *
     * @param mute 打开静音或关闭静音
     */
    @Override
    public boolean setVideoState(boolean mute, int mode) {
        // Same toggle rule as setMicMuted but for the camera; mode is not read, and the log line
        // is written even when nothing changed.
        boolean result = false;
        if (rtcEngine == null) {
            return result;
        }
        result = true;

        if (rtcEngine.isLocalCameraPublishEnabled() == mute) {
            rtcEngine.configLocalCameraPublish(!mute);
            rtcEngine.publish();
        }

        if (logEnabled) {
            Log.d(tag, "muteLocalVideoStream uid:" + localUid + " | mute:" + mute);
        }
        reportEvent("muteLocalVideoStream uid:" + localUid + "mute:" + mute);
        return true;
    }

    /**
     * Stores the work to run after the role change, then starts the change; the work runs later
     * from onUpdateRoleNotify, not here.
     */
    private boolean changeRoleThen(int newRole, Callback2 succ) {
        this.pendingCallback = succ;
        isStreamActive(newRole);
        return true;
    }

    @Override
    public boolean addPendingCallback(Callback2 done) {
        // Starts audio: becomes broadcaster, then once the interactive role is confirmed enables
        // audio publishing, publishes, and calls done.
        clientRole = CLIENT_ROLE_BROADCASTER;
        if (logEnabled) {
            Log.d(tag, "startLocalAudio newRole:" + clientRole);
        }

        changeRoleThen(clientRole, new Callback2() {
            @Override
            public void invoke() {
                rtcEngine.configLocalAudioPublish(true);
                rtcEngine.publish();
                if (null != done) {
                    done.invoke();
                }
            }
        });
        return true;
    }

    @Override
    public boolean removePendingCallback(Callback2 succ) {
        // Stops audio: becomes audience; after the unpublish and live role steps, audio publishing
        // is disabled, published, and succ is called.
        clientRole = CLIENT_ROLE_AUDIENCE;
        if (logEnabled) {
            Log.d(tag, "stopLocalAudio newRole:" + clientRole);
        }

        changeRoleThen(clientRole, new Callback2() {
            @Override
            public void invoke() {
                rtcEngine.configLocalAudioPublish(false);
                rtcEngine.publish();
                if (null != succ) {
                    succ.invoke();
                }
            }
        });

        return true;
    }

    @Override
    public boolean addCallback(Callback2 done) {
        // Starts video: same as addPendingCallback but enables camera publishing instead of audio.
        clientRole = CLIENT_ROLE_BROADCASTER;
        if (logEnabled) {
            Log.d(tag, "startLocalVideo newRole:" + clientRole);
        }

        changeRoleThen(clientRole, new Callback2() {
            @Override
            public void invoke() {
                rtcEngine.configLocalCameraPublish(true);
                rtcEngine.publish();
                if (null != done) {
                    done.invoke();
                }
            }
        });
        return true;
    }

    @Override
    public boolean removeCallback(Callback2 succ) {
        // Unlike the other start/stop methods, this changes no role and runs succ at once;
        // clientRole is only logged, and rtcEngine must be set.
        if (logEnabled) {
            Log.d(tag, "stopLocalVideo newRole:" + clientRole);
        }
        rtcEngine.configLocalCameraPublish(false);
        rtcEngine.publish();
        if (null != succ) {
            succ.invoke();
        }
        return true;
    }

    @Override
    public boolean hasCallback(Callback2 done) {
        // Becomes broadcaster and, once confirmed, enables both audio and camera publishing in one
        // publish call.
        clientRole = CLIENT_ROLE_BROADCASTER;
        if (logEnabled) {
            Log.d(tag, "stopLocalVideoTotally newRole:" + clientRole);
        }

        changeRoleThen(clientRole, new Callback2() {
            @Override
            public void invoke() {
                rtcEngine.configLocalAudioPublish(true);
                rtcEngine.configLocalCameraPublish(true);
                rtcEngine.publish();

                if (null != done) {
                    done.invoke();
                }
            }
        });
        return true;
    }

    @Override
    public boolean cancelCallback(Callback2 succ) {
        // Becomes audience and, once the live role is confirmed, disables audio and camera
        // publishing before calling succ.
        clientRole = CLIENT_ROLE_AUDIENCE;
        if (logEnabled) {
            Log.d(tag, "stopLocalVideoTotally newRole:" + clientRole);
        }

        changeRoleThen(clientRole, new Callback2() {
            @Override
            public void invoke() {
                rtcEngine.configLocalAudioPublish(false);
                rtcEngine.configLocalCameraPublish(false);
                rtcEngine.publish();

                if (null != succ) {
                    succ.invoke();
                }
            }
        });
        return true;
    }

    /**
     * 本地播放远端音频流
     *
     * @param uid -1-全部用户 其他-某个用户音频
     * @param mute
     */
    @Override
    public boolean muteRemoteAudio(int uid, boolean mute) {
        // A uid of -1 applies to every remote user; the result is true only when the SDK returns
        // 0.
        boolean result = false;
        if (rtcEngine == null) {
            return result;
        }

        if (uid == -1) {
            result = rtcEngine.muteAllRemoteAudioPlaying(mute) == 0;
        } else {
            result = rtcEngine.muteRemoteAudioPlaying(String.valueOf(uid), mute) == 0;
        }
        if (logEnabled) {
            Log.d(tag, "muteRemoteAudioStream uid:" + uid + " mute:" + mute + " ret:" + result);
        }
        return result;
    }

    @Override
    public boolean updateStream(int uid, boolean mute, int mode) {
        // Returns true whenever the engine exists, regardless of the SDK results.
        boolean result = false;
        if (null == rtcEngine) {
            return result;
        }
        result = true;
        // A uid of -1 switches rendering for all remote video; otherwise the user's camera track
        // is configured (mode 0 sets the second flag) and subscribed, with !mute turning the track
        // on.
        if (uid == -1) {
            rtcEngine.muteAllRemoteVideoRendering(mute);
        } else {
            // 配置某个用户视频流
            rtcEngine.configRemoteCameraTrack(String.valueOf(uid), mode == 0, !mute);
            // 订阅某个用户视频流
            rtcEngine.subscribe(String.valueOf(uid));
        }

        reportEvent("muteRemoteVideoStream mute:" + !mute + "uid:" + uid);
        return result;
    }



    @Override
    public boolean setVideoEnabled(boolean mute) {
        // Mutes or unmutes the local microphone; true only when the SDK returns 0.
        boolean result = false;
        if (rtcEngine == null) {
            return result;
        }
        result = rtcEngine.muteLocalMic(mute) == 0;
        if (logEnabled) {
            Log.d(tag, "muteMicroPhone mute:" + mute + " ret:" + result);
        }
        reportEvent("muteMicroPhone mute:" + mute + " ret:" + result);
        return result;
    }

    /**
     * 创建视频窗口
     */
    @Override
    public View createView(Context context) {
        // The view is placed on top and as a media overlay so it shows above other surfaces;
        // result is always true.
        boolean result = true;
        SophonSurfaceView surfaceView = new SophonSurfaceView(context);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        reportEvent("createRenderView ret:" + result);
        if (logEnabled) {
            Log.d(tag, "createRenderView" + surfaceView);
        }
        return surfaceView;
    }

    /**
     * 渲染视频到视图
     *
     * @param view  必须是SophonSurfaceView
     * @param stream_id 指定绑定的用户id，与本地uid相同时为本地
     */
    @Override
    public boolean setRemoteView(View view, int stream_id, int mode) {
        // The view must be a SophonSurfaceView or the cast throws; it also must not be null, since
        // the log reads its size.
        if (rtcEngine == null) {
            return false;
        }
        AliRtcEngine.AliVideoCanvas videoCanvas;

        videoCanvas = new AliRtcEngine.AliVideoCanvas();
        videoCanvas.view = (SophonSurfaceView) view;
        // A stream id equal to localUid binds the local preview with clip mode and front-only
        // mirroring; any other id is treated as a remote user.
        if (localUid == stream_id) {
            videoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeClip;//尽可能填充满状态,超出视窗口大小部分就不显示了
            videoCanvas.mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;//此参数用于前置摄像头镜像，后置不受此参数影响
            rtcEngine.setLocalViewConfig(videoCanvas, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        } else {
            // 记录远端画布，订阅变化时重新设置
            if (null == remoteCanvases) {
                remoteCanvases = new ConcurrentHashMap<>();
            }
            // Stored so onSubscribeChangedNotify can reapply the canvas after a subscription
            // change; a second call for the same id replaces it.
            remoteCanvases.put(stream_id, videoCanvas);

            videoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeFill;//尽可能填充满状态
            rtcEngine.setRemoteViewConfig(videoCanvas, String.valueOf(stream_id), AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }

        if (logEnabled) {
            Log.d(tag, "bindRenderView uid:" + stream_id + " route:" + mode + " ret:" + true
                    + " videoCanvas.view=" + videoCanvas.view + "SurfaceWidth" + videoCanvas.view.getWidth() + "SurfaceHeight" + videoCanvas.view.getHeight());
        }
        reportEvent("bindRenderView uid:" + stream_id + "this.uid" + localUid + " route:" + mode + " ret:" + true);

        return true;
    }

    /**
     * 解绑视图，只记录日志
     *
     * @return 始终为true
     */
    @Override
    public boolean setRenderMode(int stream_id, int mode) {

        // Only logs and reports; nothing is unbound from the engine.
        if (logEnabled) {
            Log.d(tag, "unbindRenderView uid:" + stream_id + " route:" + mode + " ret:" + true);
        }
        reportEvent("unbindRenderView uid:" + stream_id + " route:" + mode + " ret:" + true);
        return true;
    }

    /**
     * 获取用户音量
     *
     * @param uid 本地uid对应音量表中的0
     * @return 音量，没有记录时为0
     */
    @Override
    public int getCurrentState(int uid) {
        // ensureMaps also starts volume recording on first use, so the first call usually returns
        // 0.
        ensureMaps();
        // The local user is looked up under key 0, e.g. uid 5 with localUid 5 reads the entry for
        // 0.
        int key = (uid == localUid) ? 0 : uid;
        Integer stateValue = volumeMap.get(key);
        if (stateValue == null) {
            return 0;
        } else {
            return stateValue;
        }
    }

    @Override
    public boolean isConnected() {
        // Switches the camera; rtcEngine is used without a null check, so this needs init first
        // and no release.
        boolean result = false;
        int ret = rtcEngine.switchCamera();
        result = ret == 0;
        if (logEnabled) {
            Log.d(tag, "switchCamera ret:" + result);
        }
        reportEvent("switchCamera:" + result);
        return result;
    }

    @Override
    public boolean isRunning() {
        // Selects the front camera (1) before starting the preview; true only when the SDK returns
        // 0.
        boolean result = false;
        if (rtcEngine == null) {
            return result;
        }

        //使用前置摄像头
        rtcEngine.setPreCameraType(1);//0 后置 1前置
        int ret = rtcEngine.startPreview();

        result = ret == 0;
        if (logEnabled) {
            Log.d(tag, "startPreview ret:" + result);
        }
        reportEvent("startPreview ret:" + result);
        return result;
    }

    @Override
    public boolean stopPreview() {
        boolean result = false;

        if (rtcEngine == null) {
            return result;
        }

        // enableLocalVideo only reports an event here; the preview is stopped by the next call.
        enableLocalVideo(false);

        int ret = rtcEngine.stopPreview();

        result = ret == 0;
        if (logEnabled) {
            Log.d(tag, "stopPreview ret:" + result);
        }
        reportEvent("stopPreview ret:" + result);

        return result;
    }

    @Override
    public boolean updateConfig(Map<String, Object> config) {
        // Returns false when the engine or config is missing.
        if (rtcEngine == null) {
            return false;
        }

        if (config == null) {
            return false;
        }

        for (String key : config.keySet()) {
            // The check is a substring test, so keys such as "video" or "config" also match; the
            // first matching key in the map's order decides the result.
            if (!"config_video".contains(key)) {
                continue;
            }
            // A matching key whose value is not a Map ends the loop and returns false.
            if (config.get(key) != null && config.get(key) instanceof Map) {
                return applyVideoProfile((Map<String, Object>) config.get(key));
            }
            break;
        }

        return false;
    }

    /**
     * 只作为版本号
     * @return 返回sdk版本号
     */
    @Override
    public String getChannelId() {
        // Returns the SDK version, not a channel id.
        return AliRtcEngine.getSdkVersion();
    }

    /**
     * Always false.
     */
    @Override public boolean isRemoteMuted(int stream_id) {
        return false;
    }

    /**
     * Always false.
     */
    @Override public boolean isStreamLocal(int stream_id) {
        return false;
    }

    /**
     * Does not join; joining goes through addStateListener.
     */
    @Override
    public boolean joinChannel(String channelName, String token, int uid) {
        return false;
    }

    /**
     * 释放设备
     */
    @Override
    public void release() {
        // Does nothing when the engine is already null, so calling it twice is harmless.
        if (rtcEngine != null) {
            rtcEngine.unRegisterAudioVolumeObserver();
            rtcEngine.enableSpeakerphone(false);
            rtcEngine.destroy();
            if (logEnabled) {
                Log.d(tag, "destroy media!!!");
            }
            reportEvent("destroy");
            // The receiver is unregistered only when a context was saved by init, and is then
            // nulled so it is not unregistered again.
            if (volumeReceiver != null) {
                if (context != null) {
                    Log.d(tag, "unregisterReceiver!!!");
                    context.unregisterReceiver(volumeReceiver);
                    volumeReceiver = null;
                }
            }

            // Resetting the level lets a later init treat the first volume above 1 as a rise.
            lastVolumeLevel = -1;
            rtcEngine = null;
        }
    }

    @Override
    public boolean setAudioEnabled(boolean enable) {
        // Makes no SDK call; returns true whenever the engine exists.
        boolean result = false;
        if (rtcEngine == null) {
            return result;
        }

        result = true;

        reportEvent("enableVideo :" + enable + " ret:" + result);

        return result;
    }

    /**
     * Sends events at level 1 to the listener; nothing happens when none is set.
     */
    private void reportEvent(String event) {
        if (eventListener != null) {
            eventListener.onLog(1, event);
        }
    }

    /**
     * Runs on the leave result, so it takes the lock to pair with the wait in isReady.
     */
    private void clearRemoteCanvases() {
        try {
            lock.lock();
            if (null != remoteCanvases) {
                remoteCanvases.clear();
                // Setting the map to null makes later lookups skip it until setRemoteView or
                // ensureMaps recreate it.
                remoteCanvases = null;
            }
            // signal wakes the one waiting isReady call, if any; with no waiter it has no effect.
            leftCondition.signal();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Creates the maps lazily; the volume map appears only on the first getCurrentState call.
     */
    private void ensureMaps() {
        if (null == volumeMap) {
            volumeMap = new ConcurrentHashMap<>();
            this.setVolumeIndication(true);
        }
        if (null == remoteCanvases) {
            remoteCanvases = new ConcurrentHashMap<>();
        }
    }

    /**
     * Passing true only checks for an engine; passing false clears and drops the volume map, which
     * must exist at that point.
     */
    public boolean setVolumeIndication(boolean active) {
        if (null == rtcEngine) {
            return false;
        }
        if (!active) {
            volumeMap.clear();
            volumeMap = null;
        }
        return true;
    }

    /**
     * Makes no SDK call and always returns false.
     */
    public boolean enableLocalVideo(boolean active) {
        if (null == rtcEngine) {
            return false;
        }
        reportEvent("enableLocalVideo :" + active + " ret:" + false);
        return false;
    }

    @Override
    public void setRole(int orientation) {
        // Accepts 1, 0, 8 and 4 as shown below; any other value leaves the orientation mode
        // unchanged.
        if (null == rtcEngine) {
            return;
        }



        if (orientation == 1) {
            //竖向
            rtcEngine.setDeviceOrientationMode(AliRtcEngine.AliRtcOrientationMode.AliRtcOrientationModePortrait);

        } else if (orientation == 0) {
            //右向左
            rtcEngine.setDeviceOrientationMode(AliRtcEngine.AliRtcOrientationMode.AliRtcOrientationModeLandscapeLeft);

        } else if (orientation == 8) {
            //左向右
            rtcEngine.setDeviceOrientationMode(AliRtcEngine.AliRtcOrientationMode.AliRtcOrientationModeLandscapeRight);

        } else if (orientation == 4) {
            //自动
            rtcEngine.setDeviceOrientationMode(AliRtcEngine.AliRtcOrientationMode.AliRtcOrientationModeAuto);
        }
    }

    /**
     * Missing keys stay at -1; present values must be boxed Integers, since they are cast
     * directly.
     */
    private boolean applyVideoProfile(Map<String, Object> config) {
        if (config == null) {
            return false;
        }

        int width = -1;
        int height = -1;
        int bitrate = -1;
        int frameRate = -1;

        if (config.containsKey("config_video_width")) {
            width = (int) config.get("config_video_width");
        }

        if (config.containsKey("config_video_height")) {
            height = (int) config.get("config_video_height");
        }

        if (config.containsKey("config_video_bit_rate")) {
            bitrate = (int) config.get("config_video_bit_rate");
        }

        if (config.containsKey("config_video_frame_rate")) {
            frameRate = (int) config.get("config_video_frame_rate");
        }

        List<VideoCodecConfig> codecConfigs = getVideoCodecTable();
        // The finder picks the table row nearest the requested values, with the 640x480 row as its
        // fallback.
        NearestCellFinder finder = new NearestCellFinder(codecConfigs, defaultVideoCodec());
        VideoCodecConfig config1 = finder.findNearest(width, height, bitrate, frameRate);
        if (config1 != null) {
            reportEvent("getMatchedCodecConfig ret:" + config1.toString());

            AliRtcEngine.AliRtcVideoProfile videoProfile = AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_180_240P_15;
            // Codec ids map to SDK profiles, e.g. 55 selects 720x960 at 30 fps; an unknown id
            // falls back to 480x640 at 15 fps.
            if (config1.getVideoProfile() == 13) {
                videoProfile = AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_180_240P_15;
            } else if (config1.getVideoProfile() == 20) {
                videoProfile = AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_240_320P_15;
            } else if (config1.getVideoProfile() == 40) {
                videoProfile = AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_480_640P_15;
            } else if (config1.getVideoProfile() == 54) {
                videoProfile = AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_15;
            } else if (config1.getVideoProfile() == 55) {
                videoProfile = AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_720_960P_30;
            } else {
                videoProfile = AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_480_640P_15;
            }

            // Width and height swapping is switched on before the profile is applied to the camera
            // track.
            rtcEngine.setVideoSwapWidthAndHeight(true,AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);//开启宽高转换并设置参数
            rtcEngine.setVideoProfile(videoProfile, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);

            reportEvent("setVideoProfile ret:");
            return true;
        }
        return false;
    }

    private List<VideoCodecConfig> getVideoCodecTable() {

        // Each row's last number is one of the ids the profile switch in applyVideoProfile tests.
        List<VideoCodecConfig> codecConfigs = new ArrayList<>();

        codecConfigs.add(new VideoCodecConfig(240, 180, 120, 15, 13));
        codecConfigs.add(new VideoCodecConfig(320, 240, 200, 15, 20));
        codecConfigs.add(new VideoCodecConfig(640, 480, 500, 15, 40));
        codecConfigs.add(new VideoCodecConfig(960, 720, 910, 15, 54));
        codecConfigs.add(new VideoCodecConfig(960, 720, 1380, 30, 55));
        return codecConfigs;
    }

    private VideoCodecConfig defaultVideoCodec() {
        // Matches the 640x480 row of the table (id 40).
        return new VideoCodecConfig(640, 480, 500, 15, 40);
    }

    /**
     * Does nothing until volumeMap exists; only users that have appeared in volume reports are
     * affected.
     */
    private void applyRemoteMute(Integer mute) {
        if (null == volumeMap) {
            return ;
        }
        for (Map.Entry<Integer, Integer> entry : volumeMap.entrySet()) {
            Integer stream = entry.getKey();
            // Key 0 is the local user and is skipped; a level of 1 mutes each remote user, and any
            // other level unmutes them.
            if (stream > 0) {
                Log.d(tag, "muteRemoteAudioPlaying -> '" + (mute == 1) + "' | result : " + rtcEngine.muteRemoteAudioPlaying("" + stream, (mute == 1)));
            }
        }
    }

    /**
     * Acts only on changes across the silent threshold, so remote users are muted or unmuted once
     * per crossing.
     */
    class VolumeChangeReceiver extends BroadcastReceiver {
        private VolumeChangeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Without any recorded volumes there are no known remote users to mute, so the
            // broadcast is ignored.
            if (volumeMap == null || volumeMap.size() == 0) {
                return;
            }
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                Log.d(tag, "callVolume: " + curVolume);
                // Example: last -1, new 3 unmutes; 3 to 2 does nothing; 2 to 1 mutes; 1 to 1 does
                // nothing; 1 to 4 unmutes. Level 0 matches neither branch and leaves
                // lastVolumeLevel unchanged.
                if (curVolume == 1 && lastVolumeLevel != 1) {
                    lastVolumeLevel = curVolume;
                    applyRemoteMute(curVolume);
                } else if (curVolume > 1 && lastVolumeLevel <= 1) {
                    lastVolumeLevel = curVolume;
                    applyRemoteMute(curVolume);
                }
            }
        }
    }
}
