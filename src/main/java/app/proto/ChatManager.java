package app.proto;

/**
 * App-wide chat state: which chat screen is in front and whether a call or study playback runs.
 * The chat and live parts set it as they come in.
 */
public class ChatManager {
    private static final ChatManager INSTANCE = new ChatManager();
    private boolean chatForeground;
    private boolean videoCallActive;
    private boolean audioCallActive;
    private boolean playingStudy;

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public boolean isChatForeground() {
        return chatForeground;
    }

    public boolean isVideoCallActive() {
        return videoCallActive;
    }

    public boolean isAudioCallActive() {
        return audioCallActive;
    }

    public boolean isPlayingStudy() {
        return playingStudy;
    }

    /** The OCS player screen opens (true) or closes (false): study playback runs while it shows. */
    public void setPlayingStudy(boolean playingStudy) {
        this.playingStudy = playingStudy;
    }

    public boolean isInMediaSession() {
        return videoCallActive || audioCallActive || playingStudy;
    }
}
