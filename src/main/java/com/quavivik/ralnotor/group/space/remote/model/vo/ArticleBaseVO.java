/*
 * Holds one article's counters, string timestamps, author and last-replier users, status flags and
 * its list of business-info entries, all read and written through plain accessors. The derived
 * methods look only at businessInfo. isRemoved tests for a missing or empty list, isCharge
 * consults the first entry, and getBusinessInfoType combines both into one status code from
 * IntentResultKeys. The class is Serializable, so any UserVO or BusinessInfoVO it holds must also
 * be serializable for an instance to be written.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;

import java.io.Serializable;
import java.util.List;

import app.proto.IntentResultKeys;

public class ArticleBaseVO implements Serializable {
    private long id;
    private int  sourceBusinessId;
    private  long commentCount;
    /**
     * Times are kept as plain strings; nothing in this class parses or compares them.
     */
    private  String contentUpdatedTime;
    private UserVO createdUser;
    private String createdTime;
    private int  createdUserId;
    private  int deleted;
    private  String lastReplyTime;
    private UserVO lastReplyUser;
    private int  lastReplyUserId;
    private int  likeCount;
    private int  replyStatus;

    private int  status;
    private String title;
    private int type;

    private int viewCount;
    private int  viewNeedReply;
    private int  viewStatus;

    private List<BusinessInfoVO> businessInfo;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSourceBusinessId() {
        return sourceBusinessId;
    }

    public void setSourceBusinessId(int sourceBusinessId) {
        this.sourceBusinessId = sourceBusinessId;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getContentUpdatedTime() {
        return contentUpdatedTime;
    }

    public void setContentUpdatedTime(String contentUpdatedTime) {
        this.contentUpdatedTime = contentUpdatedTime;
    }

    public UserVO getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(UserVO createdUser) {
        this.createdUser = createdUser;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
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

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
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

    public List<BusinessInfoVO> getBusinessInfo() {
        return businessInfo;
    }

    public void setBusinessInfo(List<BusinessInfoVO> businessInfo) {
        this.businessInfo = businessInfo;
    }

    /**
     * Returns false for a null or empty list, and also for a list of more than two entries. With
     * one or two entries it returns the first entry's own isCharge. Any exception from that call
     * is printed and reported as false. Example: three entries whose first is charged still give
     * false.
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
     * A missing list and an empty list count the same. getBusinessInfoType runs this check first,
     * so its later get(0) always has an entry to read.
     */
    public boolean isRemoved(){
        return businessInfo ==null||businessInfo.size()==0;
    }

    /**
     * Checks run in a fixed order and the first match wins: removed gives the third status,
     * charged gives the first, a first entry of type 1 gives the second, and anything else gives
     * the default. Example: two entries where the first is uncharged with type 1 yield the second
     * status. Three entries with a charged first entry skip the charged branch, because isCharge
     * rejects lists longer than two, and then fall to the type check. Any exception returns the
     * default status.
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
