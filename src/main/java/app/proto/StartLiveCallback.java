/*
 * Outcome of startLive; onCancel means authorization was declined.
 */
package app.proto;

public interface StartLiveCallback {
    void onSuccess();

    void onFailure(int code, String message);

    void onCancel();
}
