package app.proto;

import android.content.Intent;

import java.io.Serializable;

/**
 * Worker of a journal service: each capture intent's record is handled on the service's task queue
 * (onJournal), then handed to the listener, the next step of the journal (the store).
 */
public abstract class JournalTaskBase<DATA extends Serializable> {
    private final TaskExecutor5 executor;
    private final JournalTaskListener<DATA> listener;
    private volatile boolean stopped;

    public JournalTaskBase(TaskExecutor5 executor, JournalTaskListener<DATA> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /** Handles the record the intent carries under extraKey; nothing once stopped. */
    @SuppressWarnings("unchecked")
    public void handle(int startId, Intent intent, String extraKey) {
        final DATA data = (DATA) intent.getSerializableExtra(extraKey);
        if (stopped || data == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                onJournal(data);
                if (listener != null) {
                    listener.onJournalTask(data);
                }
            }
        });
    }

    public void stop() {
        stopped = true;
    }

    protected abstract void onJournal(DATA data);

    /** The next step of the journal, given each handled record. */
    public interface JournalTaskListener<DATA> {
        void onJournalTask(DATA data);
    }
}
