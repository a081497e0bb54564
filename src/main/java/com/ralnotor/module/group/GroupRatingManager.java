/*
 * A single yes-or-no check of whether the user holds rating-management permission in a group.
 * CppProxy answers it by passing its nonzero native handle to native_hasPower. The handle is
 * released once, explicitly or on finalization, guarded by an atomic flag.
 */
package com.ralnotor.module.group;

import java.util.concurrent.atomic.AtomicBoolean;

/** 频道是否有评分管理权限 */
public abstract class GroupRatingManager {
    /**
     * 判断权限
     * @return 返回是否有
     */
    public abstract boolean hasPower();


    static final class CppProxy extends GroupRatingManager
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean hasPower()
        {
            // Takes no arguments. The answer comes entirely from the native object behind the
            // handle.
            return native_hasPower(this.nativeRef);
        }
        private native boolean native_hasPower(long _nativeRef);
    }
}
