package app.proto;

import android.app.Application;

import io.reactivex.Observable;

/**
 * Base of the per-feature module initialisers (CoreModuleBridge, DiscoverModule, ...).
 * onSyncTask runs on the main thread at start-up, onAsyncTask returns the background work,
 * registerRoutes registers the module's scheme/router handlers.
 */
public abstract class ModuleBase {

    public void onSyncTask(Application application) {
        registerRoutes();
    }

    public Observable<Boolean> onAsyncTask(Application application) {
        return Observable.just(true);
    }

    public void registerRoutes() {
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
