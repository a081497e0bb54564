package app.proto;

/**
 * The audio player's events (AudioEngineController.startEngine): the play position on each tick,
 * the player state, the end of the file and errors.
 */
public interface PlayerEventListener2 {

    void onProgress(long position);

    void onState(int state);

    void onComplete();

    void onError(int code, String message);

    /** The states onState reports: playback started (audio focus taken) and stopped. */
    final class PlayerState {

        public static int getStartState() {
            return 3;
        }

        public static int getStopState() {
            return 4;
        }
    }
}
