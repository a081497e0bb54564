package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitListVo;

public class UserFollowRelationNotify implements Serializable {
    private int userId;
    private Pair<CourseDetailVo, LessonUnitListVo> relationState;

    public Pair<CourseDetailVo, LessonUnitListVo> getRelationState() {
        return relationState;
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
