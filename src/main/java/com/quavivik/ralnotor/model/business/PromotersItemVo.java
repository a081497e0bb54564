/*
 * Represents one product row in a promoters list, read from JSON together with its list of
 * PromotersLevelVo tiers. Besides the JSON fields, an unannotated tag field holds one of the three
 * TYPE constants (1, 2 or 3) and starts at TYPE_NORMAL_DATA; setTag accepts any int. Nothing here
 * ties tag to the other fields, which keep their defaults unless set.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class PromotersItemVo implements Serializable {
    public static final int TYPE_NORMAL_DATA = 1;
    public static final int TYPE_NO_DATA = 2;
    public static final int TYPE_LOADING = 3;

    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("inviteCount")
    private int inviteCount;
    @SerializedName("memberCount")
    private int memberCount;
    /**
     * Held as a double, so a JSON value such as 19.9 is stored as the nearest binary
     * approximation.
     */
    @SerializedName("price")
    private double price;
    @SerializedName("productAvatar")
    private String productAvatar;
    /**
     * productId is an int while realProductId is a long; they come from separate JSON keys and no
     * code here derives one from the other.
     */
    @SerializedName("productId")
    private int productId;
    @SerializedName("productName")
    private String productName;
    @SerializedName("productType")
    private int productType;
    @SerializedName("promoteStatus")
    private int promoteStatus;
    /**
     * Null when the JSON has no promotersLevel key; the getter returns the same list reference, so
     * changes to it alter this item.
     */
    @SerializedName("promotersLevel")
    private List<PromotersLevelVo> promotersLevel;
    @SerializedName("realProductId")
    private long realProductId;

    /**
     * Has no SerializedName, but Gson still reads a JSON key named tag if present; since Gson
     * builds instances through the no-argument constructor, the initializer runs first and tag
     * stays TYPE_NORMAL_DATA (1) when the key is absent.
     */
    private int tag = TYPE_NORMAL_DATA;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductAvatar() {
        return productAvatar;
    }

    public void setProductAvatar(String productAvatar) {
        this.productAvatar = productAvatar;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public List<PromotersLevelVo> getPromotersLevel() {
        return promotersLevel;
    }

    public void setPromotersLevel(List<PromotersLevelVo> promotersLevel) {
        this.promotersLevel = promotersLevel;
    }

    public int getPromoteStatus() {
        return promoteStatus;
    }

    public void setPromoteStatus(int promoteStatus) {
        this.promoteStatus = promoteStatus;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Declared after the accessors but mapped like the other fields; an absent key leaves it 0.
     */
    @SerializedName("customPosterId")
    private long customPosterId;

    public long getCustomPosterId() {
        return customPosterId;
    }

    public void setCustomPosterId(long customPosterId) {
        this.customPosterId = customPosterId;
    }

    public long getRealProductId() {
        return realProductId;
    }

    public void setRealProductId(long realProductId) {
        this.realProductId = realProductId;
    }
}
