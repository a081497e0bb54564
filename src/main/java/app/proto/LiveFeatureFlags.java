/*
 * Ten read-only switches that say whether each live room feature is on, from mic and camera to
 * lottery and hand raising.
 */
package app.proto;

/**
 * 功能开关接口
 */
public interface LiveFeatureFlags {
    boolean isMicEnabled();

    boolean isCameraEnabled();

    boolean isScreenShareEnabled();

    boolean isChatEnabled();

    boolean isGiftEnabled();

    boolean isRecordingEnabled();

    boolean isPollEnabled();

    boolean isReplayEnabled();

    boolean isLotteryEnabled();

    boolean isHandRaiseEnabled();
}
