package app.proto;

/**
 * The recorder's events (AudioRecordController.startRecord): the recorded time, the level,
 * the recorder state and errors.
 */
public interface AudioRecordCallback {

    void onDuration(long duration);

    void onAmplitude(int amplitude);

    void onState(int state);

    void onError(int code, String message);
}
