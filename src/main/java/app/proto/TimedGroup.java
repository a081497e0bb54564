/*
 * Leaf list entry with a title and start and end times. Setters store the times as given, with no
 * check that the end falls after the start. It is not expandable and has zero children, and
 * getChildAt returns getLesson's null.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;

public class TimedGroup extends BaseLessonGroup {
    private long startTime;
    private long endTime;
    private String title;

    @Override
    public LessonInfoVo getChildAt(int position) {
        return getLesson(position);
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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
