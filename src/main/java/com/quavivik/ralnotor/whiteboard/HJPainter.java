/*
 * A facade that pairs a WhiteboardPainter with a graphic context, so whiteboard elements can be
 * added as strings keyed by int ids. The painter draws through the context, and the context tells
 * the proxy to redraw. Contexts come from the public constructor (a plain GraphicContextImpl) or
 * from the Builder (a given context, a pooled one, or a plain one), and a proxy is always
 * attached. setRange resizes the context and rescales the painter against a 630x495 reference
 * size. After destroy, both references are null and the element calls do nothing.
 */
package com.quavivik.ralnotor.whiteboard;

import android.util.Log;

import com.quavivik.ralnotor.whiteboard.extra.BitmapPool;
import com.quavivik.ralnotor.whiteboard.extra.GraphicContextPoolImpl;
import com.quavivik.ralnotor.whiteboard.model.Ratio;
import com.quavivik.ralnotor.whiteboard.platform.WhiteboardPainter;

import java.util.HashMap;
import java.util.List;

public class HJPainter {

	static {
        // Loads the native library ccwpainter once, when the class is first initialized; if
        // loading fails, the class cannot be used.
        System.loadLibrary("ccwpainter");
	}

    /**
     * The reference size for setRange: a view of exactly 630x495 gives a 1:1 ratio.
     */
    private static final float PROPORTION_WIDTH = 630.f;
    private static final float PROPORTION_HEIGHT = 495.f;

    WhiteboardPainter mPainter;

    AbstractGraphicContext mUIContext;

    public HJPainter(GraphicContextProxy proxy) {
        mUIContext = new GraphicContextImpl();
        mUIContext.setProxy(proxy);
        // The painter starts at a 1:1 ratio until setRange supplies the real size.
        mPainter = WhiteboardPainter.create(mUIContext, new Ratio(1.f,1.f), new TaskRunnerImpl());
    }

    /**
     * Used only by the Builder, which fills mUIContext and mPainter itself.
     */
    private HJPainter(){
    }

    public static class Builder {
        AbstractGraphicContext mGraphicContext;
        BitmapPool mPool;
        GraphicContextProxy mProxy;

        public Builder setProxy(GraphicContextProxy proxy) {
            mProxy = proxy;
            return this;
        }

        public Builder setBitmapPool(BitmapPool pool) {
            mPool = pool;
            return this;
        }

        public Builder setGraphicContext(AbstractGraphicContext context) {
            mGraphicContext = context;
            return this;
        }

        public HJPainter build() {
            // The proxy is mandatory, because setProxy on the context is what lets drawing reach
            // the screen.
            if (null == mProxy) {
                throw new NullPointerException("You must set Proxy!");
            }
            HJPainter painter = new HJPainter();

            // Order of choice: an explicit context wins, then a pooled context if a pool was
            // given, otherwise a plain GraphicContextImpl.
            if (null == mGraphicContext) {
                if (mPool != null) {
                    mGraphicContext = new GraphicContextPoolImpl(mPool);
                } else {
                    mGraphicContext = new GraphicContextImpl();
                }
            }
            painter.mUIContext = mGraphicContext;
            painter.mUIContext.setProxy(mProxy);

            painter.mPainter = WhiteboardPainter.create(mGraphicContext, new Ratio(1.f, 1.f), new TaskRunnerImpl());
            return painter;
        }

    }

    public static Builder build() {
        return new Builder();
    }

    public void setProxy(GraphicContextProxy proxy) {
        mUIContext.setProxy(proxy);
    }

    public void setRange(int w,int h) {
               Log.d("cc_wb","HJPainter setRange w:" + w + " h:" + h + " hash" + hashCode());
        if(mUIContext!=null){
            mUIContext.setSize(w, h);
        }

        if(mPainter!=null) {
            // Scale relative to the reference size; for example, w 1260 and h 990 give a ratio of
            // (2.0, 2.0).
            Ratio ratio = new Ratio((float)w*1.f/PROPORTION_WIDTH,(float)h*1.f/PROPORTION_HEIGHT);
            mPainter.changeRatio(ratio);
        }
    }

    public int addElement(String whiteboardString) {
        // Ids come from the process-wide IDUtil counter shared with paint task ids, so the first
        // id is 2.
        int elemId = IDUtil.newId();
        addElement(elemId, whiteboardString);
        return elemId;
    }

    public int addElement(int elemId,String whiteboardString) {
        if(mPainter!=null) {
            mPainter.addElement(elemId, whiteboardString);
        }
        // The id is returned even when the painter is gone and nothing was added.
        return elemId;
    }

    public void addElements(List<String> whiteboardStrings) {
        HashMap<Integer,String> elements = new HashMap<Integer,String>();
        for (String i : whiteboardStrings) {
            // Each string gets a fresh id, so duplicate strings become separate elements; these
            // ids are not returned to the caller.
            elements.put(IDUtil.newId(),i);
        }
        addElements(elements);
    }

    public void addElements(HashMap<Integer,String> elements) {
        if(mPainter!=null) {
            mPainter.addElements(elements);
        }
    }

    public void removeElement(int elemId) {
        if(mPainter!=null)
            mPainter.removeElement(elemId);
    }

    public void refreshElements() {
        if(mPainter!=null)
            mPainter.refreshElements();
    }

    public void clear() {
        // Removes the elements from the painter itself, unlike clearCanvas, which only erases
        // pixels and keeps the elements.
        if(mPainter!=null)
            mPainter.clearAllElements();
    }

    public void clearCanvas() {
        mUIContext.clear();
    }

    public void addElements(int elemId,HashMap<String,String> meta) {
        if(mPainter!=null)
            mPainter.addElementMeta(elemId, meta);
    }

    public void addElementsMaps(HashMap<Integer,HashMap<String,String>> metas) {
        if(mPainter!=null)
            mPainter.addElementsMeta(metas);
    }

    public void destroy() {
        // Elements are cleared while the painter still exists; the context is destroyed next, and
        // its proxy link and bitmap go with it.
        clear();
        Log.d("cc_wb","HJPainter destroy :" + hashCode());
        if(mUIContext!=null){
            mUIContext.destroy();
            mUIContext = null;
        }

        mPainter = null;
    }

}
