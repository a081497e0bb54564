package app.proto;

import com.quavivik.ralnotor.core.widget.LoadMoreFooterView;

/**
 * The footer entry at the end of the content page's list: the load-more footer's status
 * (loading, retry, no more, ...).
 */
public class LoadMoreEntry implements ContentEntry {

    private LoadMoreFooterView.LoadStatus status;

    public LoadMoreFooterView.LoadStatus getStatus() {
        return status;
    }

    public void setStatus(LoadMoreFooterView.LoadStatus status) {
        this.status = status;
    }
}
