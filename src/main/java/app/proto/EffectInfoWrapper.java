/*
 * Extends the effect description with a text-range wrapper and a cue time. The main constructor
 * passes every field to the superclass and wraps the text info when it is present. The copy
 * constructor reads each getter of an existing effect and forwards the values, in order, to that
 * constructor. getTextInfo is overridden so that callers reach the wrapper and not the superclass
 * value.
 */
package app.proto;

import com.quavivik.ocs.player.djinni.EffectActionType;
import com.quavivik.ocs.player.djinni.EffectDirectionType;
import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.EffectTextEffectInfo;
import com.quavivik.ocs.player.djinni.MovePathInfo;

public class EffectInfoWrapper extends EffectInfo {
    /**
     * Built from the text info given to the constructor, and null when that text info is null.
     * setTextInfoWrapper can replace it later.
     */
    private EffectTextRange textInfoWrapper;

    /**
     * Returns the wrapper, so after setTextInfoWrapper the caller sees the new object. It returns
     * null when no text info was given.
     */
    @Override
    public EffectTextEffectInfo getTextInfo() {
        return getTextInfoWrapper();
    }

    public EffectInfoWrapper(String effId, String name, int pptOrder, int type, double triggerTime, int effectValue, EffectActionType action, double duration, double holdTime, EffectDirectionType direction, EffectTextEffectInfo textInfo, String audioUrl, MovePathInfo move, double rotation, boolean isReverse, int repeatCount) {
        super(effId, name, pptOrder, type, triggerTime, effectValue, action, duration, holdTime, direction, textInfo, audioUrl, move, rotation, isReverse, repeatCount);
        if (textInfo != null)
            textInfoWrapper = new EffectTextRange(textInfo);
    }

    /**
     * Copy constructor. The source's text info is wrapped again by the main constructor, so the
     * copy gets its own wrapper and does not share the source's.
     */
    public EffectInfoWrapper(EffectInfo effectInfo) {
        this(effectInfo.getEffId(), effectInfo.getName(), effectInfo.getPptOrder(), effectInfo
                .getType(), effectInfo
                .getTriggerTime(), effectInfo
                .getEffectValue(), effectInfo
                .getAction(), effectInfo
                .getDuration(), effectInfo
                .getHoldTime(), effectInfo
                .getDirection(), effectInfo
                .getTextInfo(), effectInfo
                .getAudioUrl(), effectInfo
                .getMove(), effectInfo
                .getRotation(), effectInfo
                .getIsReverse(), effectInfo
                .getRepeatCount());
    }

    public void setTextInfoWrapper(EffectTextRange textInfoWrapper) {
        this.textInfoWrapper = textInfoWrapper;
    }

    public EffectTextRange getTextInfoWrapper() {
        return textInfoWrapper;
    }

    /**
     * Holds 0 until setCueTime is called. Its unit is set by whoever calls setCueTime.
     */
    private long cueTime;

    public void setCueTime(long cueTime) {
        this.cueTime = cueTime;
    }

    public long getCueTime() {
        return cueTime;
    }
}
