// Stand-in for AliRTC's com.alivc.rtc.AliRtcEngineNotify (remote-user notifications): empty defaults, never called.
package com.alivc.rtc;

public class AliRtcEngineNotify {
    public void onRemoteUserOnLineNotify(String uid) {
    }

    public void onRemoteUserOffLineNotify(String uid) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onFirstRemoteVideoFrameDrawn(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onFirstLocalVideoFrameDrawn() {
    }
}
