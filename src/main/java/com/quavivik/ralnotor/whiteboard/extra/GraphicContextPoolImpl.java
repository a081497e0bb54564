/*
 * Draws shapes into an offscreen bitmap taken from a BitmapPool and copies that bitmap onto a view
 * canvas in draw(Canvas). setSize must run first: until it obtains a bitmap and wraps it in
 * mCanvas, every drawing call does nothing. Each shape becomes a GNode passed to the private
 * draw(GNode), which saves the canvas, applies the optional clip rectangle and restores it
 * afterwards. All drawing shares one Paint, so the fill and stroke setters overwrite each other's
 * style and color, and the last one called decides how the next shape is drawn. release or destroy
 * hands the bitmap back to the pool.
 */
package com.quavivik.ralnotor.whiteboard.extra;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;

import com.quavivik.ralnotor.whiteboard.AbstractGraphicContext;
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

public class GraphicContextPoolImpl extends AbstractGraphicContext {

    protected Canvas mCanvas;

    protected float fontSize = 0;
    protected Color fillColor = null;
    protected Color strokeColor = null;
    protected float lineWidth = 0;
    protected Paint mPaint;
    protected Rect mClipRect;

    private BitmapPool mPool;
    private BitmapWrapper mBitmapWarp;

    /**
     * DST_OUT keeps existing pixels only where the source is transparent, so painting an opaque
     * shape with it erases that area; clearRect relies on this.
     */
    private final PorterDuffXfermode X_FER_MODE_DST_OUT = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public GraphicContextPoolImpl(BitmapPool pool) {
        mPool = pool;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        mPaint.setTextSize(fontSize);
    }

    /**
     * Copies the whole pooled bitmap at the origin, which can be larger than the last setSize
     * because a bigger bitmap is reused rather than replaced.
     */
    public void draw(Canvas canvas) {
        if (mCanvas != null) {
            canvas.drawBitmap(mBitmapWarp.bitmap, 0, 0, null);
        }
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getGraphicsColor(fillColor));
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void clearFillColor() {
        this.fillColor = null;
        // Color 0 is fully transparent, so later shapes leave no visible mark until a color is set
        // again.
        mPaint.setColor(0);
    }

    public void setStrokeColor(Color strokeColor) {
        this.strokeColor = strokeColor;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(getGraphicsColor(strokeColor));
    }

    public void destroy() {
        release();
        if (mProxy != null) {
            mProxy = null;
        }
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public void clearStrokeColor() {
        this.strokeColor = null;
        mPaint.setColor(0);
    }

    public void setClipRect(Rect rect) {
        mClipRect = rect;
    }

    public Rect getClipRect() {
        return mClipRect;
    }

    public void clearClipRect() {
        mClipRect = null;
    }

    public void setLineWidth(float lineWidth) {
        // Widths below 1 become 0, which Android's Paint treats as a one-pixel hairline stroke;
        // e.g. 0.5 draws as a hairline.
        if (lineWidth < 1) {
            lineWidth = 0;
        }

        this.lineWidth = lineWidth;
        mPaint.setStrokeWidth(lineWidth);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void drawLine(Point begin, Point end) {
        final GLine line = new GLine(begin.getX(), begin.getY(), end.getX(), end.getY());
        draw(line);
    }

    public void drawLines(ArrayList<Point> points) {
        if (points.size() < 2) return;

        final GPath path = new GPath(points);
        draw(path);
    }

    public void drawRect(Rect rect) {
        final GRect r = new GRect(
                rect.getOrigin().getX(),
                rect.getOrigin().getY(),
                rect.getOrigin().getX() + rect.getSize().getWidth(),
                rect.getOrigin().getY() + rect.getSize().getHeight());

        draw(r);
    }

    public void drawEllipse(Rect rect) {
        final GOval oval = new GOval(
                rect.getOrigin().getX(),
                rect.getOrigin().getY(),
                rect.getOrigin().getX() + rect.getSize().getWidth(),
                rect.getOrigin().getY() + rect.getSize().getHeight());
        draw(oval);
    }

    public void drawCircle(final Point center, float radius) {

        GNode node = new GNode() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // The radius argument is halved, so it acts as a diameter: radius 10 draws a
                // circle 10 units across.
                canvas.drawCircle(center.getX(), center.getY(), radius / 2, paint);
            }
        };

        draw(node);
    }

    public void drawCursor(final Point center, float radius){

        GNode node = new GNode() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                // The paint passed in is mPaint, so these alpha changes apply to it: an outer
                // circle at alpha 70 of 255, then a solid inner circle at a quarter of the
                // argument, leaving alpha at 255.
                mPaint.setAlpha(70);
                canvas.drawCircle(center.getX(), center.getY(), radius / 2, paint);
                mPaint.setAlpha(255);
                canvas.drawCircle(center.getX(), center.getY(), radius / 4, paint);
            }
        };

        draw(node);
    }

    public void drawText(String text, Rect visibleRect) {
        final GText gText = new GText(
                text,
                visibleRect.getOrigin().getX(),
                visibleRect.getOrigin().getY(),
                visibleRect.getOrigin().getX() + visibleRect.getSize().getWidth(),
                visibleRect.getOrigin().getY() + visibleRect.getSize().getHeight());
        draw(gText);
    }

    public void clearRect(Rect rect) {
        // FILL plus DST_OUT erases the rectangle in proportion to the paint's alpha; the style
        // stays FILL afterwards and only the transfer mode is reset.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setXfermode(X_FER_MODE_DST_OUT);
        drawRect(rect);
        mPaint.setXfermode(null);
    }

    public void clear() {
        if (mBitmapWarp != null && mBitmapWarp.bitmap != null) {
            mBitmapWarp.bitmap.eraseColor(0);
        }
    }

    private int getGraphicsColor(Color color) {
        // Alpha is always 255 and each channel keeps only its low 8 bits, so every component lands
        // in 0-255.
        return android.graphics.Color.argb(255, color.getR() & 0xff, color.getG() & 0xff, color.getB() & 0xff);
    }

    private void draw(GNode node) {
        if (mCanvas == null) return;

        // save/restore brackets the clip so it applies to this shape only; without restore, clips
        // would pile up across draws.
        mCanvas.save();
        if (mClipRect != null) {
            final com.quavivik.ralnotor.whiteboard.model.Point origin = mClipRect.getOrigin();
            mCanvas.clipRect(new RectF(
                    origin.getX(),
                    origin.getY(),
                    origin.getX() + mClipRect.getSize().getWidth(),
                    origin.getY() + mClipRect.getSize().getHeight())
            );
        }
        node.draw(mCanvas, mPaint);
        mCanvas.restore();
    }

    public void setSize(int w, int h) {

        Log.d("cc_wb", "setSize w:" + w + " h:" + h + " hash" + hashCode());

        // A zero dimension is ignored and the current bitmap is kept.
        if (w == 0 || h == 0) return;

        // A new bitmap is needed only when none is held or it is smaller on either axis; e.g.
        // holding 800x600, setSize(700,500) just erases it while setSize(900,600) replaces it.
        if (mBitmapWarp == null || mBitmapWarp.bitmap == null || mBitmapWarp.bitmap.getWidth() < w || mBitmapWarp.bitmap.getHeight() < h) {
            createCanvas(w, h);
        } else {
            clear();
        }
    }

    protected void createCanvas(int w, int h) {
        // The old bitmap goes back to the pool before the new request, so the pool may hand it
        // back or recycle it.
        release();
        mBitmapWarp = mPool.createBitmap(w, h);
        Log.d("cc_wb", "createCanvas w:" + w + " h:" + h + " hash:" + hashCode());
        mCanvas = new Canvas(mBitmapWarp.bitmap);
    }

    protected void release() {
        Log.d("cc_wb", "release hash" + hashCode());
        if (mCanvas != null) {
            // Detaching the bitmap keeps the canvas from pointing at a bitmap the pool may later
            // recycle.
            mCanvas.setBitmap(null);
            mCanvas = null;
        }

        if (mBitmapWarp != null) {
            mPool.releaseBitmap(mBitmapWarp);
            mBitmapWarp = null;
        }
    }
}
