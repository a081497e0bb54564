/*
 * Stores a freehand stroke twice: as a list of integer points and as an Android Path built from
 * them. setPath parses text of x,y pairs separated by | and replaces both the old points and the
 * old path. getPath returns the same Path instance each time, so a later setPath call changes a
 * Path a caller already holds.
 */
package com.quavivik.ralnotor.business.tgroup.ppt.object;

import android.graphics.Path;

import java.util.ArrayList;
import android.support.annotation.Keep;


@Keep
public class BrushElementVo extends ElementVo {
    private static final long serialVersionUID = -9009114462502643092L;

    private ArrayList<BrushPoint> points = new ArrayList<BrushPoint>();
    private Path mPath = new Path();

    public ArrayList<BrushPoint> getPoints() {
        return points;
    }

    public void setPoints(ArrayList<BrushPoint> points) {
        this.points = points;
    }

    /**
     * Example: "0,0|10,20|30,20" gives three points; the path moves to (0,0), then curves with
     * control (5,10) to (10,20), then with control (20,20) to (30,20). Points are cleared first,
     * so bad input such as an empty string throws partway, leaving the list partly rebuilt.
     */
    public void setPath(String pathStr) {

        points.clear();

        String[] arrPoints = pathStr.split("\\|");
        int length = arrPoints.length;

        mPath.reset();
        BrushPoint lastPoint = null;

        for (int i = 0; i < length; i++) {

            String[] arrPoint = arrPoints[i].split(",");

            BrushPoint p = new BrushPoint();
            // Integer.valueOf takes only whole numbers, so a coordinate like 1.5 throws
            // NumberFormatException, and a piece without a comma throws
            // ArrayIndexOutOfBoundsException.
            p.pointX = Integer.valueOf(arrPoint[0]);
            p.pointY = Integer.valueOf(arrPoint[1]);
            points.add(p);

            // lastPoint is a separate copy of the first point that is then updated in place, so
            // points already added to the list are never changed.
            if (lastPoint == null) {
                lastPoint = new BrushPoint();
                lastPoint.pointX = p.pointX;
                lastPoint.pointY = p.pointY;

                mPath.moveTo(p.pointX, p.pointY);
            } else {

                // 二次Bezier
                mPath.quadTo((p.pointX + lastPoint.pointX) / 2, (p.pointY + lastPoint.pointY) / 2, p.pointX, p.pointY);
                // Each control point is the truncated integer midpoint of the previous and current
                // point, so (3,0) after (0,0) gives control (1,0); moving lastPoint here sets up
                // the next segment.
                lastPoint.pointX = p.pointX;
                lastPoint.pointY = p.pointY;
            }

        }

    }

    public Path getPath() {
        return mPath;
    }

    /**
     * @brief 画笔中的点
     *
     */
    public static class BrushPoint {
        // 画笔点
        public int pointX = 0;
        public int pointY = 0;
    }
}
