/*
 * Creates one FlickerEffect on the bound view the first time createEffect runs and returns that
 * same instance afterwards.
 */
package app.proto;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.FlickerEffect;

public class FlickerEffectController extends EffectAnimation {
    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            effect = new FlickerEffect(view);
        }
        return effect;
    }
}
