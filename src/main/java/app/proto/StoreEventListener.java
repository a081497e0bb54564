package app.proto;

/**
 * Told when the store kept a record, so it can be uploaded (the journal's uploader).
 */
public interface StoreEventListener {
    void onStored();
}
