/*
 * Holds one whiteboard drawing item: its mode, color, pen width, text, font size, start and end
 * points and, for pen strokes, the list of sampled points. Shape and text items use the start and
 * end points, pen strokes use the point list, and isValid applies a per-mode check on whichever of
 * these the mode relies on.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.module.tgroup.whiteboard.draw.WBPaintMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 白板图形(钢笔)数据
 */
public class StrokeData {

    /**
     * Creates the point list on first use, so points stays null until a point is added or a list
     * is set.
     */
    public void addPoint(FloatPoint point) {
        if (points == null) {
            points = new ArrayList<>();
        }
        points.add(point);
    }

    /**
     * 模式
     */
    private WBPaintMode mode;

    /**
     * ARGB 颜色
     */
    private int color;

    private float penWidth;

    private String text;

    private float fontSize;

    private FloatPoint startPoint;

    private FloatPoint endPoint;

    private List<FloatPoint> points;

    public WBPaintMode getMode() {
        return mode;
    }

    public void setMode(WBPaintMode mode) {
        this.mode = mode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public FloatPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(FloatPoint startPoint) {
        this.startPoint = startPoint;
    }

    public FloatPoint getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(FloatPoint endPoint) {
        this.endPoint = endPoint;
    }

    public List<FloatPoint> getPoints() {
        return points;
    }

    public void setPoints(List<FloatPoint> points) {
        this.points = points;
    }

    /**
     * Pen strokes need 2 to 300 points; lines, rectangles and ovals are rejected when both sides
     * of their box are under 5 units, so start (10,10) with end (13,14) fails; text needs
     * non-empty text. Any other mode, including null, passes.
     */
    public boolean isValid() {
        if (mode == WBPaintMode.PEN) {
            if (points == null || points.size() < 2 || points.size() > 300) {
                return false;
            }
        } else if (mode == WBPaintMode.LINE || mode == WBPaintMode.RECT || mode == WBPaintMode.OVAL) {
            // These modes require non-null start and end points, otherwise a NullPointerException
            // is thrown.
            float lengthX = Math.abs(startPoint.getX() - endPoint.getX());
            float lengthY = Math.abs(startPoint.getY() - endPoint.getY());
            if (lengthX < 5 && lengthY < 5) {
                return false;
            }
        } else if (mode == WBPaintMode.TEXT) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }

        }
        return true;
    }

    public float getPenWidth() {
        return penWidth;
    }

    public void setPenWidth(float penWidth) {
        this.penWidth = penWidth;
    }

    @Override
    public String toString() {
        // Color, pen width and font size are left out of the log text.
        StringBuilder builder = new StringBuilder()
                .append("mode = ").append(mode)
                .append(", startPoint = ").append(startPoint)
                .append(", endPoint = ").append(endPoint)
                .append(", text = ").append(text);
        StringBuilder pointsStr = new StringBuilder();
        if (points != null) {
            for (FloatPoint p : points) {
                pointsStr.append(p).append("|");
            }
        }
        builder.append(", points = ").append(pointsStr.toString());
        return builder.toString();

    }


}
