package app.proto;

/**
 * A web page's host whose header bar the page can show or hide (the toggleHeaderBar JS call).
 */
public interface WebHeaderCallback {
    void setHeaderVisible(boolean visible);
}
