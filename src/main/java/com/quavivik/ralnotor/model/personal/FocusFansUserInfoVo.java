/*
 * Describes one user in a list: profile strings, numeric ids, flags, and a FansType selection
 * state held as a nested enum. Identity is the userId alone, because equals and hashCode both use
 * it. List lookups and hash collections therefore match entries by id whatever the other fields
 * hold. FansType maps each constant to a small int and back through fromValue.
 */
package com.quavivik.ralnotor.model.personal;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class FocusFansUserInfoVo implements Serializable {

    private String avatar;
    private String createTimeline;
    private String nickName;
    private int userId;
    private String userName;
    private int tag;
    /**
     * Defaults to true, so an entry whose value is never set reports the alert as on.
     */
    private boolean isOpenLiveAlert = true;
    private int relationState;
    /**
     * Starts at UnSelect, so a new entry reads as unselected until setFansType changes it.
     */
    private FansType fansType = FansType.UnSelect;
    private boolean groupMember;

    //关系状态表示，单向或者双向
    public static final int RELATION_STATE_SINGLE = 1;
    /**
     * These are the values expected in relationState, but the field is a plain int and accepts any
     * number. A never-set field reads 0, which matches neither constant.
     */
    public static final int RELATION_STATE_BOTH = 2;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreateTimeline() {
        return createTimeline;
    }

    public void setCreateTimeline(String createTimeline) {
        this.createTimeline = createTimeline;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public boolean isOpenLiveAlert() {
        return isOpenLiveAlert;
    }

    public void setOpenLiveAlert(boolean isOpenLiveAlert) {
        this.isOpenLiveAlert = isOpenLiveAlert;
    }

    public int getRelationState() {
        return relationState;
    }

    public void setRelationState(int relationState) {
        this.relationState = relationState;
    }

    public FansType getFansType() {
        return fansType;
    }

    public void setFansType(FansType fansType) {
        this.fansType = fansType;
    }

    public boolean isGroupMember() {
        return groupMember;
    }

    public void setGroupMember(boolean groupMember) {
        this.groupMember = groupMember;
    }

    @Override
    public boolean equals(Object object) {
        // Equality uses only userId, so two entries with different names or states count as the
        // same user. hashCode also uses only userId, so hash-based sets and maps treat equal
        // entries as duplicates.
        if (object instanceof FocusFansUserInfoVo) {
            FocusFansUserInfoVo bean = (FocusFansUserInfoVo) object;

            if (userId == bean.getUserId()) {
                return true;
            }

        }

        return false;
    }

    @Override
    public int hashCode() {
        // Returns userId itself, so it agrees with equals: entries that are equal by id always
        // share a hash.
        return userId;
    }


    public enum FansType {
        Select(1),
        UnSelect(2),
        Disable(3);

        private int value;

        FansType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * 通过value 来初始话 enum
         */
        public static FansType fromValue(int value) {
            // Scans the constants in declaration order and returns the first whose value matches;
            // for example, 2 gives UnSelect.
            for (FansType type : FansType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            // Any value outside 1 to 3, such as 0 or 4, yields null rather than a default, so
            // callers must handle null.
            return null;
        }
    }

}
