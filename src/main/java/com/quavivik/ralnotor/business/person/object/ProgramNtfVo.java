/*
 * Carries a program id and course name, the group's id and name, and a charged flag; every field
 * is read-only, with ids 0, strings null and the flag false until filled.
 */
package com.quavivik.ralnotor.business.person.object;

import java.io.Serializable;

public class ProgramNtfVo implements Serializable {
    private long groupId;
    private boolean charge;
    private String groupName;
    private String courseName;
    private long programId;

    public String getCourseName() {
        return courseName;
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

    public boolean isCharge() {
        return charge;
    }
}
