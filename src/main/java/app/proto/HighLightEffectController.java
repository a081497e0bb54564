/*
 * Builds one HighLightEffect for the bound TextView from the stored color and index range, and
 * reuses it on later calls.
 */
package app.proto;

import android.widget.TextView;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.HighLightEffect;

/**
 * 高亮动画
 */
public class HighLightEffectController extends EffectAnimation {
    private int startIndex = -1;
    private int endIndex = -1;
    private int color;

    /**
     * Passes -1 for both indices, and HighLightEffect receives them unchanged.
     */
    public HighLightEffectController(int color) {
        this(color, -1, -1);
    }

    public HighLightEffectController(int color, int startIndex, int endIndex) {
        this.color = color;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            // The bound view is cast to TextView, so binding any other view type throws
            // ClassCastException here.
            effect = new HighLightEffect((TextView) view, color, startIndex, endIndex);
        }
        return effect;
    }
}
