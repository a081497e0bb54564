package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import android.support.annotation.Keep;


/**
 * Base video invite notice carrying the user who acts and the user acted on.
 */
@Keep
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
