package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.business.logic.object.MediaInfo;

/**
 * The group media service over the current MediaEngine (own engine, Agora, cloud or AliRTC):
 * engine set-up, channel join and leave, local and remote audio/video switches, and the media
 * info request. TGroupMediaService is the implementation.
 */
public interface MediaService {

    boolean init(EngineConfig config, Context context);

    void setRole(boolean host);

    void setAudioMuted(boolean mute);

    void muteLocalAudio();

    /** Passes the engine's render orientation mode (AliRTC: 1 portrait, 0 and 8 landscape). */
    void setStreamQuality(int quality);

    void setMediaMuted(boolean mute);

    void setLocalVideoMuted(boolean mute);

    void setRemoteVideoMuted(boolean mute);

    void setMediaState(int role, boolean open, ResultCallback2<Boolean> callback);

    int getRole();

    boolean isAliyunRole();

    boolean subscribe(Callback2 callback);

    boolean unsubscribe(Callback2 callback);

    boolean publish(Callback2 callback);

    boolean startStream(Callback2 callback);

    boolean switchStream(Callback2 callback);

    boolean checkStream(Callback2 callback);

    boolean isStreamActive(int roomId);

    boolean closeStream(int roomId);

    boolean startPreview();

    boolean stopPreview();

    void enableLocalPreview(boolean mute);

    void enableRemoteVideo(boolean enable);

    void resetMedia();

    boolean setVideoConfig(int width, int height, int bitrate, int fps);

    void requestMediaInfo(int room, ResultCallback2<MediaInfo> callback);

    boolean joinChannel(MediaInfo.MediaAddress address);

    boolean exitChannel();

    void shutDown();

    MediaInfo initMediaInfo(String data);

    void release();

    void addListener(MediaEventListener listener);

    void removeListener(MediaEventListener listener);

    boolean onDataReceived(int uid, long checksum, int sequence);

    void onStateChanged(int mediastate);
}
