package app.proto;

import java.io.Serializable;

/**
 * Store step of a journal: keeps each handled record (handleStoreEvent) and, unless the record was
 * dealt with otherwise (true), tells the listener that a record waits for upload.
 */
public abstract class BaseStoreHandler<DATA extends Serializable> implements JournalTaskBase.JournalTaskListener<DATA> {
    private final TaskExecutor5 executor;
    private final StoreEventListener listener;
    private final Config config;

    public BaseStoreHandler(TaskExecutor5 executor, StoreEventListener listener, Config config) {
        this.executor = executor;
        this.listener = listener;
        this.config = config;
    }

    @Override
    public void onJournalTask(DATA data) {
        if (!handleStoreEvent(data, listener) && listener != null) {
            listener.onStored();
        }
    }

    protected abstract boolean handleStoreEvent(DATA data, StoreEventListener listener);

    /** The store policy's value. */
    public interface Config {
        int getValue();
    }
}
