/*
 * Wraps the JSON "list" array of GroupRecentItem entries and can turn it into a list of bare group
 * ids.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class GroupRecentListData {

    @Expose
    @SerializedName("list")
    private List<GroupRecentItem> groupRecentItemList = null;

    public List<GroupRecentItem> getGroupRecentItemList() {
        return groupRecentItemList;
    }

    public void setGroupRecentItemList(List<GroupRecentItem> groupRecentItemList) {
        this.groupRecentItemList = groupRecentItemList;
    }

    /**
     * Returns null, not an empty list, when there are no items; otherwise it builds a new list in
     * item order, boxing each id. For items with ids 5, 9 and 5 it returns [5, 9, 5], keeping
     * duplicates. A null element in the item list throws NullPointerException at getGroupId.
     */
    public List<Integer> getGroupIdList() {
        if (groupRecentItemList == null) {
            return null;
        }

        List<Integer> groupIdList = new ArrayList<>();

        for (GroupRecentItem groupRecentItem : groupRecentItemList) {
            groupIdList.add(groupRecentItem.getGroupId());
        }

        return groupIdList;
    }
}
