/*
 * Leaf list entry wrapping one TeacherInfoVo, which may be null until set. It is not expandable
 * and reports zero children. getChildAt goes through getLesson, which returns null.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.TeacherInfoVo;

public class TeacherGroup extends BaseLessonGroup {

    private TeacherInfoVo teacher;

    @Override
    public LessonInfoVo getChildAt(int position) {
        return getLesson(position);
    }

    public TeacherInfoVo getTeacher() {
        return teacher;
    }

    public void setTeacher(TeacherInfoVo teacher) {
        this.teacher = teacher;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    public LessonInfoVo getLesson(int position) {
        return null;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }
}
