/*
 * Hands out RxJava schedulers. Every accessor except io returns Android's main-thread scheduler,
 * and io returns the shared io pool; the many method names are aliases.
 */
package app.proto;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the UI code observes on: the main thread, and io for background work.
 */
public class MainThreadScheduler {

    /**
     * Read once when the class loads, whereas the methods call AndroidSchedulers.mainThread() on
     * each use.
     */
    public static final Scheduler instance = AndroidSchedulers.mainThread();

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler getInstance() {
        return mainThread();
    }

    public static Scheduler get() {
        return mainThread();
    }

    public static Scheduler getScheduler() {
        return mainThread();
    }

    public static Scheduler getMainScheduler() {
        return mainThread();
    }

    public static Scheduler scheduler() {
        return mainThread();
    }

    public static Scheduler instance() {
        return mainThread();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
