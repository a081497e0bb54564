/*
 * Builds one MoveEffect for the bound view from a start point and a list of path points, and
 * resets it when the controller is reset.
 */
package app.proto;

import android.graphics.PointF;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.MoveEffect;

import java.util.List;

public class MoveEffectController extends EffectAnimation {
    private PointF startPoint;

    private List<PointF> pathPoints;

    public MoveEffectController(PointF startPoint,
                                List<PointF> pathPoints) {
        this.startPoint = startPoint;
        this.pathPoints = pathPoints;
    }

    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            effect = new MoveEffect(view, startPoint, pathPoints);
        }
        return effect;
    }

    /**
     * super.reset already cancels the animator and resets the effect. The extra effect.reset has
     * no null check, so bind must have created the effect first.
     */
    @Override
    public void reset() {
        super.reset();
        effect.reset();
    }
}
