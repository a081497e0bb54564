/*
 * Mutable holder for one series' chapter groups; its accessors store and return values as given,
 * and nothing keeps count in step with the item list.
 */
package app.proto;

import java.util.List;

/**
 * The chapters (units) of one series, loaded for the series shown in the content list.
 */
public class ContentSection {

    private long sectionId;

    private int count;

    private boolean expanded;

    /**
     * Null until it is set, so a caller must not assume it was loaded.
     */
    private List<SeriesProgramGroup> items;

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<SeriesProgramGroup> getItems() {
        return items;
    }

    public void setItems(List<SeriesProgramGroup> items) {
        this.items = items;
    }
}
