package app.proto;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers background work runs on (io) and results come back on (main thread), and the
 * transformer that joins the two.
 */
public class SchedulerProvider {

    public static final Scheduler scheduler = Schedulers.io();

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler getIoScheduler() {
        return io();
    }

    public static Scheduler ioScheduler() {
        return io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler main() {
        return mainThread();
    }

    public static Scheduler ui() {
        return mainThread();
    }

    /** Subscribes on io and observes on the main thread. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(io()).observeOn(mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> mainTransformer() {
        return applySchedulers();
    }

    /**
     * Observes on the main thread, subscribed where it is called (the UI thread): its callers wrap
     * requests that are asynchronous already, whose HTTP handlers need a looper thread.
     */
    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.observeOn(mainThread());
            }
        };
    }
}
