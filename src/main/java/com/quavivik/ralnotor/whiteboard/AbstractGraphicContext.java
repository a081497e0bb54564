/*
 * A base for graphic contexts that links each context to a proxy. setProxy registers the context
 * as the proxy's handler so the proxy can call draw and setSize on it. commitDraw asks the proxy
 * to invalidate, and does nothing while no proxy is set.
 */
package com.quavivik.ralnotor.whiteboard;

import com.quavivik.ralnotor.whiteboard.platform.GraphicContext;

public abstract class AbstractGraphicContext extends GraphicContext implements GraphicContextHandler {
    protected GraphicContextProxy mProxy;

    @Override
    public void commitDraw() {
        if(mProxy != null) {
            mProxy.graphicContextInvalidate();
        }
    }

    public void setProxy(GraphicContextProxy proxy) {
        this.mProxy = proxy;
        if(mProxy != null) {
            mProxy.attachGraphicContextHandler(this);
        }
    }

    public abstract void destroy();
}
