/*
 * Group bean that never expands and carries one GroupProgramItemVo set through setItem. It reports
 * zero children, and getChildAt and the indexed getItem return null for any index. The carried
 * item can be read only through the no-argument getItem.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.GroupProgramItemVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;

public class ProgramDataGroup extends ProgramGroupBean {
    private GroupProgramItemVo item;

    public GroupProgramItemVo getItem() {
        return item;
    }

    public void setItem(GroupProgramItemVo item) {
        this.item = item;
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
