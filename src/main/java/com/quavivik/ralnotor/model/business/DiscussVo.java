/*
 * Holds one discussion's data: ids, name, avatar, creator details, topic, member count, times and
 * notify setting, each behind a getter and setter. The notify setting is stored as a plain int and
 * starts at NOTIFY_TYPE.DEFAULT's value, 0. The nested NOTIFY_TYPE enum lists the three known
 * values and maps an int back to its constant. Nothing here checks that a stored int is one of
 * those values.
 */
package com.quavivik.ralnotor.model.business;

import android.support.annotation.Keep;


@Keep
public class DiscussVo {

    /**
     * id and discussId are separate longs, and no code here links one to the other.
     */
    private long id;
    private long discussId;
    private String discussName;
    private String discussAvatar;
    /**
     * discussIsTop and discussIsTopTime are set independently; setting one does not update the
     * other.
     */
    private boolean discussIsTop;
    private long discussIsTopTime;
    /**
     * Starts at 0. setDiscussNotifyType accepts any int, including values NOTIFY_TYPE does not
     * define.
     */
    private int discussNotifyType = NOTIFY_TYPE.DEFAULT.getValue();
    private long createLastChatTime;
    private int discussNum;
    private long creatorId;

    /**
     * Three String fields declared together, each null until its setter runs.
     */
    private String creatorNick, creatorName, topic;
    private long discussCreateTime;

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorNick() {
        return creatorNick;
    }

    public void setCreatorNick(String creatorNick) {
        this.creatorNick = creatorNick;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public long getCreateLastChatTime() {
        return createLastChatTime;
    }

    public void setCreateLastChatTime(long createLastChatTime) {
        this.createLastChatTime = createLastChatTime;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public int getDiscussNum() {
        return discussNum;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDiscussId() {
        return discussId;
    }

    public void setDiscussId(long discussId) {
        this.discussId = discussId;
    }

    public String getDiscussName() {
        return discussName;
    }

    public void setDiscussName(String discussName) {
        this.discussName = discussName;
    }

    public String getDiscussAvatar() {
        return discussAvatar;
    }

    public void setDiscussAvatar(String discussAvatar) {
        this.discussAvatar = discussAvatar;
    }

    public boolean isDiscussIsTop() {
        return discussIsTop;
    }

    public void setDiscussIsTop(boolean discussIsTop) {
        this.discussIsTop = discussIsTop;
    }

    public long getDiscussIsTopTime() {
        return discussIsTopTime;
    }

    public void setDiscussIsTopTime(long discussIsTopTime) {
        this.discussIsTopTime = discussIsTopTime;
    }

    public int getDiscussNotifyType() {
        return discussNotifyType;
    }

    public void setDiscussNotifyType(int discussNotifyType) {
        this.discussNotifyType = discussNotifyType;
    }

    public long getDiscussCreateTime() {
        return discussCreateTime;
    }

    public void setDiscussCreateTime(long discussCreateTime) {
        this.discussCreateTime = discussCreateTime;
    }
    public enum NOTIFY_TYPE {
        DEFAULT(0) , NOTIFY(1) , NO_NOTIFY(2);

        private int value;

        private NOTIFY_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose value matches, so 1
         * gives NOTIFY. An unknown value such as 5 gives null, so callers must check the result
         * before using it.
         */
        public static NOTIFY_TYPE fromValue(int value) {
            for (NOTIFY_TYPE type : NOTIFY_TYPE.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

}
