package com.quavivik.ralnotor.group.space.remote.model.vo;

import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;

import java.io.Serializable;

/**
 * One of the user's own topics ("my topics"): the thread, its type (2 an assignment), title, brief
 * content (JSON of a BriefVO, parsed once into briefTopicVO), creation time and counters.
 */
public class TopicListItemVO implements Serializable {
    private long threadId;
    private int type;
    private String title;
    private String simpleContent;
    private String createdTime;
    private StatisticsVO statistics;
    private transient BriefVO briefTopicVO;

    public long getThreadId() {
        return threadId;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public StatisticsVO getStatistics() {
        return statistics;
    }

    public BriefVO getBriefTopicVO() {
        return briefTopicVO;
    }

    public void setBriefTopicVO(BriefVO briefTopicVO) {
        this.briefTopicVO = briefTopicVO;
    }
}
