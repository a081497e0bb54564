package app.proto;

/**
 * An item of the content page's list (info, tag, group, rating, series, ... entries); each
 * delegate of the content adapter picks its own entries by type.
 */
public interface ContentEntry {
}
