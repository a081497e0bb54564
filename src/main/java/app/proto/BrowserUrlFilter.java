package app.proto;

/**
 * Pages the app browser must not open.
 */
public interface BrowserUrlFilter {
    boolean shouldBlock(String url);
}
