/*
 * Reads two int display times from the snake_case JSON keys pop_box_time and pop_tips_time into
 * camelCase fields. Absent keys leave 0.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class GroupLiveEvaluateSettingsVo {
    @SerializedName("pop_box_time")
    private int popBoxTime; // 评分引导框 显示时间
    @SerializedName("pop_tips_time")
    private int popTipsTime; // 提示 显示时间

    public int getPopBoxTime() {
        return popBoxTime;
    }

    public void setPopBoxTime(int popBoxTime) {
        this.popBoxTime = popBoxTime;
    }

    public int getPopTipsTime() {
        return popTipsTime;
    }

    public void setPopTipsTime(int popTipsTime) {
        this.popTipsTime = popTipsTime;
    }
}
