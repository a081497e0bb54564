/*
 * Holds a TYPE_PATH effect's origin point and list of points, which EffectAnimManager passes to a
 * MoveEffectController.
 */
package app.proto;

import android.graphics.PointF;

import java.util.List;

public class PathParams extends EffectParams {

    public PointF origin;

    public List<PointF> points;

    public PathParams(long duration, PointF origin, List<PointF> points) {
        super(EffectType.TYPE_PATH, duration);
        this.origin = origin;
        this.points = points;
    }
}
