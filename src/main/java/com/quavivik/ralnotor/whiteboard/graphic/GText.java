/*
 * Draws text wrapped to a rectangle's width, showing only the whole lines that fit its height.
 * draw copies color and size from the given paint onto a new anti-aliased TextPaint and lays the
 * text out with StaticLayout.
 */
package com.quavivik.ralnotor.whiteboard.graphic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class GText implements GNode {
    String text;
    float left;
    float top;
    float right;
    float bottom;

    public GText(String t, float l, float tp, float r, float b) {
        text = t;
        left = l;
        top = tp;
        right = r;
        bottom = b;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tp.setColor(paint.getColor());
        tp.setTextSize(paint.getTextSize());
        tp.setStyle(Paint.Style.FILL);
        tp.setTextAlign(Paint.Align.LEFT);
        StaticLayout layout = new StaticLayout(text, tp, (int) getWidth(), Layout.Alignment.ALIGN_NORMAL,
                1, 0, true);
        // This is integer division of layout pixels: a layout 100 high with 3 lines gives 33.
        float oneHeight = layout.getHeight() / layout.getLineCount();
        // A box 70 high keeps 2 lines, 66 pixels; a box shorter than one line still shows one
        // line.
        float realHeight = oneHeight * Math.max(1, (int)(getHeight() / oneHeight));
        canvas.save();
        canvas.clipRect(left, top, right, top + realHeight);
        canvas.translate(left, top);
        layout.draw(canvas);
        canvas.restore();
    }

    private float getWidth() {
        return right - left;
    }

    private float getHeight() {
        return bottom - top;
    }
}
