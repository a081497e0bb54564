/*
 * A process-wide atomic counter: the first call returns 2, then 3, 4, and so on.
 */
package com.quavivik.ralnotor.whiteboard;

import java.util.concurrent.atomic.AtomicInteger;

public class IDUtil {
    private static final AtomicInteger ID = new AtomicInteger(1);
    public static int newId() {
        return ID.incrementAndGet();
    }
}
