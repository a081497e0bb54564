/*
 * Serializable holder of one rating and the lists under it; the replies and tags lists are handed
 * out by reference, so changes made through a getter change the rating itself.
 */
package com.quavivik.hsrating.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One rating: stars, comment, author, dates, the replies to it and its tags; stick marks a rating
 * pinned by the content's creator, expanded whether the list shows all its tags.
 */
public class Rating implements Serializable {
    private long id;
    /**
     * A float, so half-star values such as 4.5 keep their fraction.
     */
    private float star;
    private String comment;
    /**
     * Both dates are kept as the text they arrive in; nothing here parses them.
     */
    private String createDate;
    private String lastUpdateDate;
    private boolean stick;
    /**
     * Display state carried in the model, so it is written out with the rating when the rating is
     * serialized.
     */
    private boolean expanded;
    private Creator creator;
    /**
     * Both lists start empty, so the getters give null only after a setter stores null.
     */
    private List<RatingReply> replies = new ArrayList<>();
    private List<RatingTag> tags = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public boolean isStick() {
        return stick;
    }

    public void setStick(boolean stick) {
        this.stick = stick;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public Creator getCreator() {
        return creator;
    }

    public void setCreator(Creator creator) {
        this.creator = creator;
    }

    /**
     * Each RatingReply is an inner class, so it holds a reference to a Rating and can be created
     * only through one; serializing a reply also writes that enclosing Rating.
     */
    public List<RatingReply> getReplies() {
        return replies;
    }

    public void setReplies(List<RatingReply> replies) {
        this.replies = replies;
    }

    public List<RatingTag> getTags() {
        return tags;
    }

    public void setTags(List<RatingTag> tags) {
        this.tags = tags;
    }

    /** A reply to the rating: its text, who wrote it and when. */
    public class RatingReply implements Serializable {
        private String content;
        /**
         * The reply author's user id, without the name and avatar a Creator carries.
         */
        private long hujiangid;
        private String createDate;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getHujiangid() {
            return hujiangid;
        }

        public void setHujiangid(long hujiangid) {
            this.hujiangid = hujiangid;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
