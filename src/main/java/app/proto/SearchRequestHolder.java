/*
 * Process-wide holder for the current search request id, an enabled flag, an index and a loaded
 * flag. It shares them through a lazily created singleton and only stores values; it has no logic
 * of its own.
 */
package app.proto;

import com.quavivik.ralnotor.search.SearchRequestIdVo;

public class SearchRequestHolder {

    private SearchRequestIdVo requestId;
    /**
     * Starts false; index and loaded start at their defaults, 0 and false.
     */
    private boolean enabled = false;
    private int index;
    private boolean loaded;

    private static SearchRequestHolder instance;

    private SearchRequestHolder() {
    }

    /**
     * Checks again inside the class lock, so concurrent first calls create only one object.
     */
    public static SearchRequestHolder getInstance() {
        if (instance == null) {
            synchronized (SearchRequestHolder.class) {
                if (instance == null) {
                    instance = new SearchRequestHolder();
                }
            }
        }
        return instance;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public SearchRequestIdVo getRequestId() {
        return requestId;
    }

    public void setRequestId(SearchRequestIdVo requestId) {
        this.requestId = requestId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
