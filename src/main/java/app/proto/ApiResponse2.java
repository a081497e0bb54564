/*
 * Gson data model for an API reply: a status, a message and a list under "data", each entry
 * pairing an exposure strategy read from key "g0" with a free-form "element" value. Gson fills the
 * private fields directly through their @SerializedName keys, so the getters and setters are plain
 * accessors and nothing is validated or converted. AdStrategy maps short keys such as "dz", "d0"
 * and "g1" onto int and String fields, and AdCreative holds a title, image, click URL and price,
 * all as strings.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * API 返回数据模型
 */
public class ApiResponse2 {
    /**
     * 返回状态信息
     */
    @SerializedName("status")
    private int status;

    /**
     * 返回信息
     */
    @SerializedName("message")
    private String message;

    /**
     * 策略结构体列表
     */
    @SerializedName("data")
    private List<ResponseItem> data = new ArrayList<>();

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the list object itself, not a copy, so adding or removing entries through it changes
     * this response; when the JSON has no "data" key, Gson keeps the initializer's empty list, so
     * callers see an empty list rather than null.
     */
    public List<ResponseItem> getData() {
        return data;
    }

    /**
     * Stores the reference as given; passing null makes getData return null instead of the empty
     * list the field starts with.
     */
    public void setData(List<ResponseItem> data) {
        this.data = data;
    }

    /**
     * One entry of the data list; both fields stay null when their keys are missing from the
     * entry.
     */
    public static class ResponseItem {
        @SerializedName("g0")
        private AdStrategy strategy;

        /**
         * Declared as Object, so Gson fills it with its generic tree (maps for objects, lists for
         * arrays, strings, booleans and doubles for numbers), and callers must cast or convert it
         * themselves.
         */
        @SerializedName("element")
        private Object element;

        public Object getElement() {
            return element;
        }

        public void setElement(Object element) {
            this.element = element;
        }

        public AdStrategy getStrategy() {
            return strategy;
        }

        public void setStrategy(AdStrategy strategy) {
            this.strategy = strategy;
        }

        /**
         * 曝光策略定义
         */
        public static class AdStrategy {

            /**
             * Int fields of AdStrategy read 0 when their key is absent, so 0 cannot be told apart
             * from a missing value; Gson writes these fields directly, so the setters play no part
             * in parsing.
             */
            @SerializedName("dz")
            private int mStrategyType;

            @SerializedName("d0")
            private int mCAID;

            @SerializedName("d1")
            private int mSTID;

            @SerializedName("d10")
            private int mResourceId;

            @SerializedName("d2")
            private int mCID;

            /**
             * Kept as text exactly as received; nothing here parses it into a number.
             */
            @SerializedName("dq")
            private String mCost;

			/**
             * 内容类型
             */
            @SerializedName("g1")
            private int mContentType;

            @SerializedName("g2")
            private int mContentId;

            @SerializedName("g4")
            private int mCreativeTemplateId;

            /**
             * Gson matches fields by key, not by position, so "g3" being declared after "g4" has
             * no effect on parsing.
             */
            @SerializedName("g3")
            private int mOrder;

            public int getStrategyType() {
                return mStrategyType;
            }

            public void setStrategyType(int mStrategyType) {
                this.mStrategyType = mStrategyType;
            }

            public int getCAID() {
                return mCAID;
            }

            public void setCAID(int mCAID) {
                this.mCAID = mCAID;
            }

            public int getSTID() {
                return mSTID;
            }

            public void setSTID(int mSTID) {
                this.mSTID = mSTID;
            }

            public int getResourceId() {
                return mResourceId;
            }

            public void setResourceId(int mResourceId) {
                this.mResourceId = mResourceId;
            }

            public int getCID() {
                return mCID;
            }

            public void setCID(int mCID) {
                this.mCID = mCID;
            }

            public String getCost() {
                return mCost;
            }

            public void setCost(String mCost) {
                this.mCost = mCost;
            }

            public int getContentType() {
                return mContentType;
            }

            public void setContentType(int mContentType) {
                this.mContentType = mContentType;
            }

            public int getContentId() {
                return mContentId;
            }

            public void setContentId(int mContentId) {
                this.mContentId = mContentId;
            }

            public int getCreativeTemplateId() {
                return mCreativeTemplateId;
            }

            public void setCreativeTemplateId(int mCreativeTemplateId) {
                this.mCreativeTemplateId = mCreativeTemplateId;
            }

            public int getOrder() {
                return mOrder;
            }

            public void setOrder(int mOrder) {
                this.mOrder = mOrder;
            }
        }

        /**
         * 广告结果数据模型定义
         */
        public static class AdCreative {
            /**
             * No field in this class has type AdCreative, so it is filled only where JSON is
             * parsed into it directly; every field is a String, price included, and "click_url" is
             * bound to the camel-case clickUrl field by its annotation.
             */
            @SerializedName("title")
            private String title;

            @SerializedName("img")
            private String img;

            @SerializedName("click_url")
            private String clickUrl;

            @SerializedName("price")
            private String price;

            public String getClickUrl() {
                return clickUrl;
            }

            public void setClickUrl(String clickUrl) {
                this.clickUrl = clickUrl;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

}
