/*
 * Holds the response of an ad request as Gson-mapped beans. DSPEntity carries a status, a message
 * and a DataBean payload, and its overrides report the status as the code and 0 as the success
 * code. DataBean nests one AD, an untyped creative and a template string. AD in turn owns lists of
 * ADInfo, ImgListBean, TextListBean and BindInstallAppInfo entries. Each field is bound to a JSON
 * key by its SerializedName, so the key, not the Java field name, is what must match the response.
 * Fields given initializers start non-null, so a response that omits their keys still yields empty
 * beans, lists or text.
 */
package com.quavivik.dsp.api.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.quavivik.restvolley.webapi.RestVolleyModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Marks the class for the code shrinker to retain, since Gson reaches these fields only through
 * reflection, which the shrinker cannot follow.
 */
@Keep
public class DSPEntity extends RestVolleyModel implements Serializable {

    public static final int AD_TYPE_FIXED = 1;
    public static final int AD_TYPE_FLOAT = 2;


    /**
     * successCode reports this value and getCode reports status, so a status of 0 is the one that
     * matches the success code.
     */
    private static final int STATUS_OK = 0;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Maps the model's generic code onto the status read from JSON.
     */
    @Override
    public int getCode() {
        return status;
    }

    /**
     * Leaves status unchanged, so the code can change only through setStatus or through
     * deserialization.
     */
    @Override
    public void setCode(int i) {

    }

    @Override
    public int successCode() {
        return STATUS_OK;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String s) {
        this.message = s;
    }

    /**
     * Returns the same value as getCode.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The printed prefix is DSPAdEntity rather than the class name, so log searches must look for
     * that text.
     */
    @Override
    public String toString() {
        return "DSPAdEntity{" +
                "data=" + data +
                ", message='" + message + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Payload under "data"; each of its three parts is read from its own key, and Gson ignores any
     * key no field declares.
     */
    public static class DataBean implements Serializable{

        /**
         * Pairs an untyped element value with a typed DSPActivityElement read from key g0.
         */
        public static class Creative implements Serializable {
            /**
             * Typed Object, so Gson fills it with a generic shape (a map, list, string, Double or
             * Boolean); it has no accessor and only toString shows it.
             */
            @SerializedName("element")
            private Object mElementContents ;
            @SerializedName("g0")
            private DSPActivityElement mActivityElements ;

            public DSPActivityElement getActivityElements() {
                return mActivityElements;
            }

            public void setActivityElements(DSPActivityElement pActivityElements) {
                mActivityElements = pActivityElements;
            }

            @Override
            public String toString() {
                return "Creative{" +
                        "mElementContents=" + mElementContents +
                        ", mActivityElements=" + mActivityElements +
                        '}';
            }

            /**
             * Has no fields, so deserializing any JSON object into it keeps nothing.
             */
            public static class ElementContent implements Serializable{
            }

            /**
             * The ids here are int, while ADInfo reads the same d0, d1 and d2 keys as long, so a
             * value beyond the int range makes Gson fail the parse only for this bean.
             */
            public static class DSPActivityElement implements Serializable{

               /**
                * Gson rejects a class in which two fields share a serialized name, so any key
                * added here must differ from the ten already used.
                */
               @SerializedName("d0") private int mCAID ;
               @SerializedName("d1") private int mSTID ;
               @SerializedName("d10") private int mResourceId ;
               @SerializedName("d2") private int mCID ;
               /**
                * Kept as text; Gson's string reading also accepts a JSON number here and stores
                * its digits.
                */
               @SerializedName("dq") private String mCost ;
               @SerializedName("dz") private int mStrategyType ;
               @SerializedName("g1") private int mContentType ;
               @SerializedName("g2") private int mContentId ;
               @SerializedName("g3") private int mOrder ;
               @SerializedName("g4") private int mCreativeTemplateId ;

                public int getStrategyType() {
                    return mStrategyType;
                }

                public void setStrategyType(int pStrategyType) {
                    mStrategyType = pStrategyType;
                }

                public int getCAID() {
                    return mCAID;
                }

                public void setCAID(int pCAID) {
                    mCAID = pCAID;
                }

                public int getSTID() {
                    return mSTID;
                }

                public void setSTID(int pSTID) {
                    mSTID = pSTID;
                }

                public int getResourceId() {
                    return mResourceId;
                }

                public void setResourceId(int pResourceId) {
                    mResourceId = pResourceId;
                }

                public int getCID() {
                    return mCID;
                }

                public void setCID(int pCID) {
                    mCID = pCID;
                }

                public String getCost() {
                    return mCost;
                }

                public void setCost(String pCost) {
                    mCost = pCost;
                }

                public int getContentType() {
                    return mContentType;
                }

                public void setContentType(int pConetntType) {
                    mContentType = pConetntType;
                }

                public int getContentId() {
                    return mContentId;
                }

                public void setContentId(int pContentId) {
                    mContentId = pContentId;
                }

                public int getCreativeTemplateId() {
                    return mCreativeTemplateId;
                }

                public void setCreativeTemplateId(int pCreativeTemplateId) {
                    mCreativeTemplateId = pCreativeTemplateId;
                }

                public int getOrder() {
                    return mOrder;
                }

                public void setOrder(int pOrder) {
                    mOrder = pOrder;
                }

                @Override
                public String toString() {
                    return "DSPActivityElement{" +
                            "mCAID=" + mCAID +
                            ", mSTID=" + mSTID +
                            ", mResourceId=" + mResourceId +
                            ", mCID=" + mCID +
                            ", mCost='" + mCost + '\'' +
                            ", mStrategyType=" + mStrategyType +
                            ", mContentType=" + mContentType +
                            ", mContentId=" + mContentId +
                            ", mOrder=" + mOrder +
                            ", mCreativeTemplateId=" + mCreativeTemplateId +
                            '}';
                }
            }

        }

        /**
         * Each list field starts empty, so a missing key yields an empty list, while an explicit
         * JSON null stores null and callers then see null from the getter.
         */
        public static class AD implements Serializable {

            /**
             * Gson calls this no-arg constructor, so the field initializers run before the JSON
             * values are applied.
             */
            public AD() {
            }

            @SerializedName("h2")
            private List<BindInstallAppInfo> mBindInstallAppInfos = new ArrayList<>();

            /**
             * Returns the live list rather than a copy, as do the other list getters here, so a
             * caller's changes show up in this AD.
             */
            public List<BindInstallAppInfo> getBindInstallAppInfos() {
                return mBindInstallAppInfos;
            }

            public void setBindInstallAppInfos(List<BindInstallAppInfo> pBindInstallAppInfos) {
                mBindInstallAppInfos = pBindInstallAppInfos;
            }

            @SerializedName("dx")
            private String templateCode ;
            /**
             * adType is text, while aType is a separate int read from key d4.
             */
            @SerializedName("e0")
            private String adType;
            @SerializedName("b2")
            private int sid;
            @SerializedName("b3")
            private String reqID;
            /**
             * Creative also uses key g0, for a single DSPActivityElement; Gson resolves each
             * class's keys on their own, so the shared name does not clash.
             */
            @SerializedName("g0")
            private ArrayList<ADInfo> adInfoList = new ArrayList<>();


            /**
             * A missing key leaves false here and 0 in the int fields below, which reads the same
             * as an explicit false or 0 in the response.
             */
            @SerializedName("d3")
            private boolean isDefault;
            @SerializedName("d4")
            private int aType;
            @SerializedName("d5")
            private int height;
            @SerializedName("d6")
            private int width;
            @SerializedName("dg")
            private int click;
            /**
             * The AD's own target URL, separate from the per-link targetUrl that each TextListBean
             * carries.
             */
            @SerializedName("dh")
            private String targetUrl;


            @SerializedName("di")
            private int playPos;
            @SerializedName("dj")
            private int playMode;
            @SerializedName("dk")
            private int stopMode;
            @SerializedName("dl")
            private int stopPos;
            @SerializedName("dm")
            private int closePos;
            @SerializedName("dn")
            private int cType;
            @SerializedName("dv")
            private int time;
            @SerializedName("dp")
            private String color;
            @SerializedName("d7")
            private List<ImgListBean> imgList = new ArrayList<>();
            @SerializedName("da")
            private List<TextListBean> textList = new ArrayList<>();

            public String getTemplateCode() {
                return templateCode ;
            }

            public void setTemplateCode(String pTemplateCode) {
                templateCode = pTemplateCode;
            }

            public String getAdType() {
                return adType;
            }

            public void setAdType(String adType) {
                this.adType = adType;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getReqID() {
                return reqID;
            }

            public void setReqID(String reqID) {
                this.reqID = reqID;
            }

            /**
             * Declared as ArrayList, unlike the List-typed siblings, so setAdInfoList needs an
             * ArrayList.
             */
            public ArrayList<ADInfo> getAdInfoList() {
                return adInfoList;
            }

            public void setAdInfoList(ArrayList<ADInfo> adInfoList) {
                this.adInfoList = adInfoList;
            }

            public boolean isIsDefault() {
                return isDefault;
            }

            public void setIsDefault(boolean isDefault) {
                this.isDefault = isDefault;
            }

            public int getAType() {
                return aType;
            }

            public void setAType(int aType) {
                this.aType = aType;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getClick() {
                return click;
            }

            public void setClick(int click) {
                this.click = click;
            }

            public String getTargetUrl() {
                return targetUrl;
            }

            public void setTargetUrl(String targetUrl) {
                this.targetUrl = targetUrl;
            }

            public int getPlayPos() {
                return playPos;
            }

            public void setPlayPos(int playPos) {
                this.playPos = playPos;
            }

            public int getPlayMode() {
                return playMode;
            }

            public void setPlayMode(int playMode) {
                this.playMode = playMode;
            }

            public int getStopMode() {
                return stopMode;
            }

            public void setStopMode(int stopMode) {
                this.stopMode = stopMode;
            }

            public int getStopPos() {
                return stopPos;
            }

            public void setStopPos(int stopPos) {
                this.stopPos = stopPos;
            }

            public int getClosePos() {
                return closePos;
            }

            public void setClosePos(int closePos) {
                this.closePos = closePos;
            }

            public int getCType() {
                return cType;
            }

            public void setCType(int cType) {
                this.cType = cType;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public void setImgList(List<ImgListBean> imgList) {
                this.imgList = imgList;
            }

            public List<TextListBean> getTextList() {
                return textList;
            }

            public void setTextList(List<TextListBean> textList) {
                this.textList = textList;
            }

            @Override
            public String toString() {
                return "AD{" +
                        "sid=" + sid +
                        ", reqID='" + reqID + '\'' +
                        ", adInfoList=" + adInfoList +
                        ", isDefault=" + isDefault +
                        ", aType=" + aType +
                        ", height=" + height +
                        ", width=" + width +
                        ", click=" + click +
                        ", targetUrl='" + targetUrl + '\'' +
                        ", playPos=" + playPos +
                        ", playMode=" + playMode +
                        ", stopMode=" + stopMode +
                        ", stopPos=" + stopPos +
                        ", closePos=" + closePos +
                        ", cType=" + cType +
                        ", time=" + time +
                        ", color='" + color + '\'' +
                        ", imgList=" + imgList +
                        ", textList=" + textList +
                        ", templateCode='" + templateCode + '\'' +
                        ", adType='" + adType + '\'' +
                        '}';
            }

            /**
             * One ad entry in adInfoList, with long ids, a text cost, a strategy type, a boolean
             * angle flag and an optional angle location.
             */
            public static class ADInfo implements Serializable {

                @SerializedName("d0")
                private long activityId;
                @SerializedName("d1")
                private long strategyId;
                @SerializedName("d2")
                private long creativeId;
                /**
                 * Text, like DSPActivityElement's cost, so a numeric cost arrives as its digits.
                 */
                @SerializedName("dq")
                private String cost;
                @SerializedName("dy")
                private long creativeSettingId;
                @SerializedName("dz")
                private int strategyType;
                @SerializedName("e1")
                private boolean isHasAngle;

                /**
                 * Boxed so an absent key stays null, which callers can tell apart from a location
                 * of 0.
                 */
                @SerializedName("e2")
                private Integer angleLocation = null;

                public long getActivityId() {
                    return activityId;
                }

                public void setActivityId(long activityId) {
                    this.activityId = activityId;
                }

                public long getStrategyId() {
                    return strategyId;
                }

                public void setStrategyId(long strategyId) {
                    this.strategyId = strategyId;
                }

                public long getCreativeId() {
                    return creativeId;
                }

                public void setCreativeId(long creativeId) {
                    this.creativeId = creativeId;
                }

                public String getCost() {
                    return cost;
                }

                public void setCost(String cost) {
                    this.cost = cost;
                }

                public long getCreativeSettingId() {
                    return creativeSettingId;
                }

                public void setCreativeSettingId(long creativeSettingId) {
                    this.creativeSettingId = creativeSettingId;
                }

                public int getStrategyType() {
                    return strategyType;
                }

                public void setStrategyType(int strategyType) {
                    this.strategyType = strategyType;
                }

                public boolean isHasAngle() {
                    return isHasAngle;
                }

                public void setHasAngle(boolean pHasAngle) {
                    isHasAngle = pHasAngle;
                }

                /**
                 * May return null; unboxing it into an int without a null check throws
                 * NullPointerException.
                 */
                public Integer getAngleLocation() {
                    return angleLocation;
                }

                public void setAngleLocation(Integer pAngleLocation) {
                    angleLocation = pAngleLocation;
                }

                @Override
                public String toString() {
                    return "ADInfo{" +
                            "activityId=" + activityId +
                            ", strategyId=" + strategyId +
                            ", creativeId=" + creativeId +
                            ", cost='" + cost + '\'' +
                            ", creativeSettingId=" + creativeSettingId +
                            ", strategyType=" + strategyType +
                            ", isHasAngle=" + isHasAngle +
                            ", angleLocation=" + angleLocation +
                            '}';
                }
            }

            /**
             * One image entry with a dock flag, the image URL and an int resource id under d10.
             */
            public static class ImgListBean implements Serializable {

                @SerializedName("d8")
                private boolean isDock;
                @SerializedName("d9")
                private String url;
                @SerializedName("d10")
                private int resourceID;

                public boolean isIsDock() {
                    return isDock;
                }

                public void setIsDock(boolean isDock) {
                    this.isDock = isDock;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getResourceID() {
                    return resourceID;
                }

                public void setResourceID(int resourceID) {
                    this.resourceID = resourceID;
                }

                @Override
                public String toString() {
                    return "ImgListBean{" +
                            "isDock=" + isDock +
                            ", url='" + url + '\'' +
                            ", resourceID=" + resourceID +
                            '}';
                }
            }

            /**
             * One text link with its strategy id, hover and font colors, font size, link text,
             * target URL and a text id.
             */
            public static class TextListBean implements Serializable {

                /**
                 * The same key d10 that fills int resource ids in ImgListBean and
                 * DSPActivityElement is read here as a long strategy id.
                 */
                @SerializedName("d10")
                private long textLinkStrategyId;
                @SerializedName("db")
                private String hoverColor;
                @SerializedName("dc")
                private String text;
                /**
                 * Font size stays a string, so whatever units or format the response uses pass
                 * through unchanged.
                 */
                @SerializedName("dd")
                private String fontSize;
                @SerializedName("de")
                private String fontColor;
                @SerializedName("df")
                private String targetUrl;
                /**
                 * Read as text, so an id sent as a JSON number arrives as its digits.
                 */
                @SerializedName("d11")
                private String textId;

                public long getTextLinkStrategyId() {
                    return textLinkStrategyId;
                }

                public void setTextLinkStrategyId(long textLinkStrategyId) {
                    this.textLinkStrategyId = textLinkStrategyId;
                }

                public String getTextId() {
                    return textId;
                }

                public void setTextId(String pTextId) {
                    textId = pTextId;
                }

                public String getHoverColor() {
                    return hoverColor;
                }

                public void setHoverColor(String hoverColor) {
                    this.hoverColor = hoverColor;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getFontSize() {
                    return fontSize;
                }

                public void setFontSize(String fontSize) {
                    this.fontSize = fontSize;
                }

                public String getFontColor() {
                    return fontColor;
                }

                public void setFontColor(String fontColor) {
                    this.fontColor = fontColor;
                }

                public String getTargetUrl() {
                    return targetUrl;
                }

                public void setTargetUrl(String pTargetUrl) {
                    targetUrl = pTargetUrl;
                }

                @Override
                public String toString() {
                    return "TextListBean{" +
                            "textLinkStrategyId=" + textLinkStrategyId +
                            ", hoverColor='" + hoverColor + '\'' +
                            ", text='" + text + '\'' +
                            ", fontSize='" + fontSize + '\'' +
                            ", fontColor='" + fontColor + '\'' +
                            ", targetUrl='" + targetUrl + '\'' +
                            ", textId='" + textId + '\'' +
                            '}';
                }
            }

            /**
             * Serializable, like its sibling beans.
             */
            public static class BindInstallAppInfo implements Serializable {
                /**
                 * Read as long, though ImgListBean and DSPActivityElement read the same d10 key as
                 * int.
                 */
                @SerializedName("d10")
                private long resourceId ;
                @SerializedName("hc")
                private String mContent ;
                @SerializedName("hd")
                private String mUrl ;

                public String getContent() {
                    return mContent;
                }

                public void setContent(String pContent) {
                    mContent = pContent;
                }

                public String getUrl() {
                    return mUrl;
                }

                public void setUrl(String pUrl) {
                    mUrl = pUrl;
                }

                public long getResourceId() {
                    return resourceId;
                }

                public void setResourceId(long pResourceId) {
                    resourceId = pResourceId;
                }

                /**
                 * Prints the content and URL only; resourceId is left out.
                 */
                @Override
                public String toString() {
                    return "BindInstallAppInfo{" +
                            "mContent='" + mContent + '\'' +
                            ", mUrl='" + mUrl + '\'' +
                            '}';
                }
            }

        }

        /**
         * Starts as an empty AD, so getAd is non-null when the "ad" key is absent.
         */
        @SerializedName("ad")
        private AD mAd = new AD() ;

        /**
         * Typed Object, so Gson stores whatever shape "creative" has, such as a list of maps, and
         * callers must check the runtime type before casting.
         */
        @SerializedName("creative")
        private Object mCreative ;

        /**
         * Defaults to an empty string rather than null when the key is absent.
         */
        @SerializedName("template")
        private String mTemplate = "" ;

        public AD getAd() {
            return mAd;
        }

        public void setAd(AD pAd) {
            mAd = pAd;
        }

        public Object getCreative() {
            return mCreative;
        }

        /**
         * Accepts only a List, while getCreative may return any type Gson produced, so a value
         * read from JSON cannot always be passed back through this setter.
         */
        public void setCreative(List<Object> pCreative) {
            mCreative = pCreative;
        }

        public String getTemplate() {
            return mTemplate;
        }

        public void setTemplate(String pTemplate) {
            mTemplate = pTemplate;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "mAd=" + mAd +
                    ", mCreative=" + mCreative +
                    ", mTemplate='" + mTemplate + '\'' +
                    '}';
        }

    }
}
