/*
 * Outcome of setupEngine; failure codes pass through mapErrorCode.
 */
package app.proto;

public interface SetupCallback {
    void onSuccess();

    void onFailure(int code, String message);

    void onCancel();
}
