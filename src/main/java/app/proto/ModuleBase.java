package app.proto;

import android.app.Application;

import io.reactivex.Observable;

/**
 * Base of the per-feature module initialisers (CoreModuleBridge, DiscoverModule, ...).
 * onSyncTask runs on the main thread at start-up (registers the module's scheme handlers, browser
 * JS providers and services), onAsyncTask returns the background work, onLogin/onLogout the work on
 * an account change, onDestroy undoes what onSyncTask registered.
 */
public abstract class ModuleBase {

    public void onSyncTask(Application application) {
    }

    public Observable<Boolean> onAsyncTask(Application application) {
        return Observable.just(true);
    }

    public Observable<Boolean> onLogin(Application application) {
        return Observable.just(true);
    }

    public Observable<Boolean> onLogout(Application application) {
        return Observable.just(true);
    }

    /** An account status check (the live module releases a live flow that must not go on). */
    public Observable<Boolean> onStatusCheck(Application application) {
        return Observable.just(true);
    }

    public void onDestroy() {
    }

    /** Logs how long the module's start-up work took. */
    protected void reportInitTime(Application application, long millis) {
        Logger.d(getModuleName(), "init time: " + millis + "ms");
    }

    /** Logs a start-up task that failed, with how long it ran. */
    protected void reportAsyncTaskError(Application application, long millis, String message) {
        Logger.w(getModuleName(), "async task failed after " + millis + "ms: " + message);
    }

    public String getModuleName() {
        return getClass().getSimpleName();
    }
}
