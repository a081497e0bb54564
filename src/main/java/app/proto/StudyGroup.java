/*
 * Leaf list entry carrying a name, code, enabled flag, level and count, with getters and setters.
 * It is not expandable and reports zero children. getChildAt delegates to getLesson, which returns
 * null.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;

public class StudyGroup extends BaseLessonGroup {

    private String name;
    private String code;
    private boolean enabled;
    private int level;
    /**
     * Unrelated to getChildCount, which returns 0 whatever this holds.
     */
    private int count;

    @Override
    public LessonInfoVo getChildAt(int position) {
        return getLesson(position);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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
