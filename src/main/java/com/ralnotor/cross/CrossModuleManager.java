/*
 * Java front for a module manager that lives in native code. Static methods forward creation,
 * global teardown, console logging and the log and data file paths to native functions. An
 * instance hands out the group, login, user and raw socket modules. CppProxy is the concrete type:
 * it keeps a native handle and routes each accessor through a private native method that takes
 * that handle.
 */
package com.ralnotor.cross;

import com.ralnotor.cross.dependence.AppConfigContract;
import com.ralnotor.cross.dependence.AutoRoutingConfigContract;
import com.ralnotor.cross.dependence.EventClientContract;
import com.ralnotor.cross.dependence.LoginConfigContract;
import com.ralnotor.module.GroupCoreModule;
import com.ralnotor.module.LoginCoreModule;
import com.ralnotor.module.UserCoreModule;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CrossModuleManager {
    /**
     * Returns whatever the native Create builds from the four contract objects. The Java side adds
     * no checks.
     */
    public static CrossModuleManager Create(EventClientContract eventClientContract, AppConfigContract appConfigContract, LoginConfigContract loginConfigContract, AutoRoutingConfigContract autoRoutingConfigContract) {
        return CppProxy.Create(eventClientContract, appConfigContract, loginConfigContract, autoRoutingConfigContract);
    }

    /**
     * Static native teardown. It is separate from CppProxy's per-instance release, which frees
     * only that instance's handle.
     */
    public static void Destroy() {
        CppProxy.Destroy();
    }

    public static void SetLogConsoleEnable(boolean z) {
        CppProxy.SetLogConsoleEnable(z);
    }

    public static void SetLogFilePath(String str) {
        CppProxy.SetLogFilePath(str);
    }

    public static void SetDataFilePath(String str) {
        CppProxy.SetDataFilePath(str);
    }

    public abstract GroupCoreModule groupCoreModule();

    public abstract LoginCoreModule loginCoreModule();

    public abstract RawSocket rawSocket();

    public abstract UserCoreModule userCoreModule();

    /**
     * Pairs a native handle with a destroyed flag. Every abstract accessor is implemented by
     * passing nativeRef to the matching native method.
     */
    static final class CppProxy extends CrossModuleManager {
        private final AtomicBoolean destroyed;
        private final long nativeRef;

        public static native CrossModuleManager Create(EventClientContract eventClientContract, AppConfigContract appConfigContract, LoginConfigContract loginConfigContract, AutoRoutingConfigContract autoRoutingConfigContract);

        public static native void Destroy();

        public static native void SetDataFilePath(String str);

        public static native void SetLogConsoleEnable(boolean z);

        public static native void SetLogFilePath(String str);

        private native void nativeDestroy(long j);

        private native GroupCoreModule native_groupCoreModule(long j);

        private native LoginCoreModule native_loginCoreModule(long j);

        private native RawSocket native_rawSocket(long j);

        private native UserCoreModule native_userCoreModule(long j);

        /**
         * A zero handle throws a RuntimeException, so every constructed instance holds a nonzero
         * nativeRef.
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
         * getAndSet(true) lets only the first caller through. nativeDestroy therefore runs at most
         * once, whether it is called explicitly, from finalize, or from several threads at once.
         */
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * When the object is finalized, releases the handle unless an earlier call already did,
         * then runs the inherited finalizer.
         */
        @Override
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        /**
         * Each call goes to native code again with the same handle. No module object is cached on
         * the Java side.
         */
        @Override // com.ralnotor.cross.CrossModuleManager
        public RawSocket rawSocket() {
            return native_rawSocket(this.nativeRef);
        }

        @Override // com.ralnotor.cross.CrossModuleManager
        public LoginCoreModule loginCoreModule() {
            return native_loginCoreModule(this.nativeRef);
        }

        @Override // com.ralnotor.cross.CrossModuleManager
        public GroupCoreModule groupCoreModule() {
            return native_groupCoreModule(this.nativeRef);
        }

        @Override // com.ralnotor.cross.CrossModuleManager
        public UserCoreModule userCoreModule() {
            return native_userCoreModule(this.nativeRef);
        }
    }
}
