/*
 * Turns a series of sampled points into a smoothed stroke and draws it. Both constructors start at
 * the first point, add a quadratic curve for each later point, and end with a straight line to the
 * last sample.
 */
package com.quavivik.ralnotor.whiteboard.graphic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.quavivik.ralnotor.whiteboard.model.Point;

import java.util.List;

public class GPath implements GNode {
    Path mPath;

    public GPath(float[] pathArr) {
        // With fewer than two x,y pairs mPath stays null, so draw paints nothing.
        if (pathArr.length < 4) {
            return;
        }
        mPath = new Path();
        PointF startPoint = null;
        for (int i = 0; i < pathArr.length; i+=2) {
            float x = pathArr[i];
            float y = pathArr[i+1];
            if (startPoint == null) {
                startPoint = new PointF(x, y);
                mPath.moveTo(x, y);
            } else {
                // The control point is the previous sample and the end is the midpoint: after
                // (0,0), the point (4,2) gives a curve ending at (2,1).
                mPath.quadTo(startPoint.x, startPoint.y, (startPoint.x + x) / 2, (startPoint.y + y) / 2);
                startPoint.set(x, y);
            }
        }
        // Closes the gap from the last midpoint to the final sample.
        mPath.lineTo(startPoint.x, startPoint.y);
    }

    public GPath(List<Point> points) {
        Point startPoint = null;
        for (Point point : points) {
            if (startPoint == null) {
                mPath = new Path();
                mPath.moveTo(point.getX(), point.getY());
            } else {
                mPath.quadTo(startPoint.getX(), startPoint.getY(), (point.getX() + startPoint.getX()) / 2, (point.getY() + startPoint.getY()) / 2);
            }
            startPoint = point;
        }
        mPath.lineTo(startPoint.getX(), startPoint.getY());
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (mPath != null) {
            canvas.drawPath(mPath, paint);
        }
    }
}
