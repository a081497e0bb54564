/*
 * Group bean that never expands and holds a series id, a program id, a checked flag and a list of
 * GroupProgramItemVo. It reports zero children, and getChildAt returns null for any index. The
 * list can be reached only through getItems, which returns the stored reference itself.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.GroupProgramItemVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;

import java.util.List;

public class ProgramListGroup extends ProgramGroupBean {
    private long seriesId;

    private long programId;

    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked;

    private List<GroupProgramItemVo> items;

    public List<GroupProgramItemVo> getItems() {
        return items;
    }

    public void setItems(List<GroupProgramItemVo> items) {
        this.items = items;
    }

    @Override
    public GroupProgramListItemVo getChildAt(int index) {
        return getItem(index);
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    /**
     * Returns null whatever the index and whatever the stored list holds.
     */
    public GroupProgramListItemVo getItem(int index) {
        return null;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
