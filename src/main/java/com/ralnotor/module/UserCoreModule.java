/*
 * Bridges a native user module: Create returns a CppProxy that forwards each call, with its stored
 * nativeRef, to a private native method. Both guest-group calls return void and report through the
 * callback object they are given; observers are tracked by the int id addObserver returns.
 */
package com.ralnotor.module;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class UserCoreModule {
    /**
     * The result reaches cb.invoke together with an error code instead of a return value; count
     * goes to native code without any Java-side check.
     */
    public abstract void getRecentGuestGroups(int count, RecentGroupInfosCallback cb);

    public abstract void removeAllRecentGuestGroups(UserCoreModuleAsyncCallback cb);

    public abstract int addObserver(UserCoreModuleObserver observer);

    public abstract void removeObserver(int id);

    public abstract void removeAllObservers();

    public static UserCoreModule Create() {
        return UserCoreModule.CppProxy.Create();
    }

    /**
     * The private constructor throws on a zero handle, so each proxy wraps a nonzero native
     * reference.
     */
    static final class CppProxy extends UserCoreModule {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            if(nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            } else {
                this.nativeRef = nativeRef;
            }
        }

        private native void nativeDestroy(long nativeRef);

        public void _djinni_private_destroy() {
            // Atomic getAndSet lets only the first caller, explicit or the finalizer, reach
            // nativeDestroy.
            boolean preDestroy = this.destroyed.getAndSet(true);
            if(!preDestroy) {
                this.nativeDestroy(this.nativeRef);
            }

        }

        /**
         * Frees the native object at garbage collection when no explicit destroy happened.
         */
        protected void finalize() throws Throwable {
            this._djinni_private_destroy();
            super.finalize();
        }

        public void getRecentGuestGroups(int count, RecentGroupInfosCallback cb) {
            this.native_getRecentGuestGroups(this.nativeRef, count, cb);
        }

        private native void native_getRecentGuestGroups(long nativeRef, int count, RecentGroupInfosCallback cb);

        public void removeAllRecentGuestGroups(UserCoreModuleAsyncCallback cb) {
            this.native_removeAllRecentGuestGroups(this.nativeRef, cb);
        }

        private native void native_removeAllRecentGuestGroups(long nativeRef, UserCoreModuleAsyncCallback cb);

        public int addObserver(UserCoreModuleObserver observer) {
            return this.native_addObserver(this.nativeRef, observer);
        }

        private native int native_addObserver(long nativeRef, UserCoreModuleObserver observer);

        public void removeObserver(int id) {
            this.native_removeObserver(this.nativeRef, id);
        }

        private native void native_removeObserver(long nativeRef, int id);

        public void removeAllObservers() {
            this.native_removeAllObservers(this.nativeRef);
        }

        private native void native_removeAllObservers(long nativeRef);

        public static native UserCoreModule Create();
    }
}
