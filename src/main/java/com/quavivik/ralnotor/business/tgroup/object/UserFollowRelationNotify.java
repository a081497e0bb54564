package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitListVo;

public class UserFollowRelationNotify implements Serializable {
    private int userId;
    private Pair<CourseDetailVo, LessonUnitListVo> relationState;
    private int category;
    private String subjectDomain;
    private long subjectId;

    public int getCategory() {
        return category;
    }

    public Pair<CourseDetailVo, LessonUnitListVo> getRelationState() {
        return relationState;
    }

    public String getSubjectDomain() {
        return subjectDomain;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public int getUserId() {
        return userId;
    }

    public void setRelationState(Pair<CourseDetailVo, LessonUnitListVo> relationState) {
        this.relationState = relationState;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
