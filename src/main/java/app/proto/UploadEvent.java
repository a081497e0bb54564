package app.proto;

/**
 * Upload policy of a journal (BIUploadPolicy, DSPUploadPolicy): when stored records are uploaded.
 */
public interface UploadEvent {
}
