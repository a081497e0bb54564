/*
 * An upload starts from a store event: it reads up to 200 pending rows, wraps their JSON with
 * device facts into one batch, and posts it as a JSON body. An atomic flag lets only one batch be
 * in flight. A success clears the sent rows and at once runs again for rows that came in
 * meanwhile, while a failure leaves the rows for a later store event. The app key and user agent
 * are set by chaining the setters before uploads begin.
 */
package app.proto;

import android.content.Context;

import com.quavivik.dsp.journal.models.BaseDSPJournalResponseData;
import com.quavivik.dsp.journal.models.DSPBatchUploadData;
import com.quavivik.dsp.journal.models.DSPJournalInfo;
import com.quavivik.dsp.journal.store.DSPJournalDBData;
import com.quavivik.restvolley.webapi.request.PostRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Upload step of the ad (DSP) journal: each store event sends the rows not uploaded yet (at most
 * 200) as one batch (DSPBatchUploadData) to the ad journal host, a setting like the BI log
 * server's; the rows the host took (status 0) leave the store (JournalStoreHandler).
 */
public class JournalUploadHandler extends BaseUploader<DSPJournalInfo> {

    /** The app config (AppConfig2) that holds the ad journal host; absent, the release host. */
    public static final String HOST_CONFIG = "dsp_journal_url";
    public static final String URL_PROD = "https://log.ads.example/";
    public static final String BATCH_PATH = "v3/log.batch";

    private final Context context;
    private String appKey;
    private String userAgent;
    /**
     * True while a batch is posted; compareAndSet makes a second event return rather than send the
     * same rows twice.
     */
    private final AtomicBoolean uploading = new AtomicBoolean();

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
        // The rows are read before the flag is taken, so an event that finds an upload running
        // costs only this query.
        final List<DSPJournalDBData> pending = JournalStoreHandler.queryPending(context, 200);
        if (pending.isEmpty() || !uploading.compareAndSet(false, true)) {
            return;
        }
        DSPBatchUploadData batch = new DSPBatchUploadData().setAppKey(appKey).setUserAgent(userAgent)
                .setSDKVersion(DeviceInfo2.getSdkVersion()).setBrand(DeviceInfo2.getBrand()).setModel(DeviceInfo2.getModel())
                .setDID(DeviceInfo2.getDeviceId(context)).setResolution(DeviceInfo2.getScreenSize());
        for (DSPJournalDBData row : pending) {
            batch.addLog(JsonUtils2.fromJson(row.getContent(), DSPJournalInfo.class));
        }
        new PostRequest(context).url(AppConfig2.getInstance().getConfigOrDefault(HOST_CONFIG, URL_PROD) + BATCH_PATH)
                .addHeader("Content-Type", "application/json")
                .setBody(JsonUtils2.toJson(batch))
                .execute(BaseDSPJournalResponseData.class, new RequestCallback2<BaseDSPJournalResponseData>() {
                    @Override
                    public void onSuccess(int code, BaseDSPJournalResponseData response, Map<String, String> headers, boolean fromCache, long time, String reason) {
                        if (response != null && response.getStatus() == BaseDSPJournalResponseData.STATUS_OK) {
                            // Pending is in ascending id order, so its last id bounds what was
                            // sent: for ids 5 to 204 the store drops ids up to 204, and rows
                            // stored after the query keep their higher ids.
                            JournalStoreHandler.deleteUpTo(context, pending.get(pending.size() - 1).getId());
                        }
                        // Cleared before the follow-up call so that call can take the flag again.
                        uploading.set(false);
                        // the events stored while this batch was on its way
                        onHandleUploadEvent(getUploadEvent());
                    }

                    @Override
                    public void onFail(int code, BaseDSPJournalResponseData response, Map<String, String> headers, boolean fromCache, long time, String reason) {
                        // The rows stay pending and no retry is made here, so they go with the
                        // batch of a later store event.
                        Logger.info("DSPJournal", "upload failed: " + code + " " + reason);
                        uploading.set(false);
                    }
                });
    }
}
