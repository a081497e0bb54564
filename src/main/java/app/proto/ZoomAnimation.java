/*
 * Creates a ZoomEffect from the view and delay on first call and returns that same instance
 * afterwards.
 */
package app.proto;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.ZoomEffect;

public class ZoomAnimation extends EffectAnimation {

	@Override
	public BaseEffect createEffect() {						
		if (effect == null)
			effect = new ZoomEffect(view, delay);
		return effect;
	}
}
