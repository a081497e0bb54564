package app.proto;

/**
 * A limit of a journal's store (DSPStorePolicy): a row count or a number of days.
 */
public interface LimitPolicy {
    int getLimitValue();
}
