/*
 * Serializable data holder for a shareable thread: cover picture, text summary, title, link,
 * thread and comment ids, thread type, and an optional TopicExtendVO whose PaperWorkExtendVO
 * carries paper-work details. It also nests two types that AssignmentListResult uses.
 * AssignmentListVO is one page of AssignmentVO items with the paging fields nextPage, timeline,
 * start and totalCount, and AssignmentVO is one assignment entry with its author, status values
 * and accuracy. All three are plain getter/setter beans with no validation, so any reference field
 * may be null and any numeric field stays zero unless set.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;
import java.util.List;

public class ArticleShareVO implements Serializable {

    private String defaultPic;

    private String simpleContent; //分享内容的文本说明

    private long threadId;

    private String title;

    private String url;

    private long commentId;

    /**
     * Numeric thread kind, passed through unchanged; this class defines no named constants for its
     * values.
     */
    private int threadType;

    /**
     * Optional extension; callers must null-check both this and its paperWorkExtend before reading
     * paper-work details.
     */
    private TopicExtendVO extend;


    public String getDefaultPic() {
        return defaultPic;
    }

    public void setDefaultPic(String defaultPic) {
        this.defaultPic = defaultPic;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public int getThreadType() {
        return threadType;
    }

    public void setThreadType(int threadType) {
        this.threadType = threadType;
    }

    public TopicExtendVO getExtend() {
        return extend;
    }

    public void setExtend(TopicExtendVO extend) {
        this.extend = extend;
    }

    /**
     * One page of assignments; items may be null or empty, and nextPage, timeline, start and
     * totalCount are carried as received, since nothing here computes or cross-checks them against
     * items.size().
     */
    public static class AssignmentListVO implements Serializable {
        private List<AssignmentVO> items;
        private boolean nextPage;
        private long timeline;
        private int start;
        private int totalCount;

        public List<AssignmentVO> getItems() {
            return items;
        }

        public void setItems(List<AssignmentVO> items) {
            this.items = items;
        }

        public boolean isNextPage() {
            return nextPage;
        }

        public void setNextPage(boolean nextPage) {
            this.nextPage = nextPage;
        }

        public long getTimeline() {
            return timeline;
        }

        public void setTimeline(long timeline) {
            this.timeline = timeline;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }

    /**
     * One assignment entry as returned in AssignmentListVO.items; every accessor stores or returns
     * its field unchanged except the derived isCorrectStatus.
     */
    public static class AssignmentVO implements Serializable {
        private int businessType;
        private String createdTime;
        /**
         * createdUser holds the author object while createdUserId keeps the author id as a
         * separate int; the two are set independently and not kept in sync here.
         */
        private UserVO createdUser;
        private int createdUserId;
        private int deleted;
        private long id;
        private int sequence;
        private String simpleContent;
        private int status;
        private int evaluateStatus;
        private int topSet;
        /**
         * Held as a double here, whereas PaperWorkExtendVO keeps its rightAccuracy as a String, so
         * moving the value between them needs explicit parsing or formatting.
         */
        private double rightAccuracy;
        private int correctStatus;

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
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

        public void setId(long id) {
            this.id = id;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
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

        public int getEvaluateStatus() {
            return evaluateStatus;
        }

        public void setEvaluateStatus(int evaluateStatus) {
            this.evaluateStatus = evaluateStatus;
        }

        public int getTopSet() {
            return topSet;
        }

        public void setTopSet(int topSet) {
            this.topSet = topSet;
        }

        public double getRightAccuracy() {
            return rightAccuracy;
        }

        public void setRightAccuracy(double rightAccuracy) {
            this.rightAccuracy = rightAccuracy;
        }

        public int getCorrectStatus() {
            return correctStatus;
        }

        public void setCorrectStatus(int correctStatus) {
            this.correctStatus = correctStatus;
        }

        /**
         * Derived flag that is true only when correctStatus is exactly 0; for example 0 gives
         * true, while 1 or -1 give false.
         */
        public boolean isCorrectStatus() {
            return (correctStatus == 0);
        }
    }
}
