/*
 * Holds the full editable form of an article. It has the same counters, times, users and flags as
 * the base article, plus body text in three forms, a BriefVO, the viewer's comment id, source
 * details, publish status and an extend block. Its derived methods repeat the base article's logic
 * over businessInfo: isRemoved for a missing or empty list, isCharge from the first entry, and
 * getBusinessInfoType ranking those into one IntentResultKeys status. The class is Serializable,
 * so every referenced object type must also be serializable for an instance to be written.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import com.quavivik.ralnotor.comment.remote.model.vo.GroupProgramVO;
import com.quavivik.ralnotor.comment.remote.model.vo.TopicExtendVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;

import java.io.Serializable;
import java.util.List;

import app.proto.IntentResultKeys;

public class ArticleEditVO implements Serializable{
    private long id;
    private int sourceBusinessId;
    /**
     * An int here, unlike the long count kept by ArticleBaseVO, so copying a count between the two
     * needs a narrowing cast.
     */
    private int  commentCount;
    /**
     * The three text fields content, partContent and simpleContent are separate; no method here
     * derives one from another, so each must be set on its own.
     */
    private String content;
    private  String contentUpdatedTime;
    private UserVO createdUser;
    private String createdTime;
    private int createdUserId;
    private int  deleted;
    private  String lastReplyTime;
    private UserVO lastReplyUser;
    private int lastReplyUserId;
    private int  likeCount;
    private String partContent;
    private int replyStatus;
    private String simpleContent;
    private int  status;
    private String title;
    private int  type;
    private int  viewCount;
    private int  viewNeedReply;
    private int  viewStatus;

    /**
     * Not derived from the text fields; it holds whatever was last set.
     */
    private BriefVO briefVO;

    /**
     * A long id that stays 0 until it is set.
     */
    private long viewUserCommentId;

    /**
     * sourceInfo and sourceId are independent fields; nothing here ties sourceId to the contents
     * of sourceInfo.
     */
    private GroupProgramVO sourceInfo;

    private long sourceId;
    /**
     * Separate from the per-entry type inside businessInfo that getBusinessInfoType checks; this
     * field plays no part in that method.
     */
    private int businessType;
    /**
     * Kept apart from commentCount; neither count is computed from the other.
     */
    private int mainCommentCount;

    /**
     * Stored as a plain int; no code here maps it to named values.
     */
    private int sourceType;
    private int publishStatus;
    private List<BusinessInfoVO> businessInfo;
    /**
     * Extra topic data kept as a separate object; none of the derived methods read it.
     */
    private TopicExtendVO extend;

    public int getSourceBusinessId() {
        return sourceBusinessId;
    }

    public void setSourceBusinessId(int sourceBusinessId) {
        this.sourceBusinessId = sourceBusinessId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentUpdatedTime() {
        return contentUpdatedTime;
    }

    public void setContentUpdatedTime(String contentUpdatedTime) {
        this.contentUpdatedTime = contentUpdatedTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public UserVO getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(UserVO createdUser) {
        this.createdUser = createdUser;
    }

    public int getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(int createdUserId) {
        this.createdUserId = createdUserId;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public long getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public UserVO getLastReplyUser() {
        return lastReplyUser;
    }

    public void setLastReplyUser(UserVO lastReplyUser) {
        this.lastReplyUser = lastReplyUser;
    }

    public int getLastReplyUserId() {
        return lastReplyUserId;
    }

    public void setLastReplyUserId(int lastReplyUserId) {
        this.lastReplyUserId = lastReplyUserId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getPartContent() {
        return partContent;
    }

    public void setPartContent(String partContent) {
        this.partContent = partContent;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getViewNeedReply() {
        return viewNeedReply;
    }

    public void setViewNeedReply(int viewNeedReply) {
        this.viewNeedReply = viewNeedReply;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public BriefVO getBriefVO() {
        return briefVO;
    }

    public void setBriefVO(BriefVO briefVO) {
        this.briefVO = briefVO;
    }

    public long getViewUserCommentId() {
        return viewUserCommentId;
    }

    public void setViewUserCommentId(long viewUserCommentId) {
        this.viewUserCommentId = viewUserCommentId;
    }

    public int getMainCommentCount() {
        return mainCommentCount;
    }

    public void setMainCommentCount(int mainCommentCount) {
        this.mainCommentCount = mainCommentCount;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public GroupProgramVO getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(GroupProgramVO sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public List<BusinessInfoVO> getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(List<BusinessInfoVO> businessInfo) {
        this.businessInfo = businessInfo;
    }

    public TopicExtendVO getExtend() {
        return extend;
    }

    public void setExtend(TopicExtendVO extend) {
        this.extend = extend;
    }

    /**
     * Works the same way as ArticleBaseVO.isCharge. It returns false for null, empty or more than
     * two entries, and otherwise the first entry's isCharge; an exception there is printed and
     * read as false. Example: one entry gives that entry's answer, while three entries give false
     * regardless.
     */
    public boolean isCharge(){
        try {
            if (businessInfo ==null||businessInfo.size()==0){
                return false;
            }

            if (businessInfo.size()>2){
                return false;
            }
            return businessInfo.get(0).isCharge();
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;

    }

    /**
     * A null list and an empty list both count as removed. This is the first test in
     * getBusinessInfoType, so it guards that method's later get(0).
     */
    public boolean isRemoved(){
        return businessInfo ==null||businessInfo.size()==0;
    }


    /**
     * The first match wins: removed gives the third status, charged gives the first, a first entry
     * whose type equals 1 gives the second, and otherwise the default. Example: a businessInfo
     * holding one uncharged entry of type 2 falls through every test and returns the default
     * status. An exception in the checks is printed and also yields the default.
     */
    public int getBusinessInfoType(){
        try {
            if (isRemoved()) {
                return IntentResultKeys.Companion.getThirdStatus();
            }else if (isCharge()){
                return IntentResultKeys.Companion.getFirstStatus();
            } else if (businessInfo.get(0).getBusinessInfoType()==1){
                return IntentResultKeys.Companion.getSecondStatus();
            }else {
                return IntentResultKeys.Companion.getDefaultStatus();
            }
        }catch (Exception e){
            e.printStackTrace();
            return IntentResultKeys.Companion.getDefaultStatus();
        }
    }
}
