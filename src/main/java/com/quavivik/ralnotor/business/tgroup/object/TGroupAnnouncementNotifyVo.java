/*
 * Attaches a UserGroupVo to the inherited group id fields; the field is package-private, so
 * same-package code can bypass the setter.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.UserGroupVo;
import android.support.annotation.Keep;


@Keep
public class TGroupAnnouncementNotifyVo extends TGroupIdVo {

    UserGroupVo userGroupVo;

    public UserGroupVo getUserGroupVo() {
        return userGroupVo;
    }

    public void setUserGroupVo(UserGroupVo userGroupVo) {
        this.userGroupVo = userGroupVo;
    }
}
