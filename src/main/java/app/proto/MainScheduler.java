package app.proto;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's common background scheduler (io threads): requests subscribe on it, and plain
 * background jobs run on it through executeCommon.
 */
public class MainScheduler extends Scheduler {

    private static final MainScheduler INSTANCE = new MainScheduler();

    public static final Scheduler commonScheduler = INSTANCE;

    public static MainScheduler getInstance() {
        return INSTANCE;
    }

    public static MainScheduler instance() {
        return INSTANCE;
    }

    public static Scheduler getCommonScheduler() {
        return INSTANCE;
    }

    @Override
    public Worker createWorker() {
        return Schedulers.io().createWorker();
    }

    public void executeCommon(Runnable runnable) {
        scheduleDirect(runnable);
    }
}
