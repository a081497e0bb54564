/*
 * Declares fetch (a non-null T or an IOException) and close, plus Factory2, which creates a
 * Fetcher from a T and reports T's class.
 */
package app.proto;

import android.support.annotation.NonNull;

import java.io.IOException;

public interface Fetcher<T> {

    @NonNull
    T fetch() throws IOException;

    void close();

    interface Factory2<T> {

        @NonNull
        Fetcher<T> create(@NonNull T arg);

        @NonNull
        Class<T> getType();
    }
}
