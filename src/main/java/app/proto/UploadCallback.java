package app.proto;

/**
 * Result of a BI file upload; success and failure both arrive here (BIUploadHelper.uploadFile).
 */
public interface UploadCallback<T> {

    void onResult(int code, String message, T data);
}
