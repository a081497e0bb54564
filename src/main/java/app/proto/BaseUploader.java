package app.proto;

import java.io.Serializable;

/**
 * Upload step of a journal: when the store kept a record, the upload policy (onHandleUploadEvent)
 * decides when stored records are sent; results are reported to the callback, if any.
 */
public abstract class BaseUploader<DATA extends Serializable> implements StoreEventListener {
    private final TaskExecutor5 executor;
    private final UploadEvent uploadEvent;
    private final UploadCallback callback;

    public BaseUploader(TaskExecutor5 executor, UploadEvent event, UploadCallback callback) {
        this.executor = executor;
        this.uploadEvent = event;
        this.callback = callback;
    }

    protected TaskExecutor5 getExecutor() {
        return executor;
    }

    protected UploadEvent getUploadEvent() {
        return uploadEvent;
    }

    @Override
    public void onStored() {
        onHandleUploadEvent(uploadEvent);
    }

    protected abstract void onHandleUploadEvent(UploadEvent event);

    @SuppressWarnings("unchecked")
    protected void recordSuccess(int code, Object data, BIResponse response) {
        if (callback != null) {
            callback.onResult(code, "success", response);
        }
    }

    @SuppressWarnings("unchecked")
    protected void recordFailure(int code, Object data, BIResponse response) {
        if (callback != null) {
            callback.onResult(code, "failure", response);
        }
    }
}
