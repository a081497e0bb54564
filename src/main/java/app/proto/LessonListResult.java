/*
 * One result page of LessonProgress entries with a total and finished and empty flags. Each value
 * is set independently, and nothing here derives total or empty from items, so callers keep them
 * consistent.
 */
package app.proto;

import java.util.List;

public class LessonListResult {

    private List<LessonProgress> items;
    private int total;
    private boolean finished;
    private boolean empty;

    public List<LessonProgress> getItems() {
        return items;
    }

    public void setItems(List<LessonProgress> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

}
