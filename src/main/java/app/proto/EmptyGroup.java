/*
 * Field-less leaf entry for the lesson list: not expandable, zero children. getChildAt goes
 * through getLesson, which returns null.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;

public class EmptyGroup extends BaseLessonGroup {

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

    @Override
    public LessonInfoVo getChildAt(int position) {
        return getLesson(position);
    }
}
