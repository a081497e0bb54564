/*
 * Declares one asynchronous query, micInviteList, whose answer goes to an InviteListCallback.
 * CppProxy implements it by handing its non-zero native handle and the callback to a native
 * method.
 */
package com.ralnotor.module.group;

import java.util.concurrent.atomic.AtomicBoolean;

/** 获取上麦邀请列表 */
public abstract class GroupMicHandup {

    public abstract void micInviteList (InviteListCallback callback);

    static final class CppProxy extends GroupMicHandup {

        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }

            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // The first caller flips destroyed to true and frees the native object; later calls,
            // including finalize after an explicit destroy, do nothing.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void micInviteList (InviteListCallback callback) {
            // Passes the callback straight through, so any result arrives through it rather than
            // as a return value.
            native_micInviteList(this.nativeRef, callback);
        }

        private native void nativeDestroy(long nativeRef);

        private native void native_micInviteList(
            long nativeRef,
            InviteListCallback callback);
    }
}
