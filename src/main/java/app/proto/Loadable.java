/*
 * Exposes load state and fetcher; Transformer maps a value at a scale.
 */
package app.proto;

public interface Loadable<O> {
    boolean isLoaded();

    ValueAnimation<?, O> getFetcher();

    public interface Transformer<V> {
        V transform(Object value, float scale);
    }
}
