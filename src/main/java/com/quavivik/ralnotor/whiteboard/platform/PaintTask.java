/*
 * Abstract unit of paint work; CppProxy backs it with a native object by passing its stored handle
 * to native_onTaskRun.
 */
package com.quavivik.ralnotor.whiteboard.platform;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * abstract class PaintTask
 */
public abstract class PaintTask {

    public abstract void onTaskRun();

    static final class CppProxy extends PaintTask {

        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected at construction.
            if (nativeRef == 0)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // getAndSet lets only the first caller, explicit or from finalize, reach
            // nativeDestroy; later calls do nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            // Garbage collection releases the native object if destroy was never called.
            destroy();
            super.finalize();
        }

        @Override
        public void onTaskRun() {
            native_onTaskRun(this.nativeRef);
        }
        private native void native_onTaskRun(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
