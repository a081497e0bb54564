/*
 * Describes how a rich text editor should be opened: an intent category, three visibility or reply
 * settings, and topic, business and comment identifiers. Callers fill a
 * RichTextEditorIntentOptionBuilder and call build(). Its private constructor copies every builder
 * field into the option, so the builder is the only way to create one. After that, only the intent
 * category can change, through setIntentCategory. The three status enums pair each constant with
 * an int code, and two of them can turn a code back into a constant, falling back to PUBLIC.
 */
package com.quavivik.ralnotor.bridge.router.model;

import java.io.Serializable;

public final class RichTextEditorIntentOption implements Serializable {
    /**
     * The only field with a setter, so it may differ from what the builder held when the option
     * was built.
     */
    private RichTextEditorIntentCategory mIntentCategory;
    private RichTextEditorArticleViewStatus mArticleViewStatus;
    private RichTextEditorCommentViewStatus mCommentViewStatus;
    private RichTextEditorArticleReplyStatus mReplyStatus;
    private long mTopicId;
    private long mBusinessId;
    private String mBusinessType;
    private long mCommentParentTopicId;
    private long mCommentId;
    private boolean mNeedFetchDataByEditor;
    private String mUniqueDataId;
    private int mBusinessInfoType = 0;
    /**
     * Stored and returned as given; no code in this class branches on which category is chosen.
     */
    public static enum RichTextEditorIntentCategory {
        CREATE_TOPIC,
        CREATE_ASSIGNMENT,
        CREATE_REPLY_SEEN,
        CREATE_COMMENT,
        CREATE_ASSIGNMENT_COMMENT,
        EDIT_TOPIC,
        EDIT_ASSIGNMENT,
        EDIT_COMMENT,
        EDIT_ASSIGNMENT_COMMENT,
        CREATE_NOTICE,
        CREATE_NEWER_NOTICE,
        CREATE_NEWER_NOTICE_MSG,
        EDIT_NOTICE,
        EDIT_NEWER_NOTICE,
        EDIT_NEWER_NOTICE_MSG,
        CREATE_GROUP_INTRO,
        EDIT_GROUP_INTRO,
    }

    /**
     * Codes run 1 to 4; getValue gives the code and getViewStatus maps it back.
     */
    public static enum RichTextEditorArticleViewStatus {
        PUBLIC(1),
        PRIVATE_ONLY_MEMBERS(2),
        PURCHASE(3),
        PRIVATE_ONLY_AUTHOR(4),;
        private final int value;

        private RichTextEditorArticleViewStatus(int pValue) {
            this.value = pValue;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Compares the code with each constant's value in turn and returns the first match; any
         * other code, such as 0 or 5, yields PUBLIC, so an unknown code can't be told apart from a
         * real 1.
         */
        public static RichTextEditorArticleViewStatus getViewStatus(int pValue) {
            if (pValue == PUBLIC.getValue()) {
                return PUBLIC;
            } else if (pValue == PRIVATE_ONLY_MEMBERS.getValue()) {
                return PRIVATE_ONLY_MEMBERS;
            } else if (pValue == PURCHASE.getValue()) {
                return PURCHASE;
            } else if (pValue == PRIVATE_ONLY_AUTHOR.getValue()) {
                return PRIVATE_ONLY_AUTHOR;
            }
            return PUBLIC;
        }
    }

    /**
     * Codes start at 0 here rather than 1, and there is no method mapping a code back to a
     * constant.
     */
    public static enum RichTextEditorCommentViewStatus {
        PUBLIC(0),
        SEEN_ONLY_ARTICLE_POSTER(1),
        SEEN_AFTER_REPLY_ARTICLE(2),;

        private final int value;

        private RichTextEditorCommentViewStatus(int pValue) {
            this.value = pValue;
        }

        public int getValue() {
            return this.value;
        }
    }

    public static enum RichTextEditorArticleReplyStatus {
        PUBLIC(1),
        UNAVAILABLE(2),
        MEMBERS(3),;

        private final int value;

        private RichTextEditorArticleReplyStatus(int pValue) {
            this.value = pValue;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Same fallback as getViewStatus: 2 gives UNAVAILABLE and 3 gives MEMBERS, but 0, 4 or any
         * other unmatched code gives PUBLIC, the same result as the real code 1.
         */
        public static RichTextEditorArticleReplyStatus getReplyStatus(int pValue) {
            if (pValue == PUBLIC.getValue()) {
                return PUBLIC;
            } else if (pValue == UNAVAILABLE.getValue()) {
                return UNAVAILABLE;
            } else if (pValue == MEMBERS.getValue()) {
                return MEMBERS;
            }
            return PUBLIC;
        }
    }

    /**
     * Private, so only build() calls it; it copies all twelve builder fields, and since the
     * strings and enum constants are immutable, later builder changes don't reach an option
     * already built.
     */
    private RichTextEditorIntentOption(RichTextEditorIntentOptionBuilder builder) {
        this.mIntentCategory = builder.intentCategory;
        this.mTopicId = builder.topicId;
        this.mBusinessId = builder.businessId;
        this.mBusinessType = builder.businessType;
        this.mCommentParentTopicId = builder.commentParentTopicId;
        this.mCommentId = builder.commentId;
        this.mNeedFetchDataByEditor = builder.needFetchDataByEditor;
        this.mUniqueDataId = builder.uniqueDataId;
        this.mArticleViewStatus = builder.articleViewStatus;
        this.mCommentViewStatus = builder.commentViewStatus;
        this.mReplyStatus = builder.replyStatus;
        this.mBusinessInfoType = builder.businessInfoType;
    }

    public long getTopicId() {
        return mTopicId;
    }

    public long getBusinessId() {
        return mBusinessId;
    }

    public String getBusinessType() {
        return mBusinessType;
    }

    public RichTextEditorIntentCategory getIntentCategory() {
        return mIntentCategory;
    }

    /**
     * Replaces the category after construction, and a null argument is stored as is, so
     * getIntentCategory can then return null.
     */
    public void setIntentCategory(RichTextEditorIntentCategory mIntentCategory) {
        this.mIntentCategory = mIntentCategory;
    }

    public long getCommentParentTopicId() {
        return mCommentParentTopicId;
    }


    public long getCommentId() {
        return mCommentId;
    }

    public RichTextEditorArticleViewStatus getArticleViewStatus() {
        return mArticleViewStatus;
    }

    public RichTextEditorCommentViewStatus getCommentViewStatus() {
        return mCommentViewStatus;
    }

    public RichTextEditorArticleReplyStatus getReplyStatus() {
        return mReplyStatus;
    }

    public boolean isNeedFetchDataByEditor() {
        return mNeedFetchDataByEditor;
    }

    public String getUniqueDataId() {
        return mUniqueDataId;
    }

    public int getBusinessInfoType() {
        return mBusinessInfoType;
    }

    /**
     * Each setter stores one value and returns this, so calls chain; fields never set keep the
     * defaults below, with ids at 0, strings null and needFetchDataByEditor false.
     */
    public static class RichTextEditorIntentOptionBuilder {
        private long topicId;
        /**
         * A builder with no setters called yields a CREATE_TOPIC option with all three statuses
         * PUBLIC; passing null to a status or category setter replaces these defaults with null.
         */
        private RichTextEditorIntentCategory intentCategory = RichTextEditorIntentCategory.CREATE_TOPIC;
        private RichTextEditorArticleViewStatus articleViewStatus = RichTextEditorArticleViewStatus.PUBLIC;
        private RichTextEditorCommentViewStatus commentViewStatus = RichTextEditorCommentViewStatus.PUBLIC;
        private RichTextEditorArticleReplyStatus replyStatus = RichTextEditorArticleReplyStatus.PUBLIC;
        private long businessId;
        private String businessType;
        private long commentParentTopicId;
        private long commentId;
        private boolean needFetchDataByEditor;
        private String uniqueDataId;
        private int businessInfoType = 0;

        public RichTextEditorIntentOptionBuilder setIntentCategory( RichTextEditorIntentCategory category) {
            this.intentCategory = category;
            return this;
        }

        public RichTextEditorIntentOptionBuilder setBusinessId(long pBusinessId) {
            this.businessId = pBusinessId;
            return this;
        }

        public RichTextEditorIntentOptionBuilder setBusinessType(String pBusinessType) {
            this.businessType = pBusinessType;
            return this;
        }

        public RichTextEditorIntentOptionBuilder setCommentParentTopicId(long pCommentParentTopicId) {
            this.commentParentTopicId = pCommentParentTopicId;
            return this;
        }

        public RichTextEditorIntentOptionBuilder setTopicId(long pTopicId) {
            this.topicId = pTopicId;
            return this;
        }

        public RichTextEditorIntentOptionBuilder setCommentId(long pCommentId) {
            this.commentId = pCommentId;
            return this;
        }
        public RichTextEditorIntentOptionBuilder setArticleViewStatus( RichTextEditorArticleViewStatus viewStatus) {
            this.articleViewStatus = viewStatus;
            return this;
        }

        public RichTextEditorIntentOptionBuilder setCommentViewStatus( RichTextEditorCommentViewStatus commentViewStatus) {
            this.commentViewStatus = commentViewStatus;
            return this;
        }

        public RichTextEditorIntentOptionBuilder setNeedFetchDataByEditor(boolean pNeedFetchDataByEditor) {
            this.needFetchDataByEditor = pNeedFetchDataByEditor;
            return this;
        }

        public RichTextEditorIntentOptionBuilder setUniqueDataId( String pUniqueDataId) {
            this.uniqueDataId = pUniqueDataId;
            return this;
        }

        public RichTextEditorIntentOptionBuilder setReplyStatus( RichTextEditorArticleReplyStatus pReplyStatus) {
            this.replyStatus = pReplyStatus;
            return this;
        }

        public RichTextEditorIntentOptionBuilder setBusinessInfoType( int pBusinessInfoType) {
            this.businessInfoType = pBusinessInfoType;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a new option from the builder's current
         * values, so one builder can produce several options that differ only in what was set
         * between calls.
         */
        public RichTextEditorIntentOption build() {
            return new RichTextEditorIntentOption(this);
        }


    }
}
