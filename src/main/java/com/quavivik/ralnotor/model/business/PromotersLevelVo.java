/*
 * Represents one promoter level tier as read from JSON, the element type of
 * PromotersItemVo.promotersLevel, holding counts, level, type, prepayment and ratio.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class PromotersLevelVo implements Serializable {
    /**
     * inviteCount and promoterCount are separate counts; absent keys leave each at 0.
     */
    @SerializedName("inviteCount")
    private int inviteCount;
    /**
     * level is an int with no range check; a missing key reads as 0.
     */
    @SerializedName("level")
    private int level;
    /**
     * prePayment and ratio are doubles, so values like 0.1 are stored as binary approximations;
     * nothing here rounds or range-checks them.
     */
    @SerializedName("prePayment")
    private double prePayment;
    @SerializedName("promotersType")
    private int promotersType;
    @SerializedName("ratio")
    private double ratio;
    @SerializedName("promoterCount")
    private int promoterCount;

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getPrePayment() {
        return prePayment;
    }

    public void setPrePayment(double prePayment) {
        this.prePayment = prePayment;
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

    public int getPromoterCount() {
        return promoterCount;
    }

    public void setPromoterCount(int promoterCount) {
        this.promoterCount = promoterCount;
    }
}
