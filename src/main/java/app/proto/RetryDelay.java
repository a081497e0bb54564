/*
 * Answers each error of the retried stream with a timer, whose emission makes retryWhen subscribe
 * again, until the count passes maxRetries; then it emits that error, ending the stream.
 */
package app.proto;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** retryWhen rule: retry up to maxRetries times, each after the given delay; then pass the error on. */
public class RetryDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int maxRetries;
    private final long delay;
    private final TimeUnit unit;
    private int retries;

    public RetryDelay(int maxRetries, long delay, TimeUnit unit) {
        this.maxRetries = maxRetries;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // Reset on each call to apply, so every stream given this handler counts from zero; with
        // maxRetries 2, errors one and two wait the delay and error three is passed on.
        retries = 0;
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable error) {
                if (++retries <= maxRetries) {
                    return Observable.timer(delay, unit);
                }
                return Observable.error(error);
            }
        });
    }
}
