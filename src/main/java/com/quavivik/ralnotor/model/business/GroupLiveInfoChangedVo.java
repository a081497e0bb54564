/*
 * Pairs a group id with that group's TGroupLiveInfoVo so both travel together as one object. It
 * has no JSON mapping annotations and no logic beyond getters and setters.
 */
package com.quavivik.ralnotor.model.business;

import com.quavivik.ralnotor.model.business.group.TGroupLiveInfoVo;
import android.support.annotation.Keep;


@Keep
public class GroupLiveInfoChangedVo {

    private TGroupLiveInfoVo groupLiveInfoVo;// 直播信息
    private int groupId;// 群ID

    public TGroupLiveInfoVo getGroupLiveInfoVo() {
        return groupLiveInfoVo;
    }

    public void setGroupLiveInfoVo(TGroupLiveInfoVo groupLiveInfoVo) {
        this.groupLiveInfoVo = groupLiveInfoVo;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

}
