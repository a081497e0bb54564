/*
 * Holds a start-live notification as Gson maps it from JSON. The "users" array becomes a list of
 * group users, and "live_info" and "other_info" each become one nested object. The class only
 * stores and returns what it is given, and a key missing from the JSON leaves its field null.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.group.TGroupLiveInfoVo;
import com.quavivik.ralnotor.model.business.group.TGroupOtherInfoVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupStartLiveNotifyVo {

    @SerializedName("users")
    private List<TGroupUserVo> tGroupUserInfoList;
    @SerializedName("live_info")
    private TGroupLiveInfoVo tGroupLiveInfoVo;
    @SerializedName("other_info")
    private TGroupOtherInfoVo tGroupOtherInfoVo;

    public TGroupLiveInfoVo gettGroupLiveInfoVo() {
        return tGroupLiveInfoVo;
    }

    public void settGroupLiveInfoVo(TGroupLiveInfoVo tGroupLiveInfoVo) {
        this.tGroupLiveInfoVo = tGroupLiveInfoVo;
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
