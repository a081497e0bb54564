/*
 * Abstract byte-level socket. sendData hands over a byte array and returns a boolean, and
 * setReceiver registers a RawSocketReceiver for incoming data. CppProxy implements both by
 * forwarding to native methods with its stored handle.
 */
package com.ralnotor.cross;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RawSocket {
    public abstract boolean sendData(byte[] bArr);

    public abstract void setReceiver(RawSocketReceiver rawSocketReceiver);

    static final class CppProxy extends RawSocket {
        private final AtomicBoolean destroyed;
        private final long nativeRef;

        private native void nativeDestroy(long j);

        private native boolean native_sendData(long j, byte[] bArr);

        private native void native_setReceiver(long j, RawSocketReceiver rawSocketReceiver);

        /**
         * Rejects a zero handle, so nativeRef is always nonzero once constructed.
         */
        private CppProxy(long nativeRef) {
            this.destroyed = new AtomicBoolean(false);
            if (nativeRef != 0) {
                this.nativeRef = nativeRef;
                return;
            }
            throw new RuntimeException("nativeRef is zero");
        }

        /**
         * The atomic flag makes nativeDestroy run once, whether triggered explicitly,
         * concurrently, or by finalize.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override // com.ralnotor.cross.RawSocket
        public boolean sendData(byte[] bArr) {
            return native_sendData(this.nativeRef, bArr);
        }

        @Override // com.ralnotor.cross.RawSocket
        public void setReceiver(RawSocketReceiver rawSocketReceiver) {
            native_setReceiver(this.nativeRef, rawSocketReceiver);
        }
    }
}
