package app.proto;

import android.app.Application;

/** What the host app does for the IM login manager when the account changes or is refused. */
public interface AccountCallbacks {
    void handleKickOut(Application application, int reason, KickOutCallback callback);

    void handleGeneralError(Application application, String url);

    void notifyAccountChanged(Application application, AccountChangeListener listener);

    void resetAccount(Application application, AccountResetListener listener);

    void handleBlocked(Application application, String message, BlockedCallback callback);

    interface KickOutCallback {
        void onRetry();

        void onCancel();
    }

    interface AccountChangeListener {
        void onChanged();
    }

    interface AccountResetListener {
        void onReset();
    }

    interface BlockedCallback {
        void onBlocked();
    }
}
