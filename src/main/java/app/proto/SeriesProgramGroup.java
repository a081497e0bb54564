/*
 * Abstract group bean for a series: a long id, a title and a list of GroupProgramListItemVo
 * children. The child count comes from the list, and getChildAt reads the list by index. Concrete
 * subclasses must still provide isExpandable.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;

import java.util.List;

public abstract  class SeriesProgramGroup extends ProgramGroupBean {
    private long seriesId;

    private String title;

    private List<GroupProgramListItemVo> items;

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<GroupProgramListItemVo> getItems() {
        return items;
    }

    public void setItems(List<GroupProgramListItemVo> items) {
        this.items = items;
    }

    /**
     * Returns 0 when CollectionUtils.isEmpty says the list is empty, otherwise the list's size;
     * for example, three items give 3.
     */
    public int getChildCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    /**
     * Does no bounds check: index must lie in 0 to getChildCount()-1, or List.get throws.
     */
    public GroupProgramListItemVo getItem(int index) {
        return items.get(index);
    }

    @Override
    public GroupProgramListItemVo getChildAt(int index) {
        return getItem(index);
    }
}
