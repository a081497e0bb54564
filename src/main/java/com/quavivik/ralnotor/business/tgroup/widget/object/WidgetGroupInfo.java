/*
 * Gson-mapped group id with a living flag.
 */
package com.quavivik.ralnotor.business.tgroup.widget.object;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class WidgetGroupInfo {

    @SerializedName("groupId")
    private long groupId;
    /**
     * Gson reads and writes the field directly under the key isLiving, so the isLiving and
     * setLiving accessors play no part in that mapping.
     */
    @SerializedName("isLiving")
    private boolean isLiving;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public boolean isLiving() {
        return isLiving;
    }

    public void setLiving(boolean living) {
        isLiving = living;
    }
}
