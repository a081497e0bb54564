/*
 * Serializable count of articles for one business, identified by business id and type; all three
 * are longs passed through getters and setters unchanged.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

/**
 * topic计数的vo
 *
 */
public class TopicCountVO implements Serializable {

    /**
     * 主题评论数
     */
    private long articleCount;
    /**
     * 业务Id
     */
    private long businessId;
    /**
     * 业务类型
     */
    private long businessType;

    public long getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(long articleCount) {
        this.articleCount = articleCount;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    /**
     * businessType is a long here but an int in AssignmentWithGroupItemVo, so copying it there
     * needs a narrowing cast.
     */
    public long getBusinessType() {
        return businessType;
    }

    public void setBusinessType(long businessType) {
        this.businessType = businessType;
    }


}
