/*
 * Builds one TextAlphaEffect for the bound TextView from the stored alpha and start and end
 * indices, and reuses it on later calls.
 */
package app.proto;

import android.widget.TextView;

import com.quavivik.ocs.effect.BaseEffect;
import com.quavivik.ocs.effect.TextAlphaEffect;

/**
 * 控制文本透明度的动画
 */
public class TextAlphaEffectController extends EffectAnimation {
    private int startIndex = -1;
    private int endIndex = -1;
    private int alpha;

    public TextAlphaEffectController(int alpha, int startIndex, int endIndex) {
        this.alpha = alpha;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public BaseEffect createEffect() {
        if (effect == null) {
            // Binding a view that is not a TextView throws ClassCastException at this cast.
            effect = new TextAlphaEffect((TextView) view, alpha, startIndex, endIndex);
        }
        return effect;
    }
}
