/*
 * Declares what an activity inside a channel can do, and backs it with CppProxy, a wrapper around
 * a native pointer. The getters ask native code for their objects. open, close,
 * requestSwitchVideo, requestSilentList and stopRest each take an observer or callback that is
 * handed to native code for the results. CppProxy refuses a zero pointer and releases its native
 * object at most once, either through an explicit _djinni_private_destroy call or when it is
 * finalized.
 */
package com.ralnotor.module.group;

import java.util.concurrent.atomic.AtomicBoolean;

/** 频道中的运营活动 */
public abstract class Activity {
    public abstract ActivityInfo getInfo();

    public abstract GroupKeynote getKeynote();

    public abstract GroupMicHandup getMicHandup();

    public abstract void open(ActivityOpenObserver observer);

    public abstract void close(ActivityCloseObserver observer);

    public abstract void requestSwitchVideo(int targetId, SwitchVideoCallback callback);

    public abstract void requestSilentList(SilentListCallback callback);

    public abstract void stopRest(ActivityStopRestObserver observer);

    /**
     * Java handle of the native object; every call forwards nativeRef to native code.
     */
    static final class CppProxy extends Activity {
        /**
         * Address of the native object. Every method passes it to its native counterpart, so it
         * has to stay valid until the proxy is destroyed.
         */
        private final long nativeRef;

        /**
         * Guards against a double release. getAndSet lets only the first destroy call, from any
         * thread, reach nativeDestroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero reference cannot name a native object, so construction fails at once with a
            // RuntimeException.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * Repeat calls find the flag already true and do nothing. The proxy should not be used
         * after this.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // Runs the same once-only release when the garbage collector finalizes a proxy that
            // was never destroyed explicitly. If destroy already ran, this is a no-op, and
            // super.finalize follows either way.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public ActivityInfo getInfo() {
            // Nothing is cached on the Java side, so every call crosses into native code for a new
            // answer.
            return native_getInfo(this.nativeRef);
        }

        private native ActivityInfo native_getInfo(long nativeRef);

        @Override
        public GroupKeynote getKeynote() {
            return native_getKeynote(this.nativeRef);
        }

        private native GroupKeynote native_getKeynote(long nativeRef);

        @Override
        public GroupMicHandup getMicHandup() {
            return native_getMicHandup(this.nativeRef);
        }

        private native GroupMicHandup native_getMicHandup(long nativeRef);

        @Override
        public void open(ActivityOpenObserver observer) {
            // The observer handed to native code declares onOpen, onActivityInfo and
            // onIncompleteInfo for the results.
            native_open(this.nativeRef, observer);
        }

        private native void native_open(long nativeRef, ActivityOpenObserver observer);

        @Override
        public void close(ActivityCloseObserver observer) {
            native_close(this.nativeRef, observer);
        }

        private native void native_close(long nativeRef, ActivityCloseObserver observer);

        @Override
        public void requestSwitchVideo(int targetId, SwitchVideoCallback callback) {
            // targetId is passed through without any check here.
            native_requestSwitchVideo(this.nativeRef, targetId, callback);
        }

        private native void native_requestSwitchVideo(long nativeRef, int targetId, SwitchVideoCallback callback);

        @Override
        public void requestSilentList(SilentListCallback callback) {
            native_requestSilentList(this.nativeRef, callback);
        }

        private native void native_requestSilentList(long nativeRef, SilentListCallback callback);

        @Override
        public void stopRest(ActivityStopRestObserver observer) {
            native_stopRest(this.nativeRef, observer);
        }

        private native void native_stopRest(long nativeRef, ActivityStopRestObserver observer);
    }
}
