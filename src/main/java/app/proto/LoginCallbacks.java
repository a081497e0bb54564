package app.proto;

/** Events of the login page as LoginSessionManager reports them to UserManager. */
public interface LoginCallbacks {
    /** The page logged the user in; UserManager logs into the IM server and answers callback. */
    void onLoginSuccess(LoginResult loginResult, Callback callback);

    /** The page is about to close; it closes when the finisher is called. */
    void onBeforeFinish(Finisher finisher);

    void onCancel();

    void onFailed();

    /** The login page was asked to open. */
    default void onPageStart() {
    }

    /** The login page has finished, whether or not it logged the user in. */
    default void onLoginPageFinish() {
    }

    interface Callback {
        void onSuccess(int uid, String sessionId, String token, String userName, String companyKey);

        void onError(int code, String message);
    }

    interface Finisher {
        void finish();
    }
}
