/*
 * Exposes a native login module to Java: Create returns a CppProxy whose methods each pass the
 * stored nativeRef and their arguments to a private native method of the same name. Two callback
 * paths exist: LoginCoreModuleObserver instances registered with addObserver stay until removed,
 * while each login or relogin call takes its own LoginObserver for that attempt. isLoggedin,
 * cancelLogin and logout act on state kept on the native side.
 */
package com.ralnotor.module;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LoginCoreModule {
    /**
     * Returns the id to pass to removeObserver later.
     */
    public abstract int addObserver(LoginCoreModuleObserver observer);

    public abstract void removeObserver(int id);

    public abstract void removeAllObservers();

    public abstract boolean isLoggedin();

    /**
     * Returns nothing; the outcome of this attempt is reported to the LoginObserver passed here.
     */
    public abstract void login(String account, String password, byte loginType, LoginObserver observer);

    /**
     * Takes the same arguments as login and goes to its own native method.
     */
    public abstract void relogin(String account, String password, byte loginType, LoginObserver observer);

    public abstract void setCompanyId(int companyId);

    public abstract void cancelLogin();

    public abstract void logout();

    public static LoginCoreModule Create() {
        return LoginCoreModule.CppProxy.Create();
    }

    /**
     * Wraps a native object by its handle; the private constructor throws on a zero handle, so
     * every instance holds a nonzero nativeRef.
     */
    static final class CppProxy extends LoginCoreModule {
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
            // getAndSet checks and marks in one atomic step, so an explicit call, the finalizer
            // and concurrent threads release the native object at most once.
            boolean preDestroy = this.destroyed.getAndSet(true);
            if(!preDestroy) {
                this.nativeDestroy(this.nativeRef);
            }

        }

        /**
         * Runs at garbage collection so the native side is freed even if _djinni_private_destroy
         * was never called.
         */
        protected void finalize() throws Throwable {
            this._djinni_private_destroy();
            super.finalize();
        }

        public int addObserver(LoginCoreModuleObserver observer) {
            return this.native_addObserver(this.nativeRef, observer);
        }

        private native int native_addObserver(long nativeRef, LoginCoreModuleObserver observer);

        public void removeObserver(int id) {
            this.native_removeObserver(this.nativeRef, id);
        }

        private native void native_removeObserver(long nativeRef, int id);

        public void removeAllObservers() {
            this.native_removeAllObservers(this.nativeRef);
        }

        private native void native_removeAllObservers(long nativeRef);

        public boolean isLoggedin() {
            return this.native_isLoggedin(this.nativeRef);
        }

        private native boolean native_isLoggedin(long nativeRef);

        public void login(String account, String password, byte loginType, LoginObserver observer) {
            this.native_login(this.nativeRef, account, password, loginType, observer);
        }

        private native void native_login(long nativeRef, String account, String password, byte loginType, LoginObserver observer);

        public void relogin(String account, String password, byte loginType, LoginObserver observer) {
            this.native_relogin(this.nativeRef, account, password, loginType, observer);
        }

        private native void native_relogin(long nativeRef, String account, String password, byte loginType, LoginObserver observer);

        public void setCompanyId(int companyId) {
            this.native_setCompanyId(this.nativeRef, companyId);
        }

        private native void native_setCompanyId(long nativeRef, int companyId);

        public void cancelLogin() {
            this.native_cancelLogin(this.nativeRef);
        }

        private native void native_cancelLogin(long nativeRef);

        public void logout() {
            this.native_logout(this.nativeRef);
        }

        private native void native_logout(long nativeRef);

        public static native LoginCoreModule Create();
    }
}
