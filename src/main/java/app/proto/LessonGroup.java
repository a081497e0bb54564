/*
 * Expandable group whose children are its lessons list; getChildCount and getChildAt both read
 * that list. A new group starts expanded. The checked and index values are plain state that
 * callers set and read.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;

import java.util.List;

public class LessonGroup extends BaseLessonGroup {

    private long groupId;
    private String title;
    private List<LessonInfoVo> lessons;
    /**
     * Starts true, so a new group shows its lessons until setExpanded(false) is called.
     */
    private boolean expanded = true;
    private boolean checked;
    private int index;

    @Override
    public boolean isExpandable() {
        return true;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<LessonInfoVo> getLessons() {
        return lessons;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list change the children the
     * adapter sees.
     */
    public void setLessons(List<LessonInfoVo> lessons) {
        this.lessons = lessons;
    }

    @Override
    public int getChildCount() {
        // A null or empty list both give 0 through CollectionUtils.isEmpty, so the count can be
        // read before setLessons is called.
        return CollectionUtils.isEmpty(this.lessons) ? 0 : this.lessons.size();
    }

    @Override
    public LessonInfoVo getChildAt(int position) {
        return getLesson(position);
    }

    /**
     * Precondition: lessons is non-null and 0 <= position < getChildCount(). Otherwise this throws
     * NullPointerException, or List.get throws IndexOutOfBoundsException.
     */
    public LessonInfoVo getLesson(int position) {
        return this.lessons.get(position);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
