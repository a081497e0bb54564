package app.proto;

import io.reactivex.functions.Consumer;

/**
 * An RxJava consumer written as an anonymous class at subscribe calls, for results and for errors
 * alike (accept gets the value or the Throwable).
 */
public interface SuccessConsumer<T> extends Consumer<T> {
}
