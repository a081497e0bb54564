/*
 * Both guide outcomes are handled the same way. Each marks the interest guide as skipped, and
 * marks the login intro as shown when no login token exists. It then tells the LoadCallback the
 * flow finished, if that callback is still reachable.
 */
package app.proto;

import java.lang.ref.WeakReference;

public class AutoRefreshListener implements GuideListener {
    /**
     * Held weakly so this listener does not keep the callback's owner alive; once it is collected,
     * onFinished is simply not called.
     */
    WeakReference<LoadCallback> listenerRef;

    public AutoRefreshListener(LoadCallback listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onCancel() {
        UserPreferences.getInstance().setSkipInterestGuide(true);
        if (!UserManager.getInstance().hasLoginToken()) {
            UserPreferences.getInstance().setShowedLoginIntro(true);
        }
        // The referent is read once, as it may be cleared at any time.
        LoadCallback listener = listenerRef.get();
        if (listener != null) {
            listener.onFinished();
        }

    }

    @Override
    public void onSuccess() {
        UserPreferences.getInstance().setSkipInterestGuide(true);
        if (!UserManager.getInstance().hasLoginToken()) {
            UserPreferences.getInstance().setShowedLoginIntro(true);
        }
        LoadCallback listener = listenerRef.get();
        if (listener != null) {
            listener.onFinished();
        }
    }
}
