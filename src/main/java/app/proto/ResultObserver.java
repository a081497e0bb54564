package app.proto;

import android.support.annotation.NonNull;

import io.reactivex.functions.BiConsumer;

/**
 * Receives a Single's outcome (passed to {@code Single.subscribe} as its BiConsumer, so the call
 * gives back a Disposable) and hands it to onSuccess or, when the Single failed, to onError.
 */
public abstract class ResultObserver<T> implements BiConsumer<T, Throwable> {

    @Override
    public final void accept(T result, Throwable error) {
        if (error != null) {
            onError(error);
        } else {
            onSuccess(result);
        }
    }

    public abstract void onSuccess(@NonNull T result);

    public abstract void onError(@NonNull Throwable error);
}
