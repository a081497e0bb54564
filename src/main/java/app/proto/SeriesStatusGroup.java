/*
 * Group bean that never expands and pairs a GroupContentSeriesStatus with a selected flag, both
 * plain settable fields. The flag starts false and changes only through setSelected. It reports
 * zero children, and getItem and getChildAt return null for any index.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;
import com.quavivik.ralnotor.group.ui.content.model.GroupContentSeriesStatus;

public class SeriesStatusGroup extends ProgramGroupBean {
    private GroupContentSeriesStatus status;

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public GroupContentSeriesStatus getStatus() {
        return status;
    }

    public void setStatus(GroupContentSeriesStatus status) {
        this.status = status;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    public GroupProgramListItemVo getItem(int index) {
        return null;
    }

    @Override
    public GroupProgramListItemVo getChildAt(int index) {
        return getItem(index);
    }
}
