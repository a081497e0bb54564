package com.quavivik.ralnotor.whiteboard;

/**
 * Implemented by the view side: it repaints when asked and keeps the handler that draws.
 */
public  interface GraphicContextProxy {
    public void graphicContextInvalidate();
    public void attachGraphicContextHandler(GraphicContextHandler handler);
}
