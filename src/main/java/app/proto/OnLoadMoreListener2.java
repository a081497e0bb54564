/*
 * One no-argument callback that implementers supply to react to load-more requests.
 */
package app.proto;

public interface OnLoadMoreListener2 {
    void onLoadMore();
}
