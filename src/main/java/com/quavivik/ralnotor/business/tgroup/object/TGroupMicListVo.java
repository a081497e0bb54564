/*
 * Describes one change to the mic list: its kind, who made it, which user it concerns, and the new
 * mic slots and user list. The kind stays unknown until setType is called, and toString prints
 * every field for logging.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupMicListVo {
    public enum Type{
        unknown,
        change,
        clear,
        move,
        timeout,
        micDown, // 主动下麦
        otherDown, // 被踢下麦
        micUp, // 主动上麦
        otherUp, // 被拉上麦
        ;
    }

    /**
     * Defaults to unknown, so getType never returns null for a message whose type was not set,
     * unless setType(null) is called.
     */
    private Type type = Type.unknown;
    private int operatorId; // 发起人的id
    private int userId;
    /**
     * 麦的列表
     */
    private List<TGroupMicUpVo> mics;
    /**
     * 用户列表
     */
    private List<TGroupUserVo> users;

    public Type getType() {
        return type;
    }
    public void setType(Type type) {
        this.type = type;
    }

    public List<TGroupMicUpVo> getMics() {
        return mics;
    }

    public void setMics(List<TGroupMicUpVo> mics) {
        this.mics = mics;
    }

    public List<TGroupUserVo> getUsers() {
        return users;
    }

    public void setUsers(List<TGroupUserVo> users) {
        this.users = users;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Each list is printed through its own toString, so a long mic or user list gives a long
        // string, and a null list prints as null.
        return "TGroupMicListVo{" +
                "operatorId=" + operatorId +
                ", userId=" + userId +
                ", type=" + type +
                ", mics=" + mics +
                ", users=" + users +
                '}';
    }
}
