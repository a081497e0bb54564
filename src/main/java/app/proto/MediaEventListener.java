/*
 * Callback set an engine uses to report readiness, channel joins, users, stream state, volume,
 * video size, network quality, connection loss and recovery, messages and log lines back to the
 * app.
 */
package app.proto;

import com.quavivik.medialibrary.StreamState;

import java.util.List;

public interface MediaEventListener {

    /**
     * Pairs a stream index with a count; lists of these arrive through onStreamsUpdated.
     */
    class StreamSlot {

        public int index;
        public int count;

        public StreamSlot(int i, int size) {
            index = i;
            count = size;
        }

    }

    void onReady();

    void onUserJoined(int i);

    void onJoinChannel(String channelName, int uid, int elapsed);

    void onReconnecting();

    void onError(int i);

    void onLocalStreamState(int state, StreamState streamState);

    void onStreamChanged(int streamIndex, int uid);

    void onWarning(int i);

    void onRemoteStreamState(int state, StreamState streamState);

    void onVolumeChanged(int volume, float totalVolume, float vad,long timestamp);

    void onVideoSizeChanged(int streamIndex, int width, int height);

    void onNetworkQuality(int streamIndex, int quality);

    /**
     * 网络失去连接
     */
    void onConnectionLost();

    void onStreamsUpdated(List<StreamSlot> streamSlots, int offset);

    void onMessage(Object msg);

    void onCustomMessage(Object msg);

    void onRecovered(String channelName, int i, int elapsed);

    /**
     * AliyunEventListener sends level 1 for connection events, 2 for warnings and 3 for errors.
     */
    void onLog(int level,String str);
}
