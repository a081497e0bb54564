/*
 * Base class for a task manager over items of type T that sends status changes to registered
 * observers on the Android main thread. Subclasses implement the abstract pause, resume, query,
 * enqueue and delete operations. They call dispatchTask for one item or notifyListeners for a
 * batch, and each call posts one Runnable that walks the observer list. The list is copy-on-write,
 * so adding or removing observers while a posted loop runs does not disturb that loop.
 */
package app.proto;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Callbacks<T, OBSERVER extends Callbacks.Observer> {

    public interface Observer<Data> {

        @MethodMarker
        void onTaskStatusChanged(Data data);

        @MethodMarker
        void onBatchProgress(Data[] datas);
    }

    public interface DownloadStatusCallback<Data> {
        boolean onResult(int code, Data[] items);
    }

    public interface ArrayCallback<Data> {
        void onResult(Data[] datas);
    }

    public interface ArrayListener<Data> {
        void onArrays(Data[] datas);
    }

    public interface ListCallback<Data> {
        boolean onResult(int code, Data[] items);
    }

    public interface OperationCallback<Data> {
        boolean onResult(int code, Data[] items);
    }

    public interface DeleteCallback {
        void onComplete();
    }

    public interface Cancelable {
        boolean accept();
    }

    /**
     * Bound to the main looper, so observer callbacks run on the UI thread whichever thread calls
     * notifyListeners or dispatchTask.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    protected WorkThreadHandler executor = new WorkThreadHandler();

    /**
     * Hands the whole varargs array to every observer's onBatchProgress in a single posted run,
     * after the caller has already returned.
     */
    protected void notifyListeners(final T... data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OBSERVER o : observers) {
                    o.onBatchProgress(data);
                }
            }
        });
    }

    protected void dispatchTask(final T data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OBSERVER o : observers) {
                    o.onTaskStatusChanged(data);
                }
            }
        });
    }

    /**
     * Observers are kept unique by equals in addObserver; removing one that is not registered does
     * nothing.
     */
    protected List<OBSERVER> observers = new CopyOnWriteArrayList<OBSERVER>();

    public void clearCallbacks() {
        observers.clear();
    }

    public void addObserver(OBSERVER observer) {
        // A null observer is dropped silently, so the posted loops never meet a null entry.
        if (null == observer)
            return;
        // Without this check an observer added twice would receive every event twice.
        if (!observers.contains(observer))
            observers.add(observer);
    }

    public void removeObserver(OBSERVER observer) {
        observers.remove(observer);
    }

    @MethodMarker
    public abstract void pause(long taskId);

    @MethodMarker
    public abstract void resume(long taskId);

    @MethodMarker
    public abstract void pauseAll();

    @MethodMarker
    public abstract void resumeAll();

    @MethodMarker
    public abstract void close();

    @MethodMarker
    public abstract void queryDownloading(ListCallback<T> callback);

    @MethodMarker
    public abstract void queryAll(ListCallback<T> callback);

    @MethodMarker
    public abstract void queryCompleted(ListCallback<T> callback);

    @MethodMarker
    public abstract void enqueue(T data, DownloadStatusCallback<T> callback);

    @MethodMarker
    public abstract void deleteTask(long taskId, OperationCallback<T> callback);

    @MethodMarker
    public abstract void deleteByCondition(QueryBuilder2 condition, OperationCallback<T> callback);

    @MethodMarker
    public abstract void pauseByCondition(final QueryBuilder2 condition);

    @MethodMarker
    public abstract void queryByCondition(QueryBuilder2 condition, final ListCallback<T> callback);

    @MethodMarker
    public abstract void enqueueTasks(DownloadStatusCallback<T> callback, T... data);

    @MethodMarker
    public abstract void resumeByCondition(QueryBuilder2 condition);

    @MethodMarker
    public abstract void deleteTasks(OperationCallback<T> callback, long... taskIds);

}
