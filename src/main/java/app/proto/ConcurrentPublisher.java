/*
 * Typed publish/subscribe hub built on an RxJava serialized PublishSubject. Each register call
 * builds its own Flowable from the subject. That Flowable keeps instances of the reflected type,
 * applies the caller's DataFilters in order, unwraps getData, switches threads and then calls
 * onMessage. The observer-to-Disposable map allows one live subscription per observer and lets
 * unregister dispose it. publish reaches every subscription active at that moment, and after
 * complete later publishes are dropped.
 */
package app.proto;

import android.util.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import org.json.JSONException;
import org.reactivestreams.Publisher;

import java.lang.reflect.ParameterizedType;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentPublisher<T extends ConcurrentPublisher.Event> {
    private final String TAG = "ConcurrentPublisher";

    /**
     * Serialized so publish may be called from several threads without overlapping onNext calls.
     */
    private Subject<T> subject = PublishSubject.<T>create().toSerialized();
    private Map<MessageObserver, Disposable> observers = new ConcurrentHashMap<>();
    private Class<T> type;

    public ConcurrentPublisher() {
        // Reads T from the direct superclass's generic signature, so only a subclass that names T
        // works. WeikeEventBus yields Event.class, while a plain new ConcurrentPublisher<Event>()
        // fails with ClassCastException because its superclass is not parameterized.
        type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    protected DataFilter<T> typeFilter(final Class type) {
        return new DataFilter<T>() {
            @Override
            protected boolean matches(T t) {
                // Exact class match: an instance of a subclass of type does not pass, and null
                // data throws inside the stream.
                return type == t.getData().getClass();
            }
        };
    }

    @SafeVarargs
    public final <M> void register(MessageObserver<M> messageObserver, DataFilter<T>... filter) {
        register(messageObserver, null, null, filter);
    }

    @SafeVarargs
    public final <M> void register(final MessageObserver<M> messageObserver, Scheduler subscribeScheduler, Scheduler obsrverScheduler, DataFilter<T>... filters) {
        Disposable disposable = observers.get(messageObserver);

        // Registering the same observer twice is rejected instead of creating a second
        // subscription.
        if (disposable != null) {
            throw new IllegalStateException("observer has already register!!!");
        }

        // BUFFER keeps every undelivered event for a slow observer; ofType drops anything that is
        // not an instance of type.
        Flowable<T> flowable = subject.toFlowable(BackpressureStrategy.BUFFER).ofType(type);
        // Every filter must pass; with no filters given, every event of type is delivered.
        for (DataFilter<T> filter : filters) {
            flowable = flowable.filter(filter);
        }

        disposable = flowable
                .map(new Function<T, M>() {
                    @Override
                    public M apply(@NonNull T t) throws Exception {
                        // Unchecked cast, so the filters must ensure that getData really holds an
                        // M.
                        return (M) t.getData();
                    }
                })
                .compose(this.<M>scheduleTransformer(subscribeScheduler, obsrverScheduler))
                .subscribe(new Consumer<M>() {
                    @Override
                    public void accept(@NonNull M m) throws Exception {
                        // Only JSONException is logged here. Any other exception from onMessage
                        // goes to RxJava's global error handler, since subscribe has no error
                        // consumer, and ends this subscription.
                        try {
                            messageObserver.onMessage(m);
                        } catch (JSONException e) {
                            Log.e(TAG, "onMessage failed", e);
                        }
                    }
                });

        observers.put(messageObserver, disposable);
        Log.d(TAG, "register notify." + disposable.hashCode());
    }

    /**
     * Null or unregistered observers are ignored. Disposing stops delivery before the map entry is
     * removed, after which the same observer may register again.
     */
    public void unregister(MessageObserver messageObserver) {
        if (messageObserver != null) {
            Disposable disposable = observers.get(messageObserver);
            if (disposable != null) {
                Log.d(TAG, "unRegisterNotifyPublisher:" + disposable.hashCode());
                disposable.dispose();
                observers.remove(messageObserver);
            }
        }
    }

    public void publish(T t) {
        subject.onNext(t);
    }

    /**
     * Terminal: later publish calls are ignored, and observers registered afterwards only receive
     * completion.
     */
    public void complete() {
        subject.onComplete();
    }

    /**
     *
     * @param subscribeScheduler 发送事件的线程，默认为commonThread
     * @param observerScheduler 接收事件的线程，允许为null
     */
    private <Type> FlowableTransformer<Type, Type> scheduleTransformer(
            final Scheduler subscribeScheduler, final Scheduler observerScheduler) {
        return new FlowableTransformer<Type, Type>() {
            @Override
            public Publisher<Type> apply(@NonNull Flowable<Type> upstream) {
                // With a null observer scheduler, delivery happens on
                // MainThreadScheduler.mainThread().
                return upstream
                        .subscribeOn(subscribeScheduler == null ? ExecutorManager.getCommonScheduler() : subscribeScheduler)
                        .observeOn(observerScheduler == null ? MainThreadScheduler.mainThread() : observerScheduler);
            }
        };
    }

    public static class Event {
        private Object data;

        public Event(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object o) {
            data = o;
        }
    }

    /**
     * 消息接收者接口定义
     *
     * @param <M> 消息发布者发布消息的类型
     */
    public interface MessageObserver<M> {
        void onMessage(M message) throws JSONException;
    }

    /**
     * test is final so subclasses implement only matches, which declares no checked exceptions.
     */
    public abstract static class DataFilter<T> implements Predicate<T> {
        @Override
        public final boolean test(@NonNull T t) throws Exception {
            return matches(t);
        }

        protected abstract boolean matches(T t);
    }
}
