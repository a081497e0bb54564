/*
 * Wraps the JSON users array as a list of TGroupUserVo, which stays null if that key is missing.
 */
package com.quavivik.ralnotor.model.business.group;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupUsersVo implements Serializable{
    @Expose
    @SerializedName("users")
    private List<TGroupUserVo> userVoList;

    public List<TGroupUserVo> getUserVoList() {
        return userVoList;
    }

    public void setUserVoList(List<TGroupUserVo> userVoList) {
        this.userVoList = userVoList;
    }
}
