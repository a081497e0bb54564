/*
 * Group bean that can never expand and always reports zero children; getItem and getChildAt return
 * null for any index.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;

public class EmptyProgramGroup extends ProgramGroupBean {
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
