/*
 * Serves as the drawing surface for a GraphicContextHandler. The handler is attached through the
 * proxy interface, onDraw hands it the canvas, and invalidation requests are posted for the next
 * frame.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.ralnotor.whiteboard.GraphicContextHandler;
import com.quavivik.ralnotor.whiteboard.GraphicContextProxy;

public class WBView extends View implements GraphicContextProxy {
    public WBView(Context context) {
        super(context);
    }

    public WBView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WBView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private GraphicContextHandler graphicContextHandler;
    @Override
    protected void onDraw(Canvas canvas) {
        // Until a handler is attached, the view draws nothing.
        if (graphicContextHandler != null) {
            graphicContextHandler.draw(canvas);
        }
    }

    @Override
    public void attachGraphicContextHandler(GraphicContextHandler graphicContextHandler) {
        this.graphicContextHandler = graphicContextHandler;
    }

    @Override
    public void graphicContextInvalidate() {
        // postInvalidate is used because, unlike invalidate, it can be called from any thread.
        postInvalidate();
    }
}
