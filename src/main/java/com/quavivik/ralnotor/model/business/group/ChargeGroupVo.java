/*
 * Describes a paid group as Gson reads it: id, name, avatar, member count, prices, a page URL and
 * two nested objects. These are a FissionActivityVo under activityInfo and a popup object under
 * activityPopupInfo. A nested object is null when its key is missing, so callers must check before
 * reading through getActivityVo or getActivityPopupInfo. The accessors add no logic.
 */
package com.quavivik.ralnotor.model.business.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class ChargeGroupVo implements Serializable {
    @SerializedName("groupId")
    private int groupId;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("memberCount")
    private int memberCount;
    /**
     * Prices are doubles, so an amount such as 0.1 is held as a binary approximation; compare and
     * format them with that in mind.
     */
    @SerializedName("price")
    private double price;
    /**
     * The field name differs from the JSON key activityInfo. Renaming the field is harmless, but
     * changing the annotation value changes which key is read.
     */
    @SerializedName("activityInfo")
    private FissionActivityVo activityVo;
    @SerializedName("pageUrl")
    private String pageUrl;
    @SerializedName("activityPopupInfo")
    private FissionActivityPopupInfoVo activityPopupInfo;
    @SerializedName("initSupervisePrice")
    private double initSupervisePrice;
    /**
     * The accessors follow the boolean-bean pattern as isCanSet and setCanSet, while the JSON key
     * stays isCanSet because of the annotation.
     */
    @SerializedName("isCanSet")
    private boolean isCanSet;
    @SerializedName("initNowPriceSame")
    private boolean initNowPriceSame;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public FissionActivityVo getActivityVo() {
        return activityVo;
    }

    public void setActivityVo(FissionActivityVo activityVo) {
        this.activityVo = activityVo;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public FissionActivityPopupInfoVo getActivityPopupInfo() {
        return activityPopupInfo;
    }

    public void setActivityPopupInfo(FissionActivityPopupInfoVo activityPopupInfo) {
        this.activityPopupInfo = activityPopupInfo;
    }

    public double getInitSupervisePrice() {
        return initSupervisePrice;
    }

    public void setInitSupervisePrice(double initSupervisePrice) {
        this.initSupervisePrice = initSupervisePrice;
    }

    public boolean isCanSet() {
        return isCanSet;
    }

    public void setCanSet(boolean canSet) {
        isCanSet = canSet;
    }

    public boolean isInitNowPriceSame() {
        return initNowPriceSame;
    }

    public void setInitNowPriceSame(boolean initNowPriceSame) {
        this.initNowPriceSame = initNowPriceSame;
    }
}
