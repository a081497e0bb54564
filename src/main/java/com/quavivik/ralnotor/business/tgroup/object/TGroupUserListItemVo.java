package com.quavivik.ralnotor.business.tgroup.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A member of a group list: user id, identity in the group and activity value; parcelled in that
 * order.
 */
public class TGroupUserListItemVo implements Serializable, Parcelable {
    private int identity;
    private long userId;
    private int activity;

    public TGroupUserListItemVo() {
    }

    protected TGroupUserListItemVo(Parcel in) {
        userId = in.readLong();
        identity = in.readInt();
        activity = in.readInt();
    }

    public int getActivity() {
        return activity;
    }

    public int getIdentity() {
        return identity;
    }

    public long getUserId() {
        return userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeInt(identity);
        dest.writeInt(activity);
    }

    public static final Creator<TGroupUserListItemVo> CREATOR = new Creator<TGroupUserListItemVo>() {
        @Override
        public TGroupUserListItemVo createFromParcel(Parcel in) {
            return new TGroupUserListItemVo(in);
        }

        @Override
        public TGroupUserListItemVo[] newArray(int size) {
            return new TGroupUserListItemVo[size];
        }
    };
}
