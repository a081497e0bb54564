/*
 * Builds one TextBlankFillEffect for the bound TextView from a start index, an end index and a
 * fill color, and reuses it afterwards.
 */
package app.proto;

import android.widget.TextView;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.TextBlankFillEffect;

public class TextBlankFillEffectController extends EffectAnimation {
    /**
     * The only constructor sets all three fields, so the field defaults of 0 and -1 are always
     * replaced.
     */
    private int startIndex;
    private int endIndex = -1;
    private int fillColor = -1;

    public TextBlankFillEffectController(int startIndex, int endIndex, int fillColor) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.fillColor = fillColor;
    }

    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            // Binding a view that is not a TextView throws ClassCastException at this cast.
            effect = new TextBlankFillEffect((TextView) view, startIndex, endIndex, fillColor);
        }
        return effect;
    }
}
