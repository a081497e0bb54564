/*
 * Models a set of selling points: the JSON items list plus selectedMaxCount. The nested
 * SellPointItem is also used on its own as the element type of GroupInfoVo's sellPoint list. Gson
 * maps each field by its @SerializedName key, and the accessors hand the stored references and
 * values straight through without checks.
 */
package com.quavivik.ralnotor.group.remote.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


/**
 * Marked Keep, so the class and its fields keep their names for Gson reflection.
 */
@Keep
public class SellPointVo implements Serializable {

    /**
     * Starts as an empty list, so getDots returns non-null when the JSON has no items key. An
     * explicit JSON null or setDots(null) still leaves it null.
     */
    @SerializedName("items")
    private List<SellPointItem> dots = new ArrayList<>();

    @SerializedName("selectedMaxCount")
    private int selectedMaxCount;


    public List<SellPointItem> getDots() {
        return dots;
    }

    public void setDots(List<SellPointItem> dots) {
        this.dots = dots;
    }

    public int getSelectedMaxCount() {
        return selectedMaxCount;
    }

    public void setSelectedMaxCount(int selectedMaxCount) {
        this.selectedMaxCount = selectedMaxCount;
    }

    /**
     * Not marked Keep itself, although it is also filled by Gson through GroupInfoVo.
     */
    public static class SellPointItem implements Serializable {
        /**
         * These are the meanings given to optionStatus, but setOptionStatus accepts any int.
         */
        public static final int STATUS_ON = 1;
        public static final int STATUS_OFF = 0;

        @SerializedName("sellPointId")
        private int sellPointId;
        @SerializedName("sellPointName")
        private String sellPointName;
        @SerializedName("optionStatus")
        private int optionStatus;


        public int getSellPointId() {
            return sellPointId;
        }

        public void setSellPointId(int sellPointId) {
            this.sellPointId = sellPointId;
        }

        public String getSellPointName() {
            return sellPointName;
        }

        public void setSellPointName(String sellPointName) {
            this.sellPointName = sellPointName;
        }

        public int getOptionStatus() {
            return optionStatus;
        }

        public void setOptionStatus(int optionStatus) {
            this.optionStatus = optionStatus;
        }
    }
}
