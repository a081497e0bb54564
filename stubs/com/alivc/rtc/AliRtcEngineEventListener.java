// Stand-in for AliRTC's com.alivc.rtc.AliRtcEngineEventListener (engine callbacks): empty defaults, never called.
package com.alivc.rtc;

public class AliRtcEngineEventListener {
    public void onJoinChannelResult(int result) {
    }

    public void onLeaveChannelResult(int result) {
    }

    public void onPublishResult(int result, String description) {
    }

    public void onUnpublishResult(int result) {
    }

    public void onSubscribeChangedNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality up, AliRtcEngine.AliRtcNetworkQuality down) {
    }

    public void onUpdateRoleNotify(AliRtcEngine.AliRTCSDK_Client_Role oldRole, AliRtcEngine.AliRTCSDK_Client_Role newRole) {
    }

    public void onOccurWarning(int warn) {
    }

    public void onOccurError(int error) {
    }

    public void onConnectionLost() {
    }

    public void onTryToReconnect() {
    }

    public void onConnectionRecovery() {
    }
}
