/*
 * Declares the video operations of a group room, split into three kinds of call. Four on*Packet
 * methods each take an incoming TGroupNotify packet, grouped by kind: user, media, speak or relay.
 * startVideo and startVideoInView begin video of a VideoType in a room, the latter inside a View,
 * and createView builds a View from a Context. Most queries are keyed by an int room id and answer
 * asynchronously through a ResultCallback. getRoomState and parseSpeakChange return at once
 * instead, and requestLiveUsableTime is keyed by a long group id rather than a room id.
 */
package com.quavivik.ralnotor.business.logic;

import android.content.Context;
import android.view.View;

import com.quavivik.ralnotor.business.logic.object.SpeakChangeNotify;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRecordInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRelayVideoVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoUsableTimeVo;
import com.quavivik.pb.PacketBase;

import app.proto.ResultCallback;
import app.proto.TGroupVideoExtensions;

public interface TGroupVideoProxy {

    /**
     * The three video sources a start call can name; the enum carries no codes, so only the
     * constant names and their order distinguish them.
     */
    enum VideoType {
        real_time,
        desktop,
        file,
    }

    void onUserPacket(PacketBase.TGroupNotify msg);

    void onMediaPacket(PacketBase.TGroupNotify msg);

    void onSpeakPacket(PacketBase.TGroupNotify msg);

    void onRelayPacket(PacketBase.TGroupNotify msg);

    void startVideo(VideoType type, int roomId);

    void startVideoInView(VideoType type, int roomId, View view);

    /**
     * Takes the usable-time notice as a protobuf extension message rather than the
     * TGroupVideoUsableTimeVo that fetchUsableTime hands back.
     */
    void setVideoConfig(int roomId, TGroupVideoExtensions.VideoUsableTimeNotify notify);

    View createView(Context context);

    void checkPermission(int roomId, ResultCallback<Boolean> callBack);

    void checkSpeakState(int roomId, ResultCallback<Boolean> callBack);

    void fetchSpeakers(int roomId, ResultCallback<TGroupMediaUserVo> callBack);

    void fetchMediaUser(int roomId, ResultCallback<TGroupMediaUserVo> callBack);

    void fetchRelayVideo(int roomId, ResultCallback<TGroupRelayVideoVo> callBack);

    void fetchMediaUsers(int roomId, ResultCallback<TGroupMediaUserVo> callBack);

    void fetchUsableTime(int roomId, ResultCallback<TGroupVideoUsableTimeVo> callBack);

    /** The live time of a time-limited group: its available seconds and those left (from the video usable time). */
    void requestLiveUsableTime(long groupId, ResultCallback<com.quavivik.ralnotor.model.business.GroupLiveUsableTimeVo> callback);

    void fetchOnlineCount(int roomId, ResultCallback<Integer> callBack);

    void fetchUserCount(int roomId, ResultCallback<Integer> callBack);

    void fetchMaxCount(int roomId, ResultCallback<Integer> callBack);

    void fetchRecordInfo(int roomId, ResultCallback<TGroupRecordInfo> callBack);

    void fetchDuration(int roomId, ResultCallback<Integer> callBack);

    void fetchLastIndex(int roomId, ResultCallback<Integer> callBack);

    /**
     * Answers synchronously with an int state code, unlike the callback-based fetch methods around
     * it.
     */
    int getRoomState(int roomId);

    /**
     * Turns the string content of a speak notice into a SpeakChangeNotify directly, without a
     * callback.
     */
    SpeakChangeNotify parseSpeakChange(String content);

}
