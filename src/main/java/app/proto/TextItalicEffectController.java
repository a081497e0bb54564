/*
 * Builds one TextItalicEffect for the bound TextView from the bound delay and an index range, and
 * reuses it afterwards.
 */
package app.proto;

import android.widget.TextView;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.TextItalicEffect;

public class TextItalicEffectController extends EffectAnimation {
    private int startIndex = -1;
    private int endIndex = -1;

    /**
     * Leaves both indices at -1.
     */
    public TextItalicEffectController() {

    }

    public TextItalicEffectController(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            // delay already holds param.type here, because bind sets it before calling
            // createEffect.
            effect = new TextItalicEffect((TextView) view, delay, startIndex, endIndex);
        }
        return effect;
    }
}
