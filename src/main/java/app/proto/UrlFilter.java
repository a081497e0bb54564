package app.proto;

/**
 * Returns whether the given string is accepted.
 */
public interface UrlFilter {
    boolean accept(String str);
}
