/*
 * Carries a contact group between screens and threads as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order, because a Parcel holds no
 * field names. Booleans travel as single bytes, 1 for true and 0 for false. The member list is
 * preceded by a presence byte, so a null list comes back as null rather than as an empty list.
 */
package com.quavivik.ralnotor.model.business;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact group with its members (buddies, or groups in the search page's address-book row);
 * handed between screens and threads as a Parcelable.
 */
public class ContactVo implements Parcelable {
    private boolean isExpanded;
    /**
     * Holds members of mixed types. Each element must be a type that Parcel.writeList can write,
     * such as a Parcelable or a Serializable value, or writing the parcel fails at runtime.
     */
    private java.util.List<Object> list;
    private String groupName;
    private int onLineNumber;
    private int groupNumber;
    private long groupId;
    private int groupType;
    private int groupIndex;
    private boolean hasMore;
    private boolean expanded;
    private boolean more;

    public long getGroupId() {
        return groupId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public int getGroupType() {
        return groupType;
    }

    public java.util.List<Object> getList() {
        return list;
    }

    public int getOnLineNumber() {
        return onLineNumber;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setList(java.util.List<Object> list) {
        this.list = list;
    }

    public void setOnLineNumber(int onLineNumber) {
        this.onLineNumber = onLineNumber;
    }

    public ContactVo() {
    }

    /**
     * Reads in the same order writeToParcel writes. If you add a field, add it to both methods at
     * the same position, or every later value is read from the wrong bytes.
     */
    protected ContactVo(Parcel in) {
        isExpanded = in.readByte() != 0;
        // The presence byte is 0 when the list was null on the sending side, so list stays null
        // here; for example, a group sent with no list arrives with getList() returning null.
        if (in.readByte() != 0) {
            list = new ArrayList<Object>();
            // Uses ContactVo's class loader so that Parcelable elements of app classes can be
            // recreated when they are read back.
            in.readList(list, ContactVo.class.getClassLoader());
        }
        groupName = in.readString();
        onLineNumber = in.readInt();
        groupNumber = in.readInt();
        groupId = in.readLong();
        groupType = in.readInt();
        groupIndex = in.readInt();
        hasMore = in.readByte() != 0;
        expanded = in.readByte() != 0;
        more = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isExpanded ? 1 : 0));
        // Writes 1 and then the list, or only 0 when the list is null, matching the check in the
        // constructor.
        dest.writeByte((byte) (list != null ? 1 : 0));
        if (list != null) {
            dest.writeList(list);
        }
        dest.writeString(groupName);
        dest.writeInt(onLineNumber);
        dest.writeInt(groupNumber);
        dest.writeLong(groupId);
        dest.writeInt(groupType);
        dest.writeInt(groupIndex);
        dest.writeByte((byte) (hasMore ? 1 : 0));
        dest.writeByte((byte) (expanded ? 1 : 0));
        dest.writeByte((byte) (more ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    /**
     * Parcelable requires this CREATOR to rebuild a ContactVo, and arrays of them, from a Parcel.
     */
    public static final Creator<ContactVo> CREATOR = new Creator<ContactVo>() {
        @Override
        public ContactVo createFromParcel(Parcel in) {
            return new ContactVo(in);
        }

        @Override
        public ContactVo[] newArray(int size) {
            return new ContactVo[size];
        }
    };
}
