/*
 * Adds to the group id fields a package-private list of TGroupActiveUserVo, each entry carrying
 * hand, mic and video flags.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupInviteVideoListNotifyVo extends TGroupIdVo {

    List<TGroupActiveUserVo> users;

    public List<TGroupActiveUserVo> getUsers() {
        return users;
    }

    public void setUsers(List<TGroupActiveUserVo> users) {
        this.users = users;
    }
}
