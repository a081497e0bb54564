/*
 * Common contract for interchangeable RTC engines. init configures the engine, and
 * setEventListener registers where events go. joinChannel enters a session. Other calls control
 * local and remote audio and video, render views, roles and two separate Callback2 registries.
 * release tears the engine down.
 */
package app.proto;

import android.content.Context;
import android.view.View;

import java.util.Map;

public interface MediaEngine {

    int MODE_NONE = 0;
    /**
     * MODE_VIDEO has the same value as MODE_AUDIO (1), and MODE_LIVE_VIDEO the same as MODE_LIVE
     * (2), so checks against these flags cannot distinguish the paired names.
     */
    int MODE_AUDIO = 1 << 0;
    int MODE_VIDEO = 1 << 0;
    int MODE_LIVE = 1 << 1;
    int MODE_LIVE_VIDEO = MODE_LIVE;

    void setEventListener(MediaEventListener listener);


    boolean init(EngineConfig config, Context context);

    boolean addStateListener(ChannelMediaInfo channelInfo);

    boolean joinChannel(String channelName, String userId, int uid);

    boolean isReady();

    boolean isStreamActive(int idx);

    boolean setMicMuted(boolean isMuted);

    boolean setVideoState(boolean isDisable, int reason);

    boolean muteRemoteAudio(int uid, boolean isMuted);

    boolean updateStream(int idx, boolean enabled, int type);

    boolean setVideoEnabled(boolean isEnabled);

    View createView(Context mContext);

    boolean setRemoteView(View surfaceView, int index, int uid);

    boolean setRenderMode(int uid, int mode);

    int getCurrentState(int i);

    boolean isConnected();

    boolean isRunning();

    boolean stopPreview();

    boolean updateConfig(Map<String, Object> config);

    String getChannelId();

    /**
     * 销毁引擎
     */
    void release();

    boolean setAudioEnabled(boolean isEnable);

    void setRole(int mode);

    boolean addPendingCallback(Callback2 callback);

    boolean removePendingCallback(Callback2 callback);

    boolean addCallback(Callback2 callback);

    boolean removeCallback(Callback2 callback);

    boolean hasCallback(Callback2 callback);

    boolean cancelCallback(Callback2 callback);

    boolean isRemoteMuted(int streamIndex);

    boolean isStreamLocal(int streamIndex);
}
