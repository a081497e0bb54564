/*
 * Base for video-invite notices: two TGroupUserVo references, operator and affectedUser, plus a
 * group name, on top of the inherited id fields; the answer and cancel notices extend it.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import android.support.annotation.Keep;


@Keep
public class TGroupInviteVideoNotifyVo extends TGroupIdVo {

    /**
     * These two fields are package-private, so subclasses and same-package code may read them
     * without the getters.
     */
    TGroupUserVo operator;
    TGroupUserVo affectedUser;
    /** The name of the group the invite is from (the invite screen shows it). */
    private String groupName;

    public TGroupUserVo getOperator() {
        return operator;
    }

    public void setOperator(TGroupUserVo operator) {
        this.operator = operator;
    }

    public TGroupUserVo getAffectedUser() {
        return affectedUser;
    }

    public void setAffectedUser(TGroupUserVo affectedUser) {
        this.affectedUser = affectedUser;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
