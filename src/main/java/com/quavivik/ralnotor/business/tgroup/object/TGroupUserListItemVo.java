/*
 * Group member entry that travels through both Java serialization and an Android Parcel, and sorts
 * through compareTo. The Parcel constructor must read in exactly the sequence writeToParcel
 * writes. Reordering either side alone shifts every later value into the wrong field.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A member of a group list: user id, identity in the group, activity value, title and status;
 * parcelled in that order. Lists sort by identity, then activity, both highest first.
 */
public class TGroupUserListItemVo implements Serializable, Parcelable, Comparable<TGroupUserListItemVo> {
    private int identity;
    private long userId;
    private int activity;
    private String title;
    private int status;

    /**
     * The no-arg constructor leaves the ints at 0 and title null for the setters to fill.
     */
    public TGroupUserListItemVo() {
    }

    /**
     * Called by CREATOR; reads one long, three ints and a string back in write order.
     */
    protected TGroupUserListItemVo(Parcel in) {
        userId = in.readLong();
        identity = in.readInt();
        activity = in.readInt();
        title = in.readString();
        status = in.readInt();
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Higher identity first, then higher activity.
     */
    @Override
    public int compareTo(TGroupUserListItemVo other) {
        if (identity != other.identity) {
            // A positive result puts other first. For example, with this.identity 3 and
            // other.identity 1, the result is 1 - 3 = -2, so this sorts first.
            return other.identity - identity;
        }
        // Reached only on equal identity. With this.activity 10 and other.activity 40, the result
        // is 40 - 10 = 30, so the more active other sorts first. Equal identity and activity give
        // 0, so such items tie even when userId or title differ.
        return other.activity - activity;
    }

    public int getActivity() {
        return activity;
    }

    public void setActivity(int activity) {
        this.activity = activity;
    }

    public int getIdentity() {
        return identity;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no parcelled field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write sequence is the Parcel layout. Adding a field means writing and reading it at
        // the same position on both sides.
        dest.writeLong(userId);
        dest.writeInt(identity);
        dest.writeInt(activity);
        dest.writeString(title);
        dest.writeInt(status);
    }

    /**
     * Static CREATOR that Android uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TGroupUserListItemVo> CREATOR = new Creator<TGroupUserListItemVo>() {
        @Override
        public TGroupUserListItemVo createFromParcel(Parcel in) {
            return new TGroupUserListItemVo(in);
        }

        @Override
        public TGroupUserListItemVo[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new TGroupUserListItemVo[size];
        }
    };
}
