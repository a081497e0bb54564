/*
 * Maps a JSON speak-change notice with keys operate_type, speak_type and userid onto three ints.
 * The nested Operate enum turns an operate_type code into open, close or unknown.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class SpeakChangeNotify {

    @Expose
    @SerializedName("operate_type")
    private int operateType;

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getSpeakType() {
        return speakType;
    }

    public void setSpeakType(int speakType) {
        this.speakType = speakType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * These fields are declared after the accessors, and Gson maps them by their serialized names
     * whatever their position.
     */
    @Expose
    @SerializedName("speak_type")
    private int speakType;
    @Expose
    @SerializedName("userid")
    private int userId;

    /**
     * Its static valueOf(int) is an overload next to the enum's built-in valueOf(String), so
     * valueOf("open") still looks up a constant by name.
     */
    public enum Operate {
        unknown,
        open,
        close;

        /**
         * Maps 1 to open and 2 to close; every other code gives unknown, including 0 from an
         * absent operate_type key and negative values. The ordinals happen to match these codes,
         * but the switch does not rely on them.
         */
        public static Operate valueOf(int type) {
            switch (type) {
                case 1:
                    return open;
                case 2:
                    return close;
                default:
                    return unknown;
            }
        }
    }
}
