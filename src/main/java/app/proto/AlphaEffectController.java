/*
 * Supplies the AlphaEffect for the shared effect base. It builds the effect once from the bound
 * view and delay, then returns that same instance on every later createEffect call.
 */
package app.proto;

import android.view.View;

import com.quavivik.ocs.effect.AlphaEffect;
import com.quavivik.ocs.effect.BaseEffect;

public class AlphaEffectController extends EffectAnimation {
    public AlphaEffectController() {
    }

    public AlphaEffectController(View renderer, int delay) {

    }

    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            effect = new AlphaEffect(view, delay);
        }
        return effect;
    }
}
