/*
 * Models one payment channel as read from JSON, with each field bound to its JSON key by
 * SerializedName and a platform code named by the PLATFORM_CODE constants. The class is abstract
 * without abstract methods, so JSON must be read into a concrete subclass, which then inherits
 * every field, accessor and toString. Fields missing from the JSON keep Java defaults: 0, false or
 * null.
 */
package com.quavivik.pay.api.model.sdk.result.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @ClassName: ChannelInfo
 * @Description: 渠道信息
 */
public abstract class ChannelInfo implements Serializable {

    /**
     * 微信的section
     */
    public static final String PLATFORM_CODE_WEIXIN = "WX";

    /**
     * 支付宝的section
     */
    public static final String PLATFORM_CODE_ALIPAY = "Alipay";

    /**
     * base的section
     */
    public static final String PLATFORM_CODE_BALANCE = "Balance";

    /**
     * 友学宝的section
     */
    public static final String PLATFORM_CODE_YOUXUEBO = "youxuebao";

    /**
     * 银联的section
     */
    public static final String PLATFORM_CODE_UPOP = "UPOP";

    public static final String PLATFORM_CODE_PAYPAL = "Paypal";

    /**
     * channelid
     */
    @SerializedName("channelId")
    private int channelId;

    /**
     * 渠道名称
     */
    @SerializedName("channelName")
    private String channelName;

    /**
     * 渠道类型
     */
    @SerializedName("channelType")
    private String channelType;

    /**
     * 卡的类型
     */
    @SerializedName("cardType")
    private int cardType;

    /**
     * 直连的类型
     */
    @SerializedName("directType")
    private int directType;

    /**
     * 平台的section 标识 参见：PLATFORM_CODE
     */
    @SerializedName("platformCode")
    private String platformCode;

    /**
     * icon
     */
    @SerializedName("icon")
    private String icon;

    /**
     * 是否被选中
     */
    @SerializedName("isChosen")
    private boolean isChosen;

    /**
     * 提示
     */
    @SerializedName("tips")
    private String tips;

    /**
     * channelId defaults to 0 when the JSON omits it, so 0 cannot be told apart from an absent id.
     */
    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getDirectType() {
        return directType;
    }

    public void setDirectType(int directType) {
        this.directType = directType;
    }

    /**
     * Returns the raw code from the JSON; nothing here checks it against the PLATFORM_CODE
     * constants, so callers compare it themselves. For example,
     * PLATFORM_CODE_ALIPAY.equals(getPlatformCode()) stays false rather than throwing when the
     * code is null.
     */
    public String getPlatformCode() {
        return platformCode;
    }

    public void setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The getter and setter drop the is prefix (isChosen and setChosen), while the JSON key stays
     * isChosen through the field's annotation. If the key is absent, the channel stays unchosen.
     */
    public boolean isChosen() {
        return isChosen;
    }

    public void setChosen(boolean chosen) {
        isChosen = chosen;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Prints all nine fields and quotes the String ones. A null string shows as 'null' inside the
     * quotes: channelId=2 with no name gives channelId=2, channelName='null'.
     */
    @Override
    public String toString() {
        return new StringBuffer("ChannelInfo{")
                .append("channelId=").append(channelId)
                .append(", channelName='").append(channelName).append('\'')
                .append(", channelType='").append(channelType).append('\'')
                .append(", cardType=").append(cardType)
                .append(", directType=").append(directType)
                .append(", platformCode='").append(platformCode).append('\'')
                .append(", icon='").append(icon).append('\'')
                .append(", isChosen=").append(isChosen)
                .append(", tips='").append(tips).append('\'')
                .append('}').toString();
    }
}
