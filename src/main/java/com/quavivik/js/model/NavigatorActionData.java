/*
 * Gson-mapped container for NavigatorInfo entries, holding a flat list under the key data and a
 * nested list under newActionList. It implements Serializable directly and also through
 * BaseJSModelData.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NavigatorActionData implements BaseJSModelData, Serializable {

    /**
     * Starts as an empty list, but explicit null in the JSON or a null passed to the setter
     * replaces it with null.
     */
    @SerializedName("data")
    private List<NavigatorInfo> mNavigatorInfoList = new ArrayList<NavigatorInfo>();

    /**
     * Has no initializer, so it stays null when newActionList is absent; each inner list is a
     * separate sequence of NavigatorInfo entries.
     */
    @SerializedName("newActionList")
    private List<List<NavigatorInfo>> mNewActionList;

    public List<NavigatorInfo> getNavigatorInfoList() {
        return mNavigatorInfoList;
    }

    public void setNavigatorInfoList(List<NavigatorInfo> listInfos) {
        mNavigatorInfoList = listInfos;
    }

    public List<List<NavigatorInfo>> getNewActionList() {
        return mNewActionList;
    }

    public void setNewActionList(List<List<NavigatorInfo>> mNewActionList) {
        this.mNewActionList = mNewActionList;
    }
}
