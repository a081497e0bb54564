/*
 * Extends the group id fields with two user records and a group name, all plain reference fields
 * with no mapping annotations.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import android.support.annotation.Keep;


@Keep
public class TGroupInviteMicNotifyVo extends TGroupIdVo {

    //邀请上麦通知的操作者信息
    private TGroupUserVo operatorUserVo;
    //邀请上麦通知的被邀请者信息
    private TGroupUserVo userVo;
    /** The name of the group the invite is from (the invite screen shows it). */
    private String groupName;

    /**
     * Operator and invitee are separate fields of the same type, so passing one to the other's
     * setter still compiles.
     */
    public void setOperatorUserVo(TGroupUserVo operatorUserVo) {
        this.operatorUserVo = operatorUserVo;
    }

    public TGroupUserVo getOperatorUserVo() {
        return operatorUserVo;
    }

    public TGroupUserVo getUserVo() {
        return userVo;
    }

    public void setUserVo(TGroupUserVo userVo) {
        this.userVo = userVo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
