package com.quavivik.ralnotor.business.person.object;

import java.io.Serializable;

public class ProgramNtfVo implements Serializable {
    private int category;
    private String subjectDomain;
    private long subjectId;
    private String followingName;
    private String groupName;
    private long groupId;
    private long followingId;
    private boolean charge;
    private String courseName;
    private String contentName;
    private long programId;
    private long contentId;

    public int getCategory() {
        return category;
    }

    public long getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public String getCourseName() {
        return courseName;
    }

    public long getFollowingId() {
        return followingId;
    }

    public String getFollowingName() {
        return followingName;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getProgramId() {
        return programId;
    }

    public String getSubjectDomain() {
        return subjectDomain;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public boolean isCharge() {
        return charge;
    }
}
