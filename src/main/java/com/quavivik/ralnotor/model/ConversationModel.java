/*
 * Holds one conversation's state: the participant and its domain, last-message and read indexes,
 * unread count, pin flag, @-me type and status. Flags also ask for the pin and new markers to be
 * written back. A static helper packs category, participant domain and participant id into one
 * long, so a conversation can be looked up by a single value. updateTime, unreadMessageCount and
 * lastServerMsgId start at -1, and the remaining counters and indexes start at 0, until their
 * setters run.
 */
package com.quavivik.ralnotor.model;

import com.quavivik.ralnotor.model.business.MessageVo;
import android.support.annotation.Keep;


@Keep
public class ConversationModel {
    /**
     * 主键
     */
    private int id;
    /**
     * 会话类型
     */
    private MessageVo.CATEGORY category;
    /**
     * 会话参与者id
     */
    private long subjectId;
    /**
     * 会话参与者类型
     */
    private MessageVo.DOMAIN subjectDomain;
    /**
     * 会话最后一条消息时间
     */
    private long updateTime = -1;
    /**
     * 最后一条消息的localId.index
     */
    private int lastLocalIdIndex = 0;

    /**
     * Both this and readMsgIdIndex start at 0 and change only through their setters.
     */
    private int lastMsgIdIndex = 0;

    private int readMsgIdIndex = 0;

    /**
     * 会话含有的未读消息数目
     * -1 消息未初始化
     */
    private int unreadMessageCount = -1;

    /**
     * 最后一条消息的MsgId（服务器端）
     */
    private int lastServerMsgId = -1;

    /**
     * 会话的置顶标志
     */
    private int topMessageFlag;

    /**
     * 会话@Me的消息类型
     */
    private int atMsgType = 0;

    /**
     * Null until setMessageVo is called; nothing else in this class fills it.
     */
    private MessageVo messageVo;

    /**
     * 操作时间
     */
    private long operateTime;

    /**
     * 是否需要更新置顶标志位
     */
    private boolean needUpdateTopMessageFlag;

    /**
     * 是否是新会话
     */
    private int isNew = 0;

    /**
     * 是否需要置为非新会话
     */
    private boolean needUpdateNew;

    /**
     * 会话状态
     */
    private int conversationStatus = 1;

    /**
     * Builds the key from the model's own category, domain and subject id. A null category or
     * domain throws NullPointerException at getValue.
     */
    public static long getConversationKey(ConversationModel conversationModel) {
        return getConversationKey(conversationModel.getCategory().getValue(), conversationModel.getSubjectDomain().getValue(), conversationModel.getSubjectId());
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

    public int getReadMsgIdIndex() {
        return readMsgIdIndex;
    }

    public void setReadMsgIdIndex(int readMsgIdIndex) {
        this.readMsgIdIndex = readMsgIdIndex;
    }

    public int getAtMsgType() {
        return atMsgType;
    }

    public void setAtMsgType(int atMsgType) {
        this.atMsgType = atMsgType;
    }

    public MessageVo getMessageVo() {
        return messageVo;
    }

    public void setMessageVo(MessageVo messageVo) {
        this.messageVo = messageVo;
    }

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

    /**
     * Returns the int flag rather than a boolean; 0 is the default.
     */
    public int isNew() {
        return isNew;
    }

    public void setNew(int isNew) {
        this.isNew = isNew;
    }

    public boolean needUpdateNew() {
        return needUpdateNew;
    }

    public void setNeedUpdateNew(boolean needUpdateNew) {
        this.needUpdateNew = needUpdateNew;
    }

    public int getConversationStatus() {
        return conversationStatus;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    /**
     * Packs the three parts by shifting and adding: the category sits in the low 8 bits, the
     * domain is shifted left by 8 and the subject id by 16. For example, category 2, domain 1 and
     * subject 1000 give 2 + 256 + 65536000 = 65536258. The parts stay separate only while the
     * category and the domain are each in 0..255. The domain shift is done in int arithmetic
     * before the sum widens to long.
     */
    public static long getConversationKey(int categoryValue, int subjectDomainValue, long subjectId) {
        return (long) categoryValue + (subjectDomainValue << 8) + (subjectId << 16);
    }
}
