/*
 * Groups messages under one type with its name, icon, summary and new-message flag, and carries
 * the group between components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order, and the nested list relies on Message's own parcel format through
 * Message.CREATOR. The id, name, icon and flag fields share names with the columns of the type
 * table statement in DatabaseHelper.
 */
package com.quavivik.msgbox.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageType implements Parcelable {
    private int typeId;
    private int userId;
    private int hasNew;
    private String typeName;
    private String iconUrl;
    private String summary;
    private List<Message> messages;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getHasNew() {
        return hasNew;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * Returns the same CREATOR instance as the public field.
     */
    public static Creator<MessageType> getCreator() {
        return CREATOR;
    }

    public static final Creator<MessageType> CREATOR = new Creator<MessageType>() {
        @Override
        public MessageType createFromParcel(Parcel in) {
            return new MessageType(in);
        }

        @Override
        public MessageType[] newArray(int size) {
            return new MessageType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(typeId);
        dest.writeInt(userId);
        dest.writeInt(hasNew);
        dest.writeString(typeName);
        dest.writeString(iconUrl);
        dest.writeString(summary);
        // writeTypedList writes each element through Message.writeToParcel, and writes a null list
        // as a count of -1.
        dest.writeTypedList(messages);
    }

    /**
     * Leaves the ids and hasNew at 0 and every reference field null until the setters run.
     */
    public MessageType() {

    }

    protected MessageType(Parcel in) {
        typeId = in.readInt();
        userId = in.readInt();
        hasNew = in.readInt();
        typeName = in.readString();
        iconUrl = in.readString();
        summary = in.readString();
        // createTypedArrayList rebuilds each element with Message.CREATOR and returns null when a
        // null list was written, so messages keeps its null state after the round trip.
        messages = in.createTypedArrayList(Message.CREATOR);
    }
}
