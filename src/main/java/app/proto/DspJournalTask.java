/*
 * Journal task that casts each item to DSPJournalInfo and passes it to handleJournal, which
 * subclasses override; the base handleJournal ignores the item.
 */
package app.proto;

import com.quavivik.dsp.journal.models.DSPJournalInfo;

import java.io.Serializable;

public class DspJournalTask extends JournalTaskBase {

    public DspJournalTask(TaskExecutor5 executor, final JournalTaskBase.JournalTaskListener listener) {
        super(executor, listener);
    }

    @Override
    protected void onJournal(Serializable data) {
        DspJournalTask.this.handleJournal((DSPJournalInfo) data);
    }

    protected void handleJournal(DSPJournalInfo info) {}
}
