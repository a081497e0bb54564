/*
 * Plain mutable holder for a list of TrackingState items, an int total and the flags hasMore and
 * refreshing, with a getter and setter for each; nothing links total or hasMore to the list, so
 * callers keep them consistent.
 */
package app.proto;

import java.util.List;

public class CatalogueUnit {
    private List<TrackingState> items;
    private int total;
    private boolean hasMore;
    private boolean refreshing;

    public List<TrackingState> getItems() {
        return items;
    }

    public void setItems(List<TrackingState> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
