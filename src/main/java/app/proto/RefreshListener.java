/*
 * Single-method callback asking the implementer to refresh, taking and returning nothing.
 */
package app.proto;

public interface RefreshListener {
    void refresh();
}
