/*
 * Holds one conversation-list entry: its identity (category, subject domain and subject id),
 * counters, read and display indexes, flags for top placement, unread display and selection, and
 * the latest MessageVo. The static getConversationKey methods pack category, domain and subject id
 * into one long, and getCategory, getDomain and getSubject unpack it, so a single key can stand in
 * for those three values. The content getters read through the held MessageVo and fall back to an
 * empty string or 0 when none is set. All other members are plain fields with getters and setters.
 */
package com.quavivik.ralnotor.model.business;

import android.text.TextUtils;
import android.support.annotation.Keep;


/**
 * New instances start with updateTime, unreadMessageCount and lastServerMsgId at -1, the three
 * index fields and atMsgType at 0, and conversationStatus at CONVERSATION_STATUS_NORMAL. Every
 * other field keeps its Java default until a setter runs.
 */
@Keep
public class ConversationVo {
    // id key
    private int id;

    // category type
    private MessageVo.CATEGORY category;

    // subject id
    private long subjectId;

    // subject domain type
    private MessageVo.DOMAIN subjectDomain;

    // update time value
    private long updateTime = -1L;

    // unread message count
    private int unreadMessageCount = -1;

    // last server message ID
    private int lastServerMsgId = -1;

    // last message model
    private MessageVo messageVo;

    // subject object
    private Object subjectObject;

    // @ 消息类型
    private int atMsgType = 0;

    // 最后显示提醒对应本地ID
    private int lastLocalIdIndex = 0;

    // 显示在会话列表上的ID
    private int lastMsgIdIndex = 0;

    // 已读消息ID
    private int readMsgIdIndex = 0;

    // 会话状态默认正常
    private int conversationStatus = CONVERSATION_STATUS_NORMAL;

    /**
     * Kept as a boolean, while MSG_IS_NEW_NO and MSG_IS_NEW_YES give 0 and 1 for the same state in
     * int form. No method here converts between the two forms.
     */
    private boolean isNew;

    /**
     * Set and read independently of isNew; neither setter changes the other field.
     */
    private boolean needUpdateNew;

    // 选中状态
    private boolean isSelected;

    /**
     * Get conversation key.
     */
    public static long getConversationKey(ConversationVo vo) {
        // Reads each enum's int value before packing, so it throws NullPointerException if
        // category or subjectDomain is still null.
        return getConversationKey(vo.getCategory().getValue(), vo.getSubjectDomain().getValue(), vo.getSubjectId());
    }

    /**
     * Get conversation key: category in bits 0-7, domain in bits 8-15, subject id from bit 16.
     */
    public static long getConversationKey(int category, int subjectDomain, long subjectId) {
        long key = 0;
        // Packs the parts by addition, which matches the bit layout only while category and
        // subjectDomain each lie in 0..255. Larger values spill into the next field, and the
        // getters below then return different parts. subjectDomain is shifted as an int before the
        // sum widens to long. Example: category 1, domain 2 and subject 5 give 1 + 512 + 327680 =
        // 328193.
        key += (long) category + (subjectDomain << 8) + (subjectId << 16);
        return key;
    }

    /**
     * Get category.
     */
    public static int getCategory(long conversationKey) {
        // Keeps the low 8 bits, so 328193 & 255 = 1.
        return (int) (conversationKey & 255);
    }

    /**
     * Get SubjectDomain
     */
    public static int getDomain(long conversationKey) {
        // Shifts out the category byte and keeps the next 8 bits: 328193 >> 8 = 1282, and 1282 &
        // 255 = 2.
        return ((int) (conversationKey >> 8 & 255));
    }

    /**
     * Get Subject ID.
     */
    public static long getSubject(long conversationKey) {
        // The arithmetic shift drops both low bytes, so 328193 >> 16 = 5. A negative key yields a
        // negative subject.
        return (conversationKey >> 16);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MessageVo.CATEGORY getCategory() {
        return category;
    }

    public void setCategory(MessageVo.CATEGORY category) {
        this.category = category;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public MessageVo.DOMAIN getSubjectDomain() {
        return subjectDomain;
    }

    public void setSubjectDomain(MessageVo.DOMAIN subjectDomain) {
        this.subjectDomain = subjectDomain;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public int getLastServerMsgId() {
        return lastServerMsgId;
    }

    public void setLastServerMsgId(int lastServerMsgId) {
        this.lastServerMsgId = lastServerMsgId;
    }

    /**
     * TextUtils.isEmpty covers both null and "", so this returns an empty string when no message
     * is set or when its content is null or empty, and never returns null.
     */
    public String getContent() {
        if (messageVo != null && !TextUtils.isEmpty(messageVo.getContent())) {
            return messageVo.getContent();
        }
        return "";
    }

    /**
     * Returns 0 when no message is set; otherwise it returns the message's own value.
     */
    public int getContentType() {
        if (messageVo != null) {
            return messageVo.getContentType();
        }

        return 0;
    }

    public Object getSubjectObject() {
        return subjectObject;
    }

    public void setSubjectObject(Object subjectObject) {
        this.subjectObject = subjectObject;
    }

    public int getLastLocalIdIndex() {
        return lastLocalIdIndex;
    }

    public void setLastLocalIdIndex(int lastLocalIdIndex) {
        this.lastLocalIdIndex = lastLocalIdIndex;
    }

    public int getLastMsgIdIndex() {
        return lastMsgIdIndex;
    }

    public void setLastMsgIdIndex(int lastMsgIdIndex) {
        this.lastMsgIdIndex = lastMsgIdIndex;
    }

    public int getAtMsgType() {
        return atMsgType;
    }

    public void setAtMsgType(int atMsgType) {
        this.atMsgType = atMsgType;
    }

    public int getReadMsgIdIndex() {
        return readMsgIdIndex;
    }

    public void setReadMsgIdIndex(int readMsgIdIndex) {
        this.readMsgIdIndex = readMsgIdIndex;
    }

    /**
     * Unlike getContent, this passes the message's brief text through unchecked. Only a missing
     * message yields an empty string.
     */
    public String getBriefText() {
        if (messageVo != null) {
            return messageVo.getBriefText();
        }
        return "";
    }

    /**
     * Set from outside and not derived from messageVo; neither getContent nor getBriefText reads
     * it.
     */
    private CharSequence showText;

    public CharSequence getShowText() {
        return showText;
    }

    public void setShowText(CharSequence showText) {
        this.showText = showText;
    }

    public MessageVo getMessageVo() {
        return messageVo;
    }

    public void setMessageVo(MessageVo messageVo) {
        this.messageVo = messageVo;
    }

    /**
     * These three display flags are independent booleans, and no setter here changes another.
     */
    private boolean isShowNoDistubPoint;

    private boolean isNoDistub;

    private boolean isShowUnreadCount;

    public boolean isShowNoDistubPoint() {
        return isShowNoDistubPoint;
    }

    public void setShowNoDistubPoint(boolean isShowNoDistubPoint) {
        this.isShowNoDistubPoint = isShowNoDistubPoint;
    }

    public boolean isNoDistub() {
        return isNoDistub;
    }

    public void setNoDistub(boolean isNoDistub) {
        this.isNoDistub = isNoDistub;
    }

    public boolean isShowUnreadCount() {
        return isShowUnreadCount;
    }

    public void setShowUnreadCount(boolean isShowUnreadCount) {
        this.isShowUnreadCount = isShowUnreadCount;
    }

    /**
     * Starts at 0, equal to DEFAULT_TOP_FLAG, while TOP_MESSAGE_FLAG is 1. The setter accepts any
     * int.
     */
    private int topMessageFlag;

    private long operateTime;

    /**
     * Changed only through setNeedUpdateTopMessageFlag; setTopMessageFlag leaves it as it is.
     */
    private boolean needUpdateTopMessageFlag;

    // 置顶
    public static final int TOP_MESSAGE_FLAG = 1;

    // 默认没有置顶
    public static final int DEFAULT_TOP_FLAG = 0;

    // 默认操作时间
    public static final int DEFAULT_OPERATE_TIME = 0;

    // 群组系统消息sub_sn
    public static final int MSG_SUB_SN = 0;

    public static final int MSG_IS_NEW_NO = 0;

    public static final int MSG_IS_NEW_YES = 1;

    /**
     * conversationStatus starts at this value, and CONVERSATION_STATUS_DEL is the only other
     * status constant.
     */
    public static final int CONVERSATION_STATUS_NORMAL = 1;

    public static final int CONVERSATION_STATUS_DEL = 2;

    // @消息类型（默认状态）
    public static final int AT_MSG_DEFAULT = 0;

    // @消息类型（被@）
    public static final int AT_MSG_ME = 1;

    // @消息类型（未被@）
    public static final int AT_MSG_NO = 2;

    // @消息类型（AtAll）
    public static final int AT_MSG_ALL = 3;

    public int getTopMessageFlag() {
        return topMessageFlag;
    }

    public void setTopMessageFlag(int topMessageFlag) {
        this.topMessageFlag = topMessageFlag;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public boolean needUpdateTopMessageFlag() {
        return needUpdateTopMessageFlag;
    }

    public void setNeedUpdateTopMessageFlag(boolean needUpdateTopMessageFlag) {
        this.needUpdateTopMessageFlag = needUpdateTopMessageFlag;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public boolean needUpdateNew() {
        return needUpdateNew;
    }

    public void setNeedUpdateNew(boolean needUpdateNew) {
        this.needUpdateNew = needUpdateNew;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getConversationStatus() {
        return conversationStatus;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }
}
