package com.quavivik.ralnotor.business.content.vo;

import java.io.Serializable;

public class ProgramReverseNtfVo implements Serializable {
    private int category;
    private String subjectDomain;
    private long subjectId;

    public int getCategory() {
        return category;
    }

    public String getSubjectDomain() {
        return subjectDomain;
    }

    public long getSubjectId() {
        return subjectId;
    }
}
