/*
 * An offscreen drawing context backed by one bitmap and its canvas. Each draw call wraps its shape
 * in a GNode and renders it with one shared Paint, clipped by the optional clip rect; the host
 * later copies the bitmap onto its own canvas through draw(Canvas). Style and color live in that
 * Paint, so the fill or stroke setter called last decides how the next shape is drawn. setSize
 * must first be called with nonzero dimensions, because until then there is no canvas and every
 * draw call is dropped. release, called on resize and on destroy, recycles the bitmap and asks the
 * proxy to redraw.
 */
package com.quavivik.ralnotor.whiteboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;

import com.quavivik.ralnotor.whiteboard.graphic.GLine;
import com.quavivik.ralnotor.whiteboard.graphic.GNode;
import com.quavivik.ralnotor.whiteboard.graphic.GOval;
import com.quavivik.ralnotor.whiteboard.graphic.GPath;
import com.quavivik.ralnotor.whiteboard.graphic.GRect;
import com.quavivik.ralnotor.whiteboard.graphic.GText;
import com.quavivik.ralnotor.whiteboard.model.Color;
import com.quavivik.ralnotor.whiteboard.model.Point;
import com.quavivik.ralnotor.whiteboard.model.Rect;

import java.util.ArrayList;

public class GraphicContextImpl extends AbstractGraphicContext {

    protected float fontSize = 0;
    protected Color fillColor = null;
    protected Color strokeColor = null;
    protected float lineWidth = 0;
    /**
     * Null means no clipping; once set, the clip applies to every following draw until it is
     * cleared.
     */
    protected Rect mClipRect;

    protected Canvas mCanvas;
    protected Bitmap mBitmap = null;


    private final PorterDuffXfermode X_FER_MODE_CLEAR = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private final PorterDuffXfermode X_FER_MODE_DST_OUT = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    /**
     * One paint shared by every shape; setFillColor and setStrokeColor overwrite each other's
     * style and color, so call the right one before each shape.
     */
    protected Paint mPaint;

    public GraphicContextImpl() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    protected void createCanvas(int w,int h) {
        // release runs first, so the old bitmap is recycled and commitDraw fires before the new
        // ARGB_4444 bitmap (16 bits per pixel) replaces it.
        release();
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Log.d("cc_wb","createCanvas w:" + w + " h:" +h + " hash:"+hashCode());
        mCanvas = new Canvas(mBitmap);
    }

    public void setSize(int w,int h) {
        Log.d("cc_wb","setSize w:" + w + " h:" +h + " hash" + hashCode());
        if(w == 0 || h == 0)
            return;

        // The bitmap is reused while it is large enough: an existing 800x600 bitmap with
        // setSize(640, 480) is only cleared and keeps its size, while setSize(1024, 600) creates a
        // new one. A zero width or height is ignored.
        if(null == mBitmap || mBitmap.getWidth() < w || mBitmap.getHeight() < h) {
            createCanvas(w, h);
        }else{
            clear();
        }
    }

    protected int getGraphicsColor(Color color) {
        // Alpha is forced to fully opaque, and masking keeps each channel in 0–255; for example, a
        // channel value of -1 becomes 255.
        return android.graphics.Color.argb(0xff, color.getR() & 0xff, color.getG() & 0xff, color.getB() & 0xff);
    }

    @Override
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        mPaint.setTextSize(fontSize);
    }

    @Override
    public float getFontSize() {
        return this.fontSize;
    }

    @Override
    public void setFillColor(Color color) {
        this.fillColor = color;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getGraphicsColor(color));
    }

    @Override
    public Color getFillColor() {
        return fillColor;
    }

    @Override
    public void clearFillColor() {
        this.fillColor = null;
        // Color 0 is fully transparent, so under the default transfer mode, shapes drawn before
        // another color is set leave no visible mark.
        mPaint.setColor(0);
    }

    @Override
    public void setStrokeColor(Color color) {
        this.strokeColor = color;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getGraphicsColor(color));
    }

    @Override
    public Color getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void clearStrokeColor() {
        this.strokeColor = null;
        mPaint.setColor(0);
    }

    @Override
    public void setClipRect(Rect rect) {
        mClipRect = rect;
    }

    @Override
    public Rect getClipRect() {
        return mClipRect;
    }

    @Override
    public void clearClipRect() {
        mClipRect = null;
    }

    @Override
    public void setLineWidth(float width) {
        // Widths below 1 become 0, which Paint treats as a one-pixel hairline; for example, 0.5 is
        // stored as 0.
        if(width < 1)
            width = 0;
        this.lineWidth = width;
        mPaint.setStrokeWidth(width);
    }

    @Override
    public float getLineWidth() {
        return this.lineWidth;
    }

    private void draw(GNode node) {
        // Before setSize creates a canvas, or after release, shapes are silently dropped.
        if(mCanvas == null)
            return;

        // save and restore keep the clip from one shape from carrying over to the next.
        mCanvas.save();

        if(mClipRect!=null) {
            Point origin = mClipRect.getOrigin();
            // Converts origin-plus-size into left, top, right, bottom; for example, origin (10,
            // 20) with size 30x40 clips to (10, 20, 40, 60).
            mCanvas.clipRect(new RectF(origin.getX(), origin.getY(), origin.getX()+mClipRect.getSize().getWidth(), origin.getY()+mClipRect.getSize().getHeight()));
        }

        node.draw(mCanvas, mPaint);
        mCanvas.restore();
    }
    private void markCoordinate(float left,float top) {
        String lt = String.format("(%1$f,%2$f)",left,top);
        mCanvas.drawText(lt,left,top,mPaint);
    }

    @Override
    public void drawLine(Point p0, Point p1) {
        draw(new GLine(p0.getX(), p0.getY(), p1.getX(), p1.getY()));
    }

    @Override
    public void drawLines(ArrayList<Point> points) {
        // With fewer than two points there is no segment, so nothing is drawn.
        if(points.size() < 2)
            return;

        draw(new GPath(points));
    }
    @Override
    public void drawRect(Rect rect) {
        draw(new GRect(rect.getOrigin().getX(), rect.getOrigin().getY(), rect.getOrigin().getX()+rect.getSize().getWidth(), rect.getOrigin().getY()+rect.getSize().getHeight()));
    }

    @Override
    public void drawEllipse(Rect rect) {
        draw(new GOval(rect.getOrigin().getX(), rect.getOrigin().getY(), rect.getOrigin().getX()+rect.getSize().getWidth(), rect.getOrigin().getY()+rect.getSize().getHeight()));
    }

    @Override
    public void drawText(String text, Rect rect) {
        draw(new GText(text, rect.getOrigin().getX(), rect.getOrigin().getY(), rect.getOrigin().getX()+rect.getSize().getWidth(), rect.getOrigin().getY()+rect.getSize().getHeight()));
    }

    @Override
    public void drawCircle(final Point center, final float width) {

        draw(new GNode() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // width is a diameter, so the radius is width/2.
                canvas.drawCircle(center.getX(), center.getY(), width/2, paint);
            }
        });
    }

    @Override
    public void drawCursor(final Point center, final float width) {
        draw(new GNode() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // mPaint is the same object passed in as paint. The outer circle is drawn at alpha
                // 70 of 255, and alpha goes back to 255 for the inner quarter-width circle and for
                // later shapes.
                mPaint.setAlpha(70);
                canvas.drawCircle(center.getX(), center.getY(),width/2, paint);
                mPaint.setAlpha(255);
                canvas.drawCircle(center.getX(), center.getY(),width/4, paint);
            }
        });
    }
    @Override
    public void clearRect(Rect rect) {
        // DST_OUT removes the destination pixels under the rect in proportion to the paint's
        // alpha. The xfermode is reset afterward, but the style stays FILL until a color setter
        // changes it.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setXfermode(X_FER_MODE_DST_OUT);
        drawRect(rect);
        mPaint.setXfermode(null);
    }

    @Override
    public void clear() {
        // Makes every pixel transparent and keeps the bitmap size; unlike release, it does not
        // call commitDraw.
        if(mBitmap!=null)
            mBitmap.eraseColor(0);
    }

    public void draw(Canvas canvas) {
        // Copies the whole bitmap at the origin without scaling; release nulls mCanvas, so after
        // release this draws nothing.
        if(mCanvas!=null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }

    @Override
    public void destroy() {
        // Once the proxy is dropped, later commitDraw calls do nothing.
        release();
        if(mProxy!=null) {
            mProxy = null;
        }
    }

    protected void release() {
        Log.d("cc_wb","release hash" + hashCode());
        if(mCanvas!=null) {

            // Detaches the canvas from the bitmap before the bitmap is recycled.
            mCanvas.setBitmap(null);
            mCanvas = null;
        }

        // The proxy is asked to redraw while mCanvas is already null, so the host's next
        // draw(Canvas) shows nothing.
        commitDraw();

        if(mBitmap != null) {
            if (!mBitmap.isRecycled()) {
                mBitmap.recycle();
            }
            mBitmap = null;
        }
        System.gc();
    }
}
