/*
 * Leaf header entry carrying a label. The only constructor takes the label, which setLabel can
 * later replace. It is not expandable, reports zero children, and getChildAt returns getLesson's
 * null.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;

public class TitleGroup extends BaseLessonGroup {

    private String label;

    @Override
    public LessonInfoVo getChildAt(int position) {
        return getLesson(position);
    }

    public TitleGroup(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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
