/*
 * Carries red-dot state per group as a list under "dots"; each GroupDotItem names a group, whether
 * to show its dot, the dot style and a number for numeric dots.
 */
package com.quavivik.ralnotor.business.group.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import android.support.annotation.Keep;


/**
 * 用户红点数据
 */
@Keep
public class GroupUserDotStatus implements Serializable {
    @SerializedName("dots")
    private List<GroupDotItem> dots;

    public List<GroupDotItem> getDots() {
        return dots;
    }

    public void setDots(List<GroupDotItem> dots) {
        this.dots = dots;
    }

    /**
     * Static, so Gson can create items without an outer GroupUserDotStatus instance.
     */
    public static class GroupDotItem {
        @SerializedName("groupId")
        private int groupId;
        /**
         * 0透明红点 1数字
         */
        @SerializedName("dotType")
        private int dotType;
        /**
         * Kept apart from dotType: showDot says whether a dot appears at all, while dotType picks
         * between the plain dot and a number taken from num.
         */
        @SerializedName("showDot")
        private boolean showDot;
        /**
         * 数字
         */
        @SerializedName("num")
        private int num;

        public int getDotType() {
            return dotType;
        }

        public void setDotType(int dotType) {
            this.dotType = dotType;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public boolean isShowDot() {
            return showDot;
        }

        public void setShowDot(boolean showDot) {
            this.showDot = showDot;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
