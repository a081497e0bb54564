package app.proto;

import io.reactivex.functions.Consumer;

/**
 * Receives the unwrapped data of a successful request (see RxUtils.applySchedulers).
 */
public interface DataConsumer<T> extends Consumer<T> {
}
