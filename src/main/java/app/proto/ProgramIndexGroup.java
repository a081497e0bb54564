/*
 * Group bean that never expands and carries one int position set through setPosition. It reports
 * zero children, and getItem and getChildAt return null for any index.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;

public class ProgramIndexGroup extends ProgramGroupBean {
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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
