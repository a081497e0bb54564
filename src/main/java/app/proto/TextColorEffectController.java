/*
 * Builds one TextColorEffect for the bound TextView from the stored color and index range, and
 * reuses it on later calls.
 */
package app.proto;

import android.widget.TextView;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.TextColorEffect;

/**
 * 设置文本部分字符颜色
 */
public class TextColorEffectController extends EffectAnimation {
    private int startIndex = -1;
    private int endIndex = -1;
    private int color;

    public TextColorEffectController(int color, int startIndex, int endIndex) {
        this.color = color;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            // Binding a view that is not a TextView throws ClassCastException at this cast.
            effect = new TextColorEffect((TextView) view, color, startIndex, endIndex);
        }
        return effect;
    }
}
