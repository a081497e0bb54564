/*
 * Handles stored-event callbacks from BaseStoreHandler for journal records. Client, event,
 * activity and error records are written to the JournalDatabase2 singleton. Upload-file records
 * are handed to BIUploadHelper and are not stored. The executor, listener and config are passed
 * through to the base class.
 */
package app.proto;

import android.content.Context;

import com.quavivik.bisdk.api.model.BIJournalData;

public class JournalStoreHandler2 extends BaseStoreHandler<BIJournalData> {
    private final JournalDatabase2 journalDatabase;
    private Context context;

    public JournalStoreHandler2(Context context, TaskExecutor5 executor, Config config, StoreEventListener listener) {
        super(executor, listener, config);
        BILogger.logInfo("store init.");
        this.context = context;
        this.journalDatabase = JournalDatabase2.getInstance(context);
    }

    @Override
    protected boolean handleStoreEvent(BIJournalData data, StoreEventListener listener) {
        BILogger.logInfo("onHandleStoreEvent.");

        // A null record is only logged here; the check below then skips it.
        if (data == null) {
            BILogger.logError("onHandleStoreEvent: biJournalData is null.");
        }

        if (data != null && data.getLogType() != null) {
            switch (data.getLogType()) {
                case CLIENT:
                case EVENT:
                case ACTIVITY:
                case ERROR:
                    journalDatabase.insert(data);
                    break;

                case UPLOAD_FILE:
                    BIUploadHelper.uploadJournalFile(context, data);
                    break;

                default:
                    break;
            }
        }

        // Returns false for every record, whatever its type or whether it was stored.
        return false;
    }
}
