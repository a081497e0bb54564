/*
 * Creates one RotationEffect on the bound view on first use and returns that same instance on
 * every later createEffect call.
 */
package app.proto;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.RotationEffect;

public class RotationEffectController extends EffectAnimation {
    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            effect = new RotationEffect(view);
        }
        return effect;
    }
}
