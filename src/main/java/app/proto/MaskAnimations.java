/*
 * Builds a path animation and an opacity animation from each mask's own data, in mask order. Entry
 * i of every list therefore belongs to the same mask.
 */
package app.proto;

import android.graphics.Path;

import com.airbnb.lottie.Mask;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有Mask和Animation之间的关系
 */
class MaskAnimations {
    private final List<Mask> masks;
    private final List<GroupSettingsOrBuilder<?, Path>> maskPaths;
    private final List<KeyframeAnimation<Integer>> opacities;
    MaskAnimations(List<Mask> masks) {
        this.masks = masks;
        // Both lists are sized to the mask count. The getters hand out these lists themselves, so
        // callers share them.
        this.maskPaths = new ArrayList<>(masks.size());
        this.opacities = new ArrayList<>(masks.size());
        for (int i = 0; i < masks.size(); i++) {
            this.maskPaths.add(masks.get(i).getMaskPath().createAnimation());
            this.opacities.add(masks.get(i).getOpacity().createAnimation());
        }
    }

    /**
     * 蒙版
     */
    List<Mask> getMasks() {
        return masks;
    }

    /**
     * 蒙版路径动画
     */
    List<GroupSettingsOrBuilder<?, Path>> getMaskPaths() {
        return maskPaths;
    }

    /**
     * 不透明动画
     */
    List<KeyframeAnimation<Integer>> getOpacities() {
        return opacities;
    }
}
