/*
 * Update-check response that maps the data field to a list of per-resource update entries, next to
 * the inherited status and message.
 */
package com.quavivik.doraemon.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CheckUpdatesModelResult extends BaseDoraemonModel {

    /**
     * Initialised empty so a freshly built result holds no entries rather than null.
     */
    @SerializedName( "data" )
    private List<HJResourceUpdateModel> mHJResourceUpdateModels = new ArrayList<>();

    public List<HJResourceUpdateModel> getHJResourceUpdateModels() {
        return mHJResourceUpdateModels;
    }

    public void setHJResourceUpdateModels( List<HJResourceUpdateModel> HJResourceUpdateModels ) {
        mHJResourceUpdateModels = HJResourceUpdateModels;
    }


}
