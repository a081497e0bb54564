/*
 * Paging contract: fetch the next page, ask whether more pages exist, or start over.
 */
package app.proto;

public interface PagedSource {
    void loadNext();
    boolean hasNext();
    void refresh();
}
