/*
 * Closes a non-null Closeable while holding the class lock; an IOException from close reaches the
 * caller.
 */
package app.proto;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {
    public static final void closeQuietly(Closeable closeable) throws IOException {
        if (closeable != null) {
            synchronized (IoUtils.class) {
                closeable.close();
            }
        }
    }
}
