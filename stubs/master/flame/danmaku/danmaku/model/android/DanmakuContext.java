// Stand-in for DanmakuFlameMaster's DanmakuContext (the vendor fork's settings): how bullets are drawn and filtered.
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

/**
 * setMergingEnabled, setFillEnabled and setShadow only store values that nothing here reads.
 */
public class DanmakuContext {
    public final DanmakuFactory factory = new DanmakuFactory();

    boolean mergingEnabled = true;
    boolean fillEnabled;
    int shadowType;
    float[] shadowValues;
    float scrollSpeedFactor = 1f;
    int margin;
    float scaleTextSize = 1f;
    Map<Integer, Boolean> typeFilter = new HashMap<>();
    Map<Integer, Integer> maxLines = new HashMap<>();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setMergingEnabled(boolean enabled) {
        mergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setFillEnabled(boolean enabled) {
        fillEnabled = enabled;
        return this;
    }

    public DanmakuContext setShadow(int type, float[] values) {
        shadowType = type;
        shadowValues = values;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public DanmakuContext setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public int getMargin() {
        return margin;
    }

    public DanmakuContext setTypeFilter(Map<Integer, Boolean> filter) {
        typeFilter = filter;
        return this;
    }

    public boolean isTypeShown(int type) {
        return typeFilter.isEmpty() || Boolean.TRUE.equals(typeFilter.get(type));
    }

    public DanmakuContext setMaxLines(Map<Integer, Integer> maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public int getMaxLines(int type) {
        Integer lines = maxLines.get(type);
        return lines == null ? Integer.MAX_VALUE : lines;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }
}
