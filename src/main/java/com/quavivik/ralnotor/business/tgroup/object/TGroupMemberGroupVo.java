/*
 * Groups class members by status for an expandable list. Each instance holds a status code and
 * name, a group id, an expanded flag and its child member rows. It travels as a Parcelable, and
 * writeList flattens each TGroupMemberChildVo through that class's own writeToParcel.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


/**
 * 教室成员类型列表
 */
@Keep
public class TGroupMemberGroupVo implements Parcelable {
    private int memberStatus;//用户状态类型
    private int groupId;//用户所在组
    private String statusName;//用户状态名称

    private boolean isExpanded;

    /**
     * Starts as an empty list, so getList can be iterated without a null check unless setList is
     * later given null.
     */
    private List<TGroupMemberChildVo> list = new ArrayList<>();


    private int showMemberCount;

    public TGroupMemberGroupVo(){}

    /**
     * Reads back in the same order writeToParcel writes. The boolean comes from a byte, where any
     * nonzero value means true. The list is created fresh and then filled using the child class's
     * loader.
     */
    protected TGroupMemberGroupVo(Parcel in) {
        this.memberStatus = in.readInt();
        this.groupId = in.readInt();
        this.statusName = in.readString();
        this.isExpanded = in.readByte() != 0;
        this.list = new ArrayList<TGroupMemberChildVo>();
        in.readList(this.list, TGroupMemberChildVo.class.getClassLoader());
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public List<TGroupMemberChildVo> getList() {
        return list;
    }

    public void setList(List<TGroupMemberChildVo> list) {
        this.list = list;
    }

    public int getShowMemberCount() {
        return showMemberCount;
    }

    public void setShowMemberCount(int showMemberCount) {
        this.showMemberCount = showMemberCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.memberStatus);
        dest.writeInt(this.groupId);
        dest.writeString(this.statusName);
        // The flag is stored as a single byte, 1 for true and 0 for false, which matches the != 0
        // test in the Parcel constructor.
        dest.writeByte(this.isExpanded ? (byte) 1 : (byte) 0);
        dest.writeList(this.list);
    }

    public static final Parcelable.Creator<TGroupMemberGroupVo> CREATOR = new Parcelable.Creator<TGroupMemberGroupVo>() {
        @Override
        public TGroupMemberGroupVo createFromParcel(Parcel source) {
            return new TGroupMemberGroupVo(source);
        }

        @Override
        public TGroupMemberGroupVo[] newArray(int size) {
            return new TGroupMemberGroupVo[size];
        }
    };
}
