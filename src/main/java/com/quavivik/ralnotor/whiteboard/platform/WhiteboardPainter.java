/*
 * Java face of a whiteboard painter whose work is done in native code. The static native create
 * takes a GraphicContext, a Ratio and a PaintTaskRunner and returns a painter. CppProxy implements
 * each abstract method by passing its stored native handle plus the arguments to a matching
 * private native method. It frees the native object once, through destroy or finalization.
 */
package com.quavivik.ralnotor.whiteboard.platform;

import com.quavivik.ralnotor.whiteboard.model.Ratio;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * abstract class WhiteboardPainter
 */
public abstract class WhiteboardPainter {

    public abstract void changeRatio(Ratio ratio);

    /**
     * Elements are keyed by an int type, and the content arrives as a JSON string.
     */
    public abstract void addElement(int type, String elementContentJSON);
    /**
     * Batch form that maps each type to its JSON content.
     */
    public abstract void addElements(HashMap<Integer, String> elements);
    /**
     * Attaches extra string key/value metadata to the element of the given type; addElementsMeta
     * does this per type in one call.
     */
    public abstract void addElementMeta(int type, HashMap<String, String> extrMetas);
    public abstract void addElementsMeta(HashMap<Integer, HashMap<String, String>> extrMetas);
    public abstract void removeElement(int type);
    public abstract void clearAllElements();
    public abstract void refreshElements();

    public static native WhiteboardPainter create(GraphicContext gContext, Ratio ratio, PaintTaskRunner pTaskRunner);

    static final class CppProxy extends WhiteboardPainter {

        /**
         * Native handle, set once and passed as the first argument of each native call.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so no other Java class can construct a proxy; a zero handle is rejected.
         */
        private CppProxy(long nativeRef) {
            if (nativeRef == 0)
                throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // Only the first call, from user code or from finalize, frees the native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        protected void finalize() throws Throwable {
            // Frees the native side when the proxy is collected without an explicit destroy.
            destroy();
            super.finalize();
        }

        @Override
        public void changeRatio(Ratio ratio) {
            native_changeRatio(this.nativeRef, ratio);
        }
        private native void native_changeRatio(long _nativeRef, Ratio ratio);

        @Override
        public void addElement(int type, String elementContentJSON) {
            native_addElement(this.nativeRef, type, elementContentJSON);
        }
        private native void native_addElement(long _nativeRef, int type, String elementContentJSON);

        @Override
        public void addElements(HashMap<Integer, String> elements) {
            native_addElements(this.nativeRef, elements);
        }
        private native void native_addElements(long _nativeRef, HashMap<Integer, String> elements);

        @Override
        public void addElementMeta(int type, HashMap<String, String> extrMetas) {
            native_addElementMeta(this.nativeRef, type, extrMetas);
        }
        private native void native_addElementMeta(long _nativeRef, int type, HashMap<String, String> extrMetas);

        @Override
        public void addElementsMeta(HashMap<Integer, HashMap<String, String>> extrMetas) {
            native_addElementsMeta(this.nativeRef, extrMetas);
        }
        private native void native_addElementsMeta(long _nativeRef, HashMap<Integer, HashMap<String, String>> extrMetas);

        @Override
        public void removeElement(int type) {
            native_removeElement(this.nativeRef, type);
        }
        private native void native_removeElement(long _nativeRef, int type);

        @Override
        public void clearAllElements() {
            native_clearAllElements(this.nativeRef);
        }
        private native void native_clearAllElements(long _nativeRef);

        @Override
        public void refreshElements() {
            native_refreshElements(this.nativeRef);
        }
        private native void native_refreshElements(long _nativeRef);

        private native void nativeDestroy(long nativeRef);
    }
}
