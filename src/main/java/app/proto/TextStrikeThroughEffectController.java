/*
 * Builds one TextStrikeThroughEffect for the bound TextView from a line color and an index range,
 * and reuses that instance on later createEffect calls.
 */
package app.proto;

import android.widget.TextView;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.TextStrikeThroughEffect;

public class TextStrikeThroughEffectController extends EffectAnimation {
    private int lineColor;
    private int startIndex = -1;
    private int endIndex = -1;

    public TextStrikeThroughEffectController(int lineColor, int startIndex, int endIndex) {
        this.lineColor = lineColor;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            // Binding a view that is not a TextView throws ClassCastException at this cast.
            effect = new TextStrikeThroughEffect((TextView) view, lineColor, startIndex, endIndex);
        }
        return effect;
    }
}
