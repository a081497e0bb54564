/*
 * Data holder for a course entry in the lesson list, with plain getters and setters for display
 * fields. It answers the adapter contract as a leaf: not expandable, zero children. getChildAt
 * delegates to getLesson, which returns null, so this group has no child to hand out.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;

public class CourseGroup extends BaseLessonGroup {

    private String subtitle;
    private String coverUrl;
    private String summary;
    private int sortOrder;
    private int pageSize;
    private int level;
    private String tag;
    private int score;
    private boolean free;

    /**
     * Routed through getLesson so that a subclass overriding getLesson changes both lookups at
     * once.
     */
    @Override
    public LessonInfoVo getChildAt(int position) {
        return getLesson(position);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * Together with getChildCount returning 0, this makes the entry render as a single row that
     * cannot open.
     */
    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    /**
     * Always null here; callers must not dereference a child obtained from this group.
     */
    public LessonInfoVo getLesson(int position) {
        return null;
    }
}
