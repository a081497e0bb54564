/*
 * Group bean that never expands and carries one GroupProgramListItemVo and a long program id, each
 * set on its own. The no-argument getItem returns the stored item. The indexed getItem, and
 * getChildAt through it, return null for every index, matching the zero child count.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;

public class ProgramItemGroup extends ProgramGroupBean {
    private GroupProgramListItemVo item;
    private long programId;

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }


    public void setItem(GroupProgramListItemVo item) {
        this.item = item;
    }

    public GroupProgramListItemVo getItem() {
        return item;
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
