/*
 * CppProxy implements both the whiteboard and the PPT accept request by passing its stored native
 * handle and the caller's KeynoteCallback to a native method. The proxy owns that handle and
 * releases it once, either through an explicit destroy call or from finalize.
 */
package com.ralnotor.module.group;

import java.util.concurrent.atomic.AtomicBoolean;

/** 接受使用白板或 PPT 的请求 */
public abstract class GroupKeynote {

    public abstract void acceptUseWhiteboard (KeynoteCallback callback);

    public abstract void acceptUsePpt (KeynoteCallback callback);

    static final class CppProxy extends GroupKeynote {

        /**
         * This is the native object handle; the constructor rejects zero, so it is never zero.
         */
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }

            this.nativeRef = nativeRef;
        }

        public void _djinni_private_destroy() {
            // getAndSet lets only the first caller release the handle, whether that call comes
            // from another thread, an explicit destroy, or finalize afterwards.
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
        public void acceptUseWhiteboard (KeynoteCallback callback) {
            native_acceptUseWhiteboard(this.nativeRef, callback);
        }

        @Override
        public void acceptUsePpt (KeynoteCallback callback) {
            native_acceptUsePpt(this.nativeRef, callback);
        }

        private native void nativeDestroy(long nativeRef);

        private native void native_acceptUseWhiteboard(
            long nativeRef,
            KeynoteCallback callback);

        private native void native_acceptUsePpt(
            long nativeRef,
            KeynoteCallback callback);
    }
}
