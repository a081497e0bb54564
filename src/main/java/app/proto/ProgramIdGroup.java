/*
 * Group bean that never expands and carries one long program id set through setProgramId. It
 * reports zero children, and getItem and getChildAt return null for any index.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;

public class ProgramIdGroup extends ProgramGroupBean {
    private long programId;

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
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
