/*
 * Static math helpers for path animation: point addition, building an Android Path from curve
 * data, floor division and modulo, clamping, and linear interpolation.
 */
package app.proto;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.FloatRange;

/**
 * Various math functions for animating points along paths.
 */
class GeometryUtils {

    /**
     * Add two {@link PointF}
     */
    static PointF addPoints(PointF pointF1, PointF pointF2) {
        return new PointF(pointF1.x + pointF2.x, pointF1.y + pointF2.y);
    }

    static void buildPath(ShapeData shapeData, Path outPath) {
        outPath.reset();

        // 初始点位
        PointF initialPoint = shapeData.getInitialPoint();
        outPath.moveTo(initialPoint.x, initialPoint.y);

        // 初始节点
        PointF currentPoint = new PointF(initialPoint.x, initialPoint.y);

        // 算出每个控制点
        for (int i = 0; i < shapeData.getCurves().size(); i++) {
            CubicCurveData curveData = shapeData.getCurves().get(i);
            PointF cp1 = curveData.getControlPoint1();
            PointF cp2 = curveData.getControlPoint2();
            PointF vertex = curveData.getVertex();

            // A segment whose first control point sits on the current point and whose second sits
            // on the vertex is straight, so lineTo replaces cubicTo. currentPoint tracks the
            // previous segment's end for this check.
            if (cp1.equals(currentPoint) && cp2.equals(vertex)) {
                outPath.lineTo(vertex.x, vertex.y);
            } else {
                outPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
            }
            currentPoint.set(vertex.x, vertex.y);
        }

        if (shapeData.isClosed()) {
            outPath.close();
        }
    }

    // 浮点数截断为整数后向下取模
    static int floorModFloat(final float a, final float b) {
        // Both values are cut toward zero before the modulo: floorModFloat(-1.5, 4) uses -1 and
        // returns 3.
        return floorModInt((int) a, (int) b);
    }

    // 整数向下取模
    static int floorModInt(final int a, final int b) {
        return a - (floorDivInt(a, b) * b);
    }

    private static int floorDivInt(final int val, final int divider) {
        int floor = val / divider;
        // Integer division cuts toward zero, so when the signs differ and the division is inexact,
        // step down one. For example, -7/2 gives -3, corrected to -4, so floorModInt(-7, 2) = -7 -
        // (-8) = 1. A zero divider throws ArithmeticException.
        if (((val ^ divider) < 0) && ((divider * floor) != val)) {
            floor--;
        }
        return floor;
    }

    // 限制在[min, max]范围内
    static float clamp(float number, float min, float max) {
        // If min exceeds max, min is returned.
        return Math.max(min, Math.min(max, number));
    }

    /**
     * 线性插值
     */
    static float lerp(float start, float end,
                      @FloatRange(from = 0, to = 1) float percentage) {
        return start + (percentage * (end - start));
    }

    static int lerpInt(int start, int end,
                       @FloatRange(from = 0, to = 1) float percentage) {
        // The cast cuts toward zero, so lerpInt(0, 3, 0.5) gives 1. The range is only annotated,
        // so values outside 0..1 extrapolate.
        return (int) (start + (percentage * (end - start)));
    }

    static double lerpDouble(double start, double end,
                             @FloatRange(from = 0, to = 1) double percentage) {
        return start + (percentage * (end - start));
    }
}
