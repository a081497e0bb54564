package app.proto;

/**
 * Store policy of a journal (BIStorePolicy).
 */
public interface StoreEvent extends BaseStoreHandler.Config {
}
