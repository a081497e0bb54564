/*
 * One no-argument callback that implementers supply to react to refresh requests.
 */
package app.proto;

public interface OnRefreshListener {
    void onRefresh();
}
