package app.proto;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base for pollers that notify observers; every notification is posted to the main looper, so
 * observers always run on the UI thread.
 */
public abstract class Callbacks<T, OBSERVER extends Callbacks.Observer> {

    public interface Observer<Data> {

        @MethodMarker
        void onItem(Data data);

        @MethodMarker
        void onItems(Data[] datas);
    }

    public interface DownloadStatusCallback<Data> {
        boolean apply(int code, Data[] items);
    }

    public interface ArrayCallback<Data> {
        void onArray(Data[] datas);
    }

    public interface ArrayListener<Data> {
        void onArrays(Data[] datas);
    }

    public interface ListCallback<Data> {
        boolean check(int code, Data[] items);
    }

    public interface OperationCallback<Data> {
        boolean test(int code, Data[] items);
    }

    public interface Cancelable {
        boolean accept();
    }

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    protected WorkThreadHandler queue = new WorkThreadHandler();

    /**
     * The array is captured by reference; changing it before the post runs changes what observers
     * see.
     */
    protected void dispatchArray(final T... data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OBSERVER o : observers) {
                    o.onItems(data);
                }
            }
        });
    }

    protected void dispatchSingle(final T data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OBSERVER o : observers) {
                    o.onItem(data);
                }
            }
        });
    }

    /**
     * Copy-on-write, so adding or removing an observer from within a callback does not break an
     * iteration already running.
     */
    protected List<OBSERVER> observers = new CopyOnWriteArrayList<OBSERVER>();

    public void clearObservers() {
        observers.clear();
    }

    /**
     * Null is ignored and an observer already present is not added twice, so each notification
     * reaches it once.
     */
    public void addObserver(OBSERVER observer) {
        if (null == observer)
            return;
        if (!observers.contains(observer))
            observers.add(observer);
    }

    public void removeObserver(OBSERVER observer) {
        observers.remove(observer);
    }

    @MethodMarker
    public abstract void setInterval(long milliseconds);

    @MethodMarker
    public abstract void setDelay(long milliSec);

    @MethodMarker
    public abstract void start();

    @MethodMarker
    public abstract void stop();

    @MethodMarker
    public abstract void close();

    @MethodMarker
    public abstract void setCallback(ListCallback<T> callback);

    @MethodMarker
    public abstract void removeCallback(ListCallback<T> callback);

    @MethodMarker
    public abstract void startWithCallback(ListCallback<T> callback);

    @MethodMarker
    public abstract void queueWithCallback(T data, DownloadStatusCallback<T> callback);

    @MethodMarker
    public abstract void pollWithCallback(long timeout, OperationCallback<T> callback);

    @MethodMarker
    public abstract void resumeWithCallback(QueryBuilder2 runnable, OperationCallback<T> callback);

    @MethodMarker
    public abstract void pause(final QueryBuilder2 runnable);

    @MethodMarker
    public abstract void update(QueryBuilder2 runnable, final ListCallback<T> callback);

    @MethodMarker
    public abstract void batch(DownloadStatusCallback<T> callback, T... data);

    @MethodMarker
    public abstract void cancel(QueryBuilder2 runnable);

    @MethodMarker
    public abstract void batchWithCallback(OperationCallback<T> callback, long... times);

}
