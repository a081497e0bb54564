/*
 * Builds the wipe effect matching wipeType once and caches it in the inherited effect field.
 */
package app.proto;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.WipeEffect;
import com.quavivik.ocs.effect.WipeSectorEffect;

public class WipeEffectAnimation extends EffectAnimation {

	private int wipeType;
	public WipeEffectAnimation() {
	}
	
	public WipeEffectAnimation(int wipeType) {
		this.wipeType = wipeType;
	}

	@Override	
	public BaseEffect createEffect() {
		if (effect == null) {
            // Types 0 to 3 give WipeEffect, 4 and 5 give WipeSectorEffect; any other type leaves
            // effect null, so null is returned.
            if (wipeType >= 0 && wipeType <= 3) {
                effect = new WipeEffect(view, wipeType);
            } else if ((wipeType >= 4) && (wipeType <= 5)) {
                effect = new WipeSectorEffect(view, wipeType);
            }
        }
		return effect;
	}
}
