package app.proto;

/** Told when a session operation (e.g. clearSession) is done. */
public interface LoginCallback {
    void onSuccess();
}
