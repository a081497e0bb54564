/*
 * Gives Java access to a lesson document held on the native side. The two static native factories
 * build it from a base path and content path, or from an XML string, and getLessonInfo asks the
 * native side for the LessonInfo. CppProxy wraps the native handle and frees it once, either on
 * destroy or on finalization.
 */
package com.quavivik.ocs.player.djinni;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class XmlDocument {

    /**
     * 通过路径解析xml
     */
    public static native XmlDocument create(String pathBase, String contentPath);

    /**
     * 通过xml字符串解析xml
     */
    public static native XmlDocument createWithSource(String content);

    public abstract LessonInfo getLessonInfo();

    static final class CppProxy extends XmlDocument
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet makes the native release happen at most once, even when both destroy and
            // finalize run or two threads call destroy at the same time.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws Throwable
        {
            destroy();
            super.finalize();
        }

        @Override
        public LessonInfo getLessonInfo()
        {
            return native_getLessonInfo(this.nativeRef);
        }
        private native LessonInfo native_getLessonInfo(long _nativeRef);
    }
}
