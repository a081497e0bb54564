package app.proto;

import com.quavivik.ralnotor.account.optional.IntermediateVariable;

/** Result of preparing a login (LoginStateManager.prepareLogin). */
public interface NetworkGuardListener {
    void onSuccess(IntermediateVariable prepared);

    /** The preparation failed; the login may go on with what it had. */
    void onError(int code, String message);

    /** The login must stop. */
    void onFail(int code, String message);
}
