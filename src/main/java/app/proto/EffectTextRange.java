/*
 * Text-effect range whose start and end letters can be changed after construction.
 */
package app.proto;

import com.quavivik.ocs.player.djinni.EffectTextEffectInfo;
import com.quavivik.ocs.player.djinni.EffectTextTypeMode;

public class EffectTextRange extends EffectTextEffectInfo {

    /**
     * Kept apart from the superclass values. The overridden getters read these fields, so
     * setStartLetter and setEndLetter change what callers see, while the values passed to super
     * stay as constructed.
     */
    private int startLetter;
    private int endLetter;

    public EffectTextRange(EffectTextTypeMode mode, int startLetter, int endLetter, String changedColor, String backgroundColor) {
        super(mode, startLetter, endLetter, changedColor, backgroundColor);
        this.startLetter = startLetter;
        this.endLetter = endLetter;
    }

    /**
     * Copies mode, both colors and the current start and end letters from another info object.
     */
    public EffectTextRange(EffectTextEffectInfo textEffectInfo) {
        this(textEffectInfo.getMode(), textEffectInfo.getStartLetter(), textEffectInfo.getEndLetter(),
                textEffectInfo.getChangedColor(),textEffectInfo.getBackgroundColor());
    }

    public void setStartLetter(int startLetter) {
        this.startLetter = startLetter;
    }

    public void setEndLetter(int endLetter) {
        this.endLetter = endLetter;
    }

    @Override
    public int getStartLetter() {
        return startLetter;
    }

    @Override
    public int getEndLetter() {
        return endLetter;
    }
}
