/*
 * Holds a stop-live notification as Gson maps it from JSON: the "users" array becomes a list of
 * group users, "other_info" a nested object, and "extra_info" the stop-live figures. Unlike the
 * start-live notification it carries no live info object. Missing keys leave their fields null.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.group.TGroupOtherInfoVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupStopLiveNotifyVo {

    @SerializedName("users")
    private List<TGroupUserVo> tGroupUserInfoList;
    @SerializedName("other_info")
    private TGroupOtherInfoVo tGroupOtherInfoVo;
    /**
     * The nested stop-live totals live here, so callers read flowers and live time through this
     * object rather than from the top level.
     */
    @SerializedName("extra_info")
    private TGroupStopLiveExtraInfo tGroupStopLiveExtraInfo;

    public TGroupStopLiveExtraInfo gettGroupStopLiveExtraInfo() {
        return tGroupStopLiveExtraInfo;
    }

    public void settGroupStopLiveExtraInfo(TGroupStopLiveExtraInfo tGroupStopLiveExtraInfo) {
        this.tGroupStopLiveExtraInfo = tGroupStopLiveExtraInfo;
    }

    public TGroupOtherInfoVo gettGroupOtherInfoVo() {
        return tGroupOtherInfoVo;
    }

    public void settGroupOtherInfoVo(TGroupOtherInfoVo tGroupOtherInfoVo) {
        this.tGroupOtherInfoVo = tGroupOtherInfoVo;
    }

    public List<TGroupUserVo> gettGroupUserInfoList() {
        return tGroupUserInfoList;
    }

    public void settGroupUserInfoList(List<TGroupUserVo> tGroupUserInfoList) {
        this.tGroupUserInfoList = tGroupUserInfoList;
    }
}
