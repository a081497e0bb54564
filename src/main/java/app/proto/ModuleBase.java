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

    public void onDestroy() {
    }

    /** Logs how long the module's start-up work took. */
    protected void reportInitTime(Application application, long millis) {
        Logger.d(getModuleName(), "init time: " + millis + "ms");
    }

    public String getModuleName() {
        return getClass().getSimpleName();
    }
}
