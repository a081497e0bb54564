package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The silenced members of a group, as the group core reports them.
 */
@Keep
public class TGroupSilentListNtfVo extends TGroupIdVo {

    private List<Integer> userIds;

    public List<Integer> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }
}
