package com.ralnotor.module.group;

import java.util.concurrent.atomic.AtomicBoolean;

/** 频道：一个打开或已加入的频道在原生核心里的对象 */
public abstract class Group {
    /** 频道是否已打开 */
    public abstract boolean isOpen();

    /**
     * 打开频道
     * @param observer 打开过程的回调
     */
    public abstract void open(GroupOpenObserver observer);

    /** 频道基础信息 */
    public abstract GroupInfo getInfo();

    /** 用户自己在频道里的信息 */
    public abstract GroupSelfInfo getSelfInfo();

    /** 用户在频道里的权限 */
    public abstract GroupPower getPower();

    /** 频道评分管理 */
    public abstract GroupRatingManager getRatingManager();

    static final class CppProxy extends Group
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
        public boolean isOpen()
        {
            return native_isOpen(this.nativeRef);
        }
        private native boolean native_isOpen(long _nativeRef);

        @Override
        public void open(GroupOpenObserver observer)
        {
            native_open(this.nativeRef, observer);
        }
        private native void native_open(long _nativeRef, GroupOpenObserver observer);

        @Override
        public GroupInfo getInfo()
        {
            return native_getInfo(this.nativeRef);
        }
        private native GroupInfo native_getInfo(long _nativeRef);

        @Override
        public GroupSelfInfo getSelfInfo()
        {
            return native_getSelfInfo(this.nativeRef);
        }
        private native GroupSelfInfo native_getSelfInfo(long _nativeRef);

        @Override
        public GroupPower getPower()
        {
            return native_getPower(this.nativeRef);
        }
        private native GroupPower native_getPower(long _nativeRef);

        @Override
        public GroupRatingManager getRatingManager()
        {
            return native_getRatingManager(this.nativeRef);
        }
        private native GroupRatingManager native_getRatingManager(long _nativeRef);
    }
}
