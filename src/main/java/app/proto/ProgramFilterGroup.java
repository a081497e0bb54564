/*
 * Group bean that never expands, has no children, and stores fields set from outside: a page
 * number, loading and more-available flags, an update time, a last program id and a type code.
 * Nothing here changes them on its own; callers read and write each one through its getter and
 * setter.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;

public class ProgramFilterGroup extends ProgramGroupBean {

    private int page;

    private boolean loading;

    private boolean hasMore;

    private long updateTime;

    private long lastProgramId;

    /**
     * Starts at 1, so a new instance counts as the default type.
     */
    private int type = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateTime() {
        return updateTime;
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

    public long getLastProgramId() {
        return lastProgramId;
    }

    public void setLastProgramId(long lastProgramId) {
        this.lastProgramId = lastProgramId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * True only for type 1; after setType(2) it returns false until type is set back to 1.
     */
    public boolean isTypeDefault() {
        return type == 1;
    }
}
