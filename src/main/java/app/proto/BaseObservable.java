/*
 * Base for data sources that observers subscribe to. Subclasses implement the abstract fetch,
 * update and delete operations and report outcomes through notifyDataObservers or
 * notifyErrorObservers, which post the callbacks to the main thread. The add, remove, clear and
 * notify paths all share one observer list, which may change from any thread while a notification
 * is running.
 */
package app.proto;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 订阅模式接口
 */
public abstract class BaseObservable<T, OBSERVER extends BaseObservable.DataObserver> {
    /**
     * Bound to the main looper, so observer callbacks run on the UI thread after the notify call
     * has already returned.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write so observers can add or remove themselves inside a callback; each loop walks
     * the snapshot taken when it began.
     */
    protected List<OBSERVER> observers = new CopyOnWriteArrayList<>();

    public void clearObservers() {
        observers.clear();
    }

    public void addObserver(OBSERVER observer) {
        if (observer != null) {
            // Duplicates are detected with equals, so registering the same observer twice still
            // gives one callback per notification.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void removeObserver(OBSERVER observer) {
        observers.remove(observer);
    }

    protected void notifyDataObservers(final T data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The list is read when the posted task runs, not when notify was called, so an
                // observer removed in between is skipped.
                for (OBSERVER observer : observers) {
                    observer.onDataChanged(data);
                }
            }
        });
    }

    protected void notifyErrorObservers(final T data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OBSERVER observer : observers) {
                    observer.onDataError(data);
                }
            }
        });
    }


    /**
     * 数据刷新
     */
    public interface DataObserver<Data> {
        void onDataChanged(Data data);
        void onDataError(Data data);
    }

    /**
     * 过滤器
     */
    public interface IndexFilter<Data> {
        boolean test(int index);
    }

    /**
     * 过滤器
     */
    public interface ListFilter<Data> {
        boolean test(int index, List<Data> list);
    }

    /**
     * 过滤器
     */
    public interface IntAcceptor<Data> {
        boolean accept(int value);
    }

    /**
     * 过滤器
     */
    public interface ItemFilter<Data> {
        boolean test(int index, Data obj);
    }

    /**
     * 值获取
     */
    public interface ValueCallback2<Data> {
        void onValue(Data data);
    }

    /**
     * 结果回调
     */
    public interface ResultCallback<Data> {
        void onResult(Data data);
    }

    public abstract void fetchList(final ListFilter<T> filter);
    public abstract void fetchItem(final ValueCallback2<T> callback);
    public abstract void fetchItemByKey(final String key, final ValueCallback2<T> callback);
    public abstract void updateItem(final ItemFilter<T> filter, final T newVal);
    public abstract void deleteItem(final IndexFilter<T> filter);
    public abstract void fetchListByIds(final List<String> ids, final ListFilter<T> filter);
    public abstract void fetchListByKey(final String key, final ListFilter<T> filter);
    public abstract void deleteByKey(final String key, final IndexFilter<T> acceptor);
}
