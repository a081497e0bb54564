package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import app.proto.KeepClass;

/**
 * Base video invite notice carrying the user who acts and the user acted on.
 */
@KeepClass
public class TGroupInviteVideoNotifyVo extends TGroupIdVo {

    TGroupUserVo operator;
    TGroupUserVo affectedUser;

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
}
