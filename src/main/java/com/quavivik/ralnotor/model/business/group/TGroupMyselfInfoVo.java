/*
 * Holds the current user's own entry in a group. Gson reads it from short keys such as uid, acc,
 * nick and gnick into readable field names, plus nested mute and invite objects. The accessors
 * only pass values through.
 */
package com.quavivik.ralnotor.model.business.group;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupMyselfInfoVo {
    /**
     * userId is a long here, while UserInfoVo, WhiteListVo and TGroupActiveInfoVo hold user ids as
     * int.
     */
    @SerializedName("uid")
    private long userId;
    @SerializedName("acc")
    private String userName;
    @SerializedName("nick")
    private String nickName;
    @SerializedName("identity")
    private int identity;
    @SerializedName("activity")
    private int activity;
    /**
     * gnick is kept apart from nick, so the group nickname and the account nickname can differ.
     */
    @SerializedName("gnick")
    private String groupNickName;
    @SerializedName("title")
    private int title;
    /**
     * Null when mute_info is absent, so callers of getGroupMuteInfoVo must check before use.
     */
    @SerializedName("mute_info")
    private TGroupMuteInfoVo groupMuteInfoVo;
    @SerializedName("mv_invite_info")
    private TGroupInviteOperator tGroupInviteOperator;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public TGroupMuteInfoVo getGroupMuteInfoVo() {
        return groupMuteInfoVo;
    }

    public void setGroupMuteInfoVo(TGroupMuteInfoVo groupMuteInfoVo) {
        this.groupMuteInfoVo = groupMuteInfoVo;
    }

    /**
     * The getter and the setter settGroupInviteOperator are spelled differently. Gson fills the
     * field directly, so only the key mv_invite_info affects parsing.
     */
    public TGroupInviteOperator getGroupInviteOperator() {
        return tGroupInviteOperator;
    }

    public void settGroupInviteOperator(TGroupInviteOperator tGroupInviteOperator) {
        this.tGroupInviteOperator = tGroupInviteOperator;
    }
}
