/*
 * Builds one UnderlineEffect for the bound TextView from an index range and reuses it afterwards.
 */
package app.proto;

import android.widget.TextView;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.UnderlineEffect;

public class UnderlineEffectController extends EffectAnimation {
    private int startIndex = -1;
    private int endIndex = -1;

    /**
     * Leaves both indices at -1.
     */
    public UnderlineEffectController() {

    }

    public UnderlineEffectController(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            // Binding a view that is not a TextView throws ClassCastException at this cast.
            effect = new UnderlineEffect((TextView) view, startIndex, endIndex);
        }
        return effect;
    }
}
