/*
 * Answers permission questions for a user in a group. It checks whether a power bit is held, does
 * the same for display powers, offers two-dimensional variants that also take a highest and a
 * current machine type, and reports whether the permission data is synchronized. CppProxy
 * implements every method by passing its native handle and the arguments to a matching native
 * method and returning that boolean unchanged. The native object is released at most once, guarded
 * by an atomic flag.
 */
package com.ralnotor.module.group;

import java.util.concurrent.atomic.AtomicBoolean;

/** 频道权限 */
public abstract class GroupPower {
    /**
     * 判断权限
     * @param power 判断是否有权限的位（POWER_SET_MANAGER 等）
     * @return 返回是否有
     */
    public abstract boolean hasPower(int power);

    /**
     * 根据 display 判断权限
     * @param showPower 判断是否有权限的位（IMMUNITY_POWER_AUDIO 等）
     * @return 返回是否有
     */
    public abstract boolean hasShowPower(int showPower);

    /**
     * 判断 二维权限
     * @param maxMachineType 最高设备：machineFilter
     * @param machineType 当前设备：machineType
     * @param power 判断是否有权限的位（POWER_SET_MANAGER 等）
     * @return 返回是否有
     */
    public abstract boolean has2DPower(int maxMachineType, int machineType, int power);

    /**
     * 根据 二维display 判断权限
     * @param maxShowMachineType 最高设备：machineFilter
     * @param machineType 当前设备：machineType
     * @param showPower 判断是否有 display 权限的位（IMMUNITY_POWER_AUDIO 等）。
     * @return 返回是否有
     */
    public abstract boolean has2DShowPower(int maxShowMachineType, int machineType, int showPower);

    /**
     * 判断权限是否已同步
     * @return 返回是否已同步
     */
    public abstract boolean isSynchronized();


    static final class CppProxy extends GroupPower
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at creation, so the native queries never receive a zero
            // reference from this proxy.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            // The first caller flips the flag and frees the native object. Later calls, including
            // the one from finalize, do nothing.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws java.lang.Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public boolean hasPower(int power)
        {
            // Power values pass through untouched. Combining or testing bits is left entirely to
            // the native side.
            return native_hasPower(this.nativeRef, power);
        }
        private native boolean native_hasPower(long _nativeRef, int power);

        @Override
        public boolean hasShowPower(int showPower)
        {
            return native_hasShowPower(this.nativeRef, showPower);
        }
        private native boolean native_hasShowPower(long _nativeRef, int showPower);

        @Override
        public boolean has2DPower(int maxMachineType, int machineType, int power)
        {
            // Argument order is kept: highest machine type, current machine type, then the power
            // bit.
            return native_has2DPower(this.nativeRef, maxMachineType, machineType, power);
        }
        private native boolean native_has2DPower(long _nativeRef, int maxMachineType, int machineType, int power);

        @Override
        public boolean has2DShowPower(int maxShowMachineType, int machineType, int showPower)
        {
            // Mirrors has2DPower, but checks display-power bits instead of power bits.
            return native_has2DShowPower(this.nativeRef, maxShowMachineType, machineType, showPower);
        }
        private native boolean native_has2DShowPower(long _nativeRef, int maxShowMachineType, int machineType, int showPower);

        @Override
        public boolean isSynchronized()
        {
            // Only reports what the native side returns. Whether to trust the other answers before
            // this is true is the caller's decision.
            return native_isSynchronized(this.nativeRef);
        }
        private native boolean native_isSynchronized(long _nativeRef);
    }
}
