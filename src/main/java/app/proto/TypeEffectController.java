/*
 * Builds one TypeEffect for the bound TextView from a typing-speed value and reuses it on later
 * calls.
 */
package app.proto;

import android.widget.TextView;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.TypeEffect;

public class TypeEffectController extends EffectAnimation {
    private int typeSpeed;

    /**
     * Leaves typeSpeed at 0, the int default.
     */
    public TypeEffectController() {

    }

    public TypeEffectController(int typeSpeed) {
        this.typeSpeed = typeSpeed;
    }

    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            // The bound view is cast to TextView; any other view type throws here.
            effect = new TypeEffect((TextView) view, typeSpeed);
        }
        return effect;
    }
}
