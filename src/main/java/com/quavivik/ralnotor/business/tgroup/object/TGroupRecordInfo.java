/*
 * Recording quota and settings as parsed by Gson: the usable-time block, the min and max setting
 * and the users involved, each mapped from a snake_case JSON key. Every field carries @Expose, so
 * it is still read and written when Gson is built to honor only exposed fields. The class and its
 * two nested classes are Serializable, so the whole tree can be serialized as long as the user
 * list elements are serializable too.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.io.Serializable;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupRecordInfo implements Serializable {

    @Expose
    @SerializedName("usable_time")
    private UsableTime usableTime;
    @Expose
    @SerializedName("setting")
    private Setting setting;
    @Expose
    @SerializedName("user")
    private List<TGroupUserVo> userVoList;

    public UsableTime getUsableTime() {
        return usableTime;
    }

    public void setUsableTime(UsableTime usableTime) {
        this.usableTime = usableTime;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    public List<TGroupUserVo> getUserVoList() {
        return userVoList;
    }

    public void setUserVoList(List<TGroupUserVo> userVoList) {
        this.userVoList = userVoList;
    }

    public static class UsableTime implements Serializable {
        @Expose
        @SerializedName("avaliable_time")
        private int avaliableTime;
        @Expose
        @SerializedName("used_time")
        private int usedTime;

        @Expose
        @SerializedName("start_time")
        private int startTime;
        public int getAvaliableTime() {
            return avaliableTime;
        }

        public void setAvaliableTime(int avaliableTime) {
            this.avaliableTime = avaliableTime;
        }

        public int getUsedTime() {
            return usedTime;
        }

        public void setUsedTime(int usedTime) {
            this.usedTime = usedTime;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Holds the lower and upper recording time limits. Nothing here checks that minTime is at most
     * maxTime.
     */
    public static class Setting implements Serializable {
        @Expose
        @SerializedName("min_time")
        private int minTime;
        @Expose
        @SerializedName("max_time")
        private int maxTime;

        public int getMinTime() {
            return minTime;
        }

        public void setMinTime(int minTime) {
            this.minTime = minTime;
        }

        public int getMaxTime() {
            return maxTime;
        }

        public void setMaxTime(int maxTime) {
            this.maxTime = maxTime;
        }
    }


}
