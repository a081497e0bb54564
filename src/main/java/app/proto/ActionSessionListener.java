package app.proto;

/** Told by HJActionSessionManager when the session opens for a user (login) and when it closes. */
public interface ActionSessionListener {
    void onLogin(int userId);

    void onClose(int userId);
}
