package app.proto;

/**
 * The user's settings kept on the server: who may send the user messages (everyone, or only the
 * users followed) and the speaker mode of live classes (1 headset, 0 speaker).
 */
public interface SettingService {

    /** Answers true when everyone may send userId messages. */
    void queryReceiveSetting(int userId, ResultCallback<Boolean> callback);

    void updateMessageReceive(boolean allPerson, ResultCallback<Boolean> callback);

    /** Answers the mode the server now holds. */
    void updateSpeakerMode(int speakerMode, ResultCallback<Integer> callback);

    /** Answers the speaker mode the server holds (1 headset, 0 speaker). */
    void queryHeadsetMode(ResultCallback<Integer> callback);
}
