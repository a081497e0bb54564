/*
 * Declares what a channel can do, and backs it with CppProxy, a wrapper around a native pointer.
 * Queries such as isOpen, activityState, getInfo and getActivity cross into native code on every
 * call, with nothing cached in Java. open, close and checkStartLive take observers that are handed
 * to native code for the results. Each proxy refuses a zero pointer and releases its native object
 * at most once, either through an explicit destroy or by finalization.
 */
package com.ralnotor.module.group;

import java.util.concurrent.atomic.AtomicBoolean;

/** 频道 */
public abstract class Group {
    public abstract boolean isOpen();

    public abstract short activityState();

    public abstract GroupInfo getInfo();

    public abstract GroupSelfInfo getSelfInfo();

    public abstract GroupPower getPower();

    public abstract GroupRatingManager getRatingManager();

    public abstract Activity getActivity();

    public abstract void open(GroupOpenObserver observer);

    public abstract void close(GroupCloseObserver observer);

    public abstract void checkStartLive(GroupCheckStartLiveObserver observer);

    /**
     * Java handle of the native object; every call forwards nativeRef to native code.
     */
    static final class CppProxy extends Group {
        /**
         * Native address that every method passes along. It must stay valid until the proxy is
         * destroyed.
         */
        private final long nativeRef;

        /**
         * Set by the first destroy. getAndSet lets exactly one caller, even across threads, reach
         * nativeDestroy.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Zero cannot refer to a native object, so construction fails with a RuntimeException
            // instead of producing a proxy with no target.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        /**
         * Repeat calls find the flag already true and skip nativeDestroy. The proxy should not be
         * used after this.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            // Frees the native object when the proxy is collected without an explicit destroy. If
            // destroy already ran, this is a no-op, and super.finalize follows either way.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean isOpen() {
            return native_isOpen(this.nativeRef);
        }

        private native boolean native_isOpen(long nativeRef);

        @Override
        public short activityState() {
            return native_activityState(this.nativeRef);
        }

        private native short native_activityState(long nativeRef);

        @Override
        public GroupInfo getInfo() {
            return native_getInfo(this.nativeRef);
        }

        private native GroupInfo native_getInfo(long nativeRef);

        @Override
        public GroupSelfInfo getSelfInfo() {
            return native_getSelfInfo(this.nativeRef);
        }

        private native GroupSelfInfo native_getSelfInfo(long nativeRef);

        @Override
        public GroupPower getPower() {
            return native_getPower(this.nativeRef);
        }

        private native GroupPower native_getPower(long nativeRef);

        @Override
        public GroupRatingManager getRatingManager() {
            return native_getRatingManager(this.nativeRef);
        }

        private native GroupRatingManager native_getRatingManager(long nativeRef);

        @Override
        public Activity getActivity() {
            return native_getActivity(this.nativeRef);
        }

        private native Activity native_getActivity(long nativeRef);

        @Override
        public void open(GroupOpenObserver observer) {
            native_open(this.nativeRef, observer);
        }

        private native void native_open(long nativeRef, GroupOpenObserver observer);

        @Override
        public void close(GroupCloseObserver observer) {
            native_close(this.nativeRef, observer);
        }

        private native void native_close(long nativeRef, GroupCloseObserver observer);

        @Override
        public void checkStartLive(GroupCheckStartLiveObserver observer) {
            // The observer handed to native code declares onCheckStartLiveRsp and onCheckRecordRsp
            // for the results.
            native_checkStartLive(this.nativeRef, observer);
        }

        private native void native_checkStartLive(long nativeRef, GroupCheckStartLiveObserver observer);
    }
}
