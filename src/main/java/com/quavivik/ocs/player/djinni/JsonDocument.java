/*
 * Java side of a native document object: create builds one from a resource id, and the two list
 * methods fetch whiteboard and laser-pointer elements for a chapter id. CppProxy holds the native
 * pointer and forwards each call with it to a native method. destroy frees the native side at most
 * once and is also reached from finalize.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 创建ppt 类实例
 */
public abstract class JsonDocument {
    /**
     * 实例化document
     */
    public static native JsonDocument create(String resId);

    public abstract ArrayList<WbElementInfo> getWhiteboardElementListInfo(String chapterId);

    /**
     * 获取所有的laserPointer实体
     */
    public abstract ArrayList<WbElementInfo> getLaserElementListInfo(String chapterId);

    static final class CppProxy extends JsonDocument
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Refuses a zero handle, so each proxy holds a non-zero pointer for its forwarding
            // calls.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy()
        {
            // getAndSet returns the old flag and sets it to true atomically. When destroy runs
            // twice, even on two threads, only the first call reaches nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        protected void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public ArrayList<WbElementInfo> getWhiteboardElementListInfo(String chapterId)
        {
            return native_getWhiteboardElementListInfo(this.nativeRef, chapterId);
        }
        private native ArrayList<WbElementInfo> native_getWhiteboardElementListInfo(long _nativeRef, String chapterId);

        @Override
        public ArrayList<WbElementInfo> getLaserElementListInfo(String chapterId)
        {
            return native_getLaserElementListInfo(this.nativeRef, chapterId);
        }
        private native ArrayList<WbElementInfo> native_getLaserElementListInfo(long _nativeRef, String chapterId);

        private native void nativeDestroy(long nativeRef);
    }
}
