/*
 * Single-method callback that delivers a result of type T, which may be null.
 */
package app.proto;

import android.support.annotation.Nullable;

public interface Callback3<T> {
    void onResult(@Nullable T result);
}
