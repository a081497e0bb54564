package app.proto;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An RxJava Observer whose subscribers only handle the items, the error and the end; the
 * subscription itself needs nothing.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }
}
