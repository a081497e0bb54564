/*
 * Holds a promoter level, type and ratio with lists of user ids to include or exclude; without
 * SerializedName annotations, Gson uses the field names themselves as JSON keys.
 */
package com.quavivik.ralnotor.model.business;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class PromotersLevelSendVo {

    /**
     * Both lists start null; the setters store the caller's list, so later changes to it show
     * here.
     */
    private List<Integer> excludeUserIds;
    private List<Integer> includeUserIds;
    private int level;
    private int promotersType;
    private double ratio;

    public List<Integer> getExcludeUserIds() {
        return excludeUserIds;
    }

    public void setExcludeUserIds(List<Integer> excludeUserIds) {
        this.excludeUserIds = excludeUserIds;
    }

    public List<Integer> getIncludeUserIds() {
        return includeUserIds;
    }

    public void setIncludeUserIds(List<Integer> includeUserIds) {
        this.includeUserIds = includeUserIds;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getPromotersType() {
        return promotersType;
    }

    public void setPromotersType(int promotersType) {
        this.promotersType = promotersType;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
