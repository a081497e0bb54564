package app.proto;

/** Result of a guest (anonymous) account login. */
public interface GuestLoginCallback {
    void onLogin(String account, String token, int tokenType);

    void onError(String message);
}
