package app.proto;

import com.quavivik.ralnotor.group.ui.content.model.GroupContentSeriesStatus;

/**
 * A row standing for a series whose lessons could not be shown: empty or failed to load.
 */
public class ContentSeriesItem extends SeriesProgramGroup {
    private GroupContentSeriesStatus seriesStatus;

    public GroupContentSeriesStatus getSeriesStatus() {
        return seriesStatus;
    }

    public void setSeriesStatus(GroupContentSeriesStatus seriesStatus) {
        this.seriesStatus = seriesStatus;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }
}
