/*
 * Holds one message-box entry with its ids, text fields, creation and expiry times and
 * read/deleted flags, and moves it between processes as a Parcelable. MessageDataBase writes these
 * fields as table columns and rebuilds instances from rows through the constructor and setters.
 * Not every setter is plain: setContent can fill an empty description from the content, and
 * setExpiredTime ignores the epoch-zero time. equals and hashCode rest on the four id fields,
 * while ordering puts the newest creation time first.
 */
package com.quavivik.msgbox.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.sql.Timestamp;

/**
 * 消息实体类（主要用于数据库保存）
 */
public class Message implements Parcelable, Comparable<Message> {
    private int id;
    private int typeId;
    private long userId;
    private int msgId;
    private String title;
    private String description;
    private String scheme;
    private String imageUrl;
    private String content;
    private Timestamp createTime;
    private Timestamp expiredTime;
    /**
     * Epoch-zero marker used only by setExpiredTime; it is not parcelled, so each instance builds
     * its own.
     */
    private Timestamp emptyTime = new Timestamp(0);
    private boolean isRead;
    private boolean isDeleted;

    @Override
    public int compareTo(Message anotherOne) {
        // Delegates to compareCreateTime, so sorting puts newer messages first.
        return compareCreateTime(anotherOne);
    }

    /**
     * Creation time defaults to the moment of construction; readMessages overwrites it with the
     * stored value.
     */
    public Message(long userId, String title) {
        this.title = title;
        this.userId = userId;
        this.createTime = new Timestamp(System.currentTimeMillis());
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other misaligns every later field.
     */
    protected Message(Parcel in) {
        id = in.readInt();
        typeId = in.readInt();
        userId = in.readLong();
        msgId = in.readInt();
        title = in.readString();
        description = in.readString();
        scheme = in.readString();
        imageUrl = in.readString();
        content = in.readString();
        createTime = (Timestamp) in.readSerializable();
        expiredTime = (Timestamp) in.readSerializable();
        isRead = in.readByte() != 0;
        isDeleted = in.readByte() != 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        // A null or empty description falls back to the title.
        if (TextUtils.isEmpty(description)) {
            return title;
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // Derives a description only when none is set yet, so content set later never overwrites
        // an explicit description.
        if (TextUtils.isEmpty(this.description) && !TextUtils.isEmpty(content)) {
            String description = null;
            // Strips each tag from '<' to the nearest '>' and keeps at most 50 characters; for
            // example, "<p>Hello <b>all</b></p>" becomes "Hello all".
            description = content.replaceAll("\\<.*?>", "");
            if (description != null && description.length() > 50) {
                description = description.substring(0, 50);
            }
            this.description = description;
        }
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public Timestamp getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Timestamp expiredTime) {
        // Setting the epoch-zero time is ignored and leaves the previous expiry in place, while
        // null is stored.
        if (!emptyTime.equals(expiredTime)) {
            this.expiredTime = expiredTime;
        }
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(typeId);
        dest.writeLong(userId);
        dest.writeInt(msgId);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(scheme);
        dest.writeString(imageUrl);
        dest.writeString(content);
        // Timestamps go through Serializable, so a null time survives the round trip.
        dest.writeSerializable(createTime);
        dest.writeSerializable(expiredTime);
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * hashCode is overridden to match this, so equal messages land in the same hash bucket.
     */
    @Override
    public boolean equals(Object o) {
        // Equality uses only id, userId, typeId and msgId, so two messages with the same ids but
        // different titles or times are equal.
        if (o instanceof Message) {
            return ((this.id == ((Message) o).id) && (this.userId == ((Message) o).userId)
                    && (this.typeId == ((Message) o).typeId) && (this.msgId == ((Message) o).msgId));
        }
        // For a non-Message argument this is Object identity, which yields false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        int result = id;
        // Folds the 64-bit userId into 32 bits by xoring its high and low halves, as Long.hashCode
        // does.
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + typeId;
        result = 31 * result + msgId;
        return result;
    }

    public int compareCreateTime(Message anotherOne) {
        // The arguments are reversed against natural order: for a created at 10:00 and b at 11:00,
        // a.compareCreateTime(b) compares 11:00 with 10:00 and is positive, so a sorts after b.
        return anotherOne.createTime.compareTo(createTime);
    }

}
