/*
 * Holds one row of a member list: display names, avatar, mute flag, group name and the nested
 * list-item record. It can be passed between Android components as a Parcelable. writeToParcel and
 * the protected Parcel constructor must stay in step, because a Parcel is read back strictly in
 * the order it was written.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;


/**
 * 成员名单
 */
@Keep
public class TGroupMemberChildVo implements Parcelable {
    private boolean isMute;
    //用户头像
    private String userHeadAvatar;
    private String userName;
    private String nickName;
    private String groupName;
    private TGroupUserListItemVo userListItemVo;


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public TGroupUserListItemVo getUserListItemVo() {
        return userListItemVo;
    }

    public void setUserListItemVo(TGroupUserListItemVo userListItemVo) {
        this.userListItemVo = userListItemVo;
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

    public String getUserHeadAvatar() {
        return userHeadAvatar;
    }

    public void setUserHeadAvatar(String userHeadAvatar) {
        this.userHeadAvatar = userHeadAvatar;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    /**
     * createFromParcel rebuilds an instance through the protected Parcel constructor. newArray
     * only allocates an array of the given size whose slots are all null.
     */
    public static final Parcelable.Creator<TGroupMemberChildVo> CREATOR = new Parcelable.Creator<TGroupMemberChildVo>() {
        public TGroupMemberChildVo createFromParcel(Parcel source) {
            return new TGroupMemberChildVo(source);
        }

        public TGroupMemberChildVo[] newArray(int size) {
            return new TGroupMemberChildVo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes userName, nickName and groupName, then the nested item, in that order. A null string
     * or a null item is written as a null marker and comes back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.groupName);
        dest.writeParcelable(this.userListItemVo, 0);
    }

    public TGroupMemberChildVo() {
    }

    /**
     * Reads each field in exactly the order writeToParcel wrote it. The class loader of
     * TGroupUserListItemVo is passed so the nested Parcelable's class can be found when the item
     * is rebuilt.
     */
    protected TGroupMemberChildVo(Parcel in) {
        this.userName = in.readString();
        this.nickName = in.readString();
        this.groupName = in.readString();
        this.userListItemVo = in.readParcelable(TGroupUserListItemVo.class.getClassLoader());
    }
}
