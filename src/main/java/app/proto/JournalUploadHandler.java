package app.proto;

import android.content.Context;

import com.quavivik.dsp.journal.models.DSPJournalInfo;

/**
 * Upload step of the ad (DSP) journal. The tree names no host for the ad journal, so stored
 * events stay in the store (JournalStoreHandler) as not uploaded; each store event only logs how
 * many wait.
 */
public class JournalUploadHandler extends BaseUploader<DSPJournalInfo> {

    private final Context context;
    private String appKey;
    private String userAgent;

    public JournalUploadHandler(Context context, TaskExecutor5 executor, UploadEvent event, UploadCallback callback) {
        super(executor, event, callback);
        this.context = context;
    }

    public JournalUploadHandler setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public JournalUploadHandler setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    @Override
    protected void onHandleUploadEvent(UploadEvent event) {
        Logger.info("DSPJournal", "pending events of " + appKey + ": " + JournalStoreHandler.queryPending(context, 200).size());
    }
}
