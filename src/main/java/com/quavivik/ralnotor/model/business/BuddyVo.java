/*
 * Parcelable record of one buddy: identity, names and their pinyin forms, mood, online status,
 * event info, and list UI state such as selection and expansion. The Parcel constructor and
 * writeToParcel share one wire format, reading and writing the same fields in the same order.
 * CREATOR rebuilds instances through that constructor. Both nested enums carry an int value with a
 * lookup, but the parcel stores their ordinals instead of those values.
 */
package com.quavivik.ralnotor.model.business;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;


/**
 * 好友
 */
@Keep
public class BuddyVo implements Parcelable
{

    /**
     * Plain int codes 0, 1 and 2; nothing in this class compares select or any other field against
     * them.
     */
    public static final int UNSELECT = 0;

    public static final int SELECTING = 1;

    public static final int SELECTED = 2;

    private int buddyId;

    private String avatar;

    private String nickName;//昵称

    private String userName;

    private String remark;//备注

    private String mood;//心情

    private int onLineStatus;

    private long subjectId;

    private String pinyin;

    private String type;

    /**
     * Nick-name and remark pinyin start as the empty string while userNamePinyin starts as null; a
     * parcel round trip keeps each as it was, since Parcel strings carry null.
     */
    private String nickNamePinyin = "";

    private String remarkPinyin = "";

    private String userNamePinyin;

    /**
     * New instances start as UnSelect and NickName, but either can come back null from a parcel if
     * null was written.
     */
    private BuddyType buddyType = BuddyType.UnSelect;

    private SearchType searchType = SearchType.NickName;

    private String eventName; //课程名称

    private String eventStartTime; //课程上的时间

    private int studyType; //是否正在学习

    private int isCharge; //是否收费

    private int select;
    private boolean isExpanded;

    /**
     * Each constant's value differs from its ordinal; for example NickName has value 1 but ordinal
     * 0.
     */
    public enum SearchType
    {
        NickName(1),
        UserName(2),
        Remark(3),
        UserId(4);

        private int value;

        SearchType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }

        public static BuddyType fromValue(int value)
        {
            BuddyType[] buddyTypes = BuddyType.values();
            for (BuddyType buddyType : buddyTypes)
            {
                if (buddyType.getValue() == value)
                {
                    return buddyType;
                }
            }
            return null;
        }
    }

    ;

    public enum BuddyType
    {
        Select(1),
        UnSelect(2),
        Disable(3);

        private int value;

        BuddyType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }

        /**
         * 根据传入的数字转化成对应的枚举类型
         */
        public static BuddyType fromValue(int value)
        {
            // Linear scan over all constants: fromValue(2) gives UnSelect, while 0, 4 or any other
            // unmatched number gives null, which callers must handle.
            BuddyType[] buddyTypes = BuddyType.values();
            for (BuddyType buddyType : buddyTypes)
            {
                if (buddyType.getValue() == value)
                {
                    return buddyType;
                }
            }
            return null;
        }
    }

    ;

    public SearchType getSearchType()
    {
        return searchType;
    }

    public void setSearchType(SearchType searchType)
    {
        this.searchType = searchType;
    }

    public BuddyVo()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field on one side
     * only, or at a different position, shifts every later read.
     */
    protected BuddyVo(Parcel in)
    {
        buddyId = in.readInt();
        avatar = in.readString();
        nickName = in.readString();
        userName = in.readString();
        remark = in.readString();
        mood = in.readString();
        onLineStatus = in.readInt();
        subjectId = in.readLong();
        pinyin = in.readString();
        type = in.readString();
        nickNamePinyin = in.readString();
        remarkPinyin = in.readString();
        userNamePinyin = in.readString();
        // The stored int is an ordinal, not getValue(), and -1 means null; UnSelect comes back
        // from 1 although its value is 2. Reordering the enum constants changes what data already
        // parcelled decodes to, and an out-of-range number throws ArrayIndexOutOfBoundsException.
        int buddyTypeInt = in.readInt();
        this.buddyType = (buddyTypeInt == -1 ? null : BuddyType.values()[buddyTypeInt]);
        int searchTypeInt = in.readInt();
        this.searchType = (searchTypeInt == -1 ? null : SearchType.values()[searchTypeInt]);
        eventName = in.readString();
        eventStartTime = in.readString();
        studyType = in.readInt();
        isCharge = in.readInt();
        select = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 that is written.
        isExpanded = in.readByte() != (byte) 0;
    }

    public BuddyType getBuddyType()
    {
        return buddyType;
    }

    public void setBuddyType(BuddyType buddyType)
    {
        this.buddyType = buddyType;
    }

    /**
     * Returns the raw int despite the is-prefix, and its setter is named setCharge.
     */
    public int isCharge()
    {
        return isCharge;
    }

    public void setCharge(int charge)
    {
        isCharge = charge;
    }

    public int getBuddyId()
    {
        return buddyId;
    }

    public void setBuddyId(int buddyId)
    {
        this.buddyId = buddyId;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getMood()
    {
        return mood;
    }

    public void setMood(String mood)
    {
        this.mood = mood;
    }

    public int getOnLineStatus()
    {
        return onLineStatus;
    }

    public void setOnLineStatus(int onLineStatus)
    {
        this.onLineStatus = onLineStatus;
    }

    public long getSubjectId()
    {
        return subjectId;
    }

    public void setSubjectId(long subjectId)
    {
        this.subjectId = subjectId;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getPinyin()
    {
        return pinyin;
    }

    public void setPinyin(String pinyin)
    {
        this.pinyin = pinyin;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getNickNamePinyin()
    {
        return nickNamePinyin;
    }

    public void setNickNamePinyin(String nickNamePinyin)
    {
        this.nickNamePinyin = nickNamePinyin;
    }

    public String getRemarkPinyin()
    {
        return remarkPinyin;
    }

    public void setRemarkPinyin(String remarkPinyin)
    {
        this.remarkPinyin = remarkPinyin;
    }

    public String getUserNamePinyin()
    {
        return userNamePinyin;
    }

    public void setUserNamePinyin(String userNamePinyin)
    {
        this.userNamePinyin = userNamePinyin;
    }

    public int getSelect()
    {
        return select;
    }

    public void setSelect(int select)
    {
        this.select = select;
    }

    public boolean isExpanded()
    {
        return isExpanded;
    }

    public void setExpanded(boolean expanded)
    {
        isExpanded = expanded;
    }

    public String getEventName()
    {
        return eventName;
    }

    public void setEventName(String eventName)
    {
        this.eventName = eventName;
    }

    public String getEventStartTime()
    {
        return eventStartTime;
    }

    public void setEventStartTime(String eventStartTime)
    {
        this.eventStartTime = eventStartTime;
    }

    public int getStudyType()
    {
        return studyType;
    }

    public void setStudyType(int studyType)
    {
        this.studyType = studyType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(buddyId);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(userName);
        dest.writeString(remark);
        dest.writeString(mood);
        dest.writeInt(onLineStatus);
        dest.writeLong(subjectId);
        dest.writeString(pinyin);
        dest.writeString(type);
        dest.writeString(nickNamePinyin);
        dest.writeString(remarkPinyin);
        dest.writeString(userNamePinyin);
        // Writes ordinal() with -1 for null, the pair the constructor decodes; searchType UserId
        // is written as 3 although its value is 4.
        dest.writeInt(buddyType == null ? -1 : buddyType.ordinal());
        dest.writeInt(searchType == null ? -1 : searchType.ordinal());
        dest.writeString(eventName);
        dest.writeString(eventStartTime);
        dest.writeInt(studyType);
        dest.writeInt(isCharge);
        dest.writeInt(select);
        dest.writeByte((byte) (isExpanded ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling BuddyVo; newArray
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<BuddyVo> CREATOR = new Parcelable.Creator<BuddyVo>()
    {
        @Override
        public BuddyVo createFromParcel(Parcel in)
        {
            return new BuddyVo(in);
        }

        @Override
        public BuddyVo[] newArray(int size)
        {
            return new BuddyVo[size];
        }
    };
}
