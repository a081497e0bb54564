package app.proto;

/** Outcome of a connect/login to the IM server: the account result, an error code, or a ban. */
public interface LoginResultCallback {
    void onSuccess(AccountResult accountResult);

    void onError(int code, String message);

    void onBlock(long blockTime, String message);
}
