/*
 * Uploads stored journal rows from JournalDatabase2 to the server, either one row at a time or in
 * batches of at most 200, driven by a DelayedHandler timer. Any timer message sets readyToUpload
 * and calls uploadNext. On a background task, uploadNext retries pending status marks, deletes
 * uploaded rows, picks an app key and queries matching pending rows, then filters them against
 * uploadedIds and inFlightIds. The foreground step sends the rows through uploadSingle or
 * uploadBatch. Their callbacks mark the rows uploaded, release the in-flight IDs and call
 * scheduleNextTask. That method re-enters onHandleUploadEvent while rows remain, so uploads chain
 * until the table is empty or failures pile up.
 */
package app.proto;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.bisdk.api.model.BIJournalData;
import com.quavivik.bisdk.api.model.BILogType;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.journalbi.journal.db.BIJournalDBData;
import com.quavivik.journalbi.journal.model.upload.BIBatchUploadData;
import com.quavivik.journalbi.journal.policy.BIUploadPolicy;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class JournalUploader3 extends BaseUploader<BIJournalData>
{
    /**
     * Timer message ID for the startup upload; the three IDs let hasPending check each kind of
     * schedule separately.
     */
    private static final int UPLOAD_DELAY_TASK_ID = 2;
    private static final int TASK_PER_30_SECONDS = 1;
    private static final int TASK_REAL_TIME = 0;

    private static final int BATCH_SIZE = 200;             //单次上报日志条数
    private static final int MAX_FAILURES = 6;             //日志上报最大失败次数
    /**
     * Delay before the first upload after construction.
     */
    private static final long DELAY_MS = 6000L;
    private static final long DELAY_30_SECONDS_MS = 30000L;
    private final Context context;

    private final JournalDatabase2 journalDb;

    /**
     * Consecutive failed uploads. Any success resets it to 0, and scheduleNextTask compares it
     * with MAX_FAILURES.
     */
    private volatile int failureCount = 0;                 //连续上报失败次数

    /**
     * in log uploading process
     */
    private AtomicBoolean readyToUpload = new AtomicBoolean(false);

    /**
     * ID in this queue should not be queried from data
     */
    private ConcurrentLinkedQueue<Long> inFlightIds = new ConcurrentLinkedQueue<Long>();

    /**
     * ID in this queue should not be queried from data
     */
    private ConcurrentLinkedQueue<Long> uploadedIds = new ConcurrentLinkedQueue<Long>();

    /**
     * Every message, whatever its ID, starts an upload, because handleMessage does not inspect the
     * message. Field initializers run after the super constructor, so getExecutor() is called once
     * super(...) has run.
     */
    private DelayedHandler timer = new DelayedHandler(getExecutor()) {
        @Override
        protected void handleMessage(Message message) {
            super.handleMessage(message);
            readyToUpload.set(true);
            uploadNext();
        }
    };

    public JournalUploader3(Context context, TaskExecutor5 executor, UploadEvent event, UploadCallback callback) {
        super(executor, event, callback);
        BILogger.logInfo("uploadSingleData init.");
        this.context = context;
        this.journalDb = JournalDatabase2.getInstance(context);
        // Schedules the first upload 6000 ms after construction, independent of any upload event.
        timer.schedule(UPLOAD_DELAY_TASK_ID, DELAY_MS);
    }

    @Override
    protected void onHandleUploadEvent(UploadEvent event) {
        BILogger.logInfo("onHandleUploadEvent.");
        // Uploads are not scheduled with a null event or without network, and nothing is queued to
        // retry this event later.
        if (event == null || !NetworkUtils.isNetworkAvailable(context)) {
            return;
        }

        // The event must be a BIUploadPolicy, or this cast throws.
        BIUploadPolicy policy = (BIUploadPolicy) event;
        switch (policy) {
            case REAL_TIME:
                scheduleRealTimeUpload();
                break;
            case PER_30_SECONDS:
                scheduleDelayedUpload();
                break;
            default:
                // For any other policy, network type 10 chooses an immediate upload; every other
                // type waits 30 seconds.
                if (10 == NetworkUtils.getNetworkType(context)) {
                    scheduleRealTimeUpload();
                } else {
                    scheduleDelayedUpload();
                }
                break;
        }
    }

    //准备上传
    private void uploadNext()
    {
        // A one-element array lets the background step write the app key and the foreground step
        // read it for uploadBatch.
        final String[] appKey = {""};
        TaskExecutor4.runInBackground(getExecutor(), new BackgroundTask<Void, CopyOnWriteArrayList<BIJournalDBData>>(null)
        {
            @Override
            protected CopyOnWriteArrayList<BIJournalDBData> onDoInBackground(Void data)
            {
                // mark ID in buffer first
                markQueuedUploaded(uploadedIds);
                //删除已上传的数据
                journalDb.deleteUploaded();

                //查询一条数据以获取appKey
                final CopyOnWriteArrayList<BIJournalDBData> journalArray = journalDb.queryPending(1);

                //take the app key from the first record
                if (journalArray != null && journalArray.size() > 0)
                {
                    // The app key is parsed from the first pending row's content as BICommonData;
                    // a row that does not parse gives an empty key.
                    appKey[0] = getAppKey(journalArray.get(0));
                }

                //fall back to the app key from DeviceInfo4
                if (TextUtils.isEmpty(appKey[0]))
                {
                    appKey[0] = DeviceInfo4.getCachedNetwork(context);
                }

                //query pending data based on application key
                final CopyOnWriteArrayList<BIJournalDBData> journalDataArray = journalDb.queryPendingByAppKey(appKey[0], BATCH_SIZE);

                //filter out in-flight or uploaded IDs
                CopyOnWriteArrayList<BIJournalDBData> filterUploaded = filterUploaded(journalDataArray);
                // filterInFlight also claims every ID it keeps by adding it to inFlightIds. Every
                // kept row must therefore be released in a success or failure handler, or later
                // queries will skip it.
                CopyOnWriteArrayList<BIJournalDBData> filterResult = filterInFlight(filterUploaded);

                return filterResult;
            }

            @Override
            protected void onPostExecuteForeground(CopyOnWriteArrayList<BIJournalDBData> pendingDataArray)
            {
                // An empty or null result claims no IDs; clearing readyToUpload lets the next
                // event schedule another attempt.
                if (pendingDataArray == null || pendingDataArray.isEmpty())
                {
                    readyToUpload.set(false);
                    return;
                }

                String uploadLogs = "pre uploadSingleData size: " + pendingDataArray.size();
                BILogger.logInfo(uploadLogs);

                // Exactly one row goes through postLog with its own log type; two or more go as
                // one batch.
                if (pendingDataArray.size() == 1)
                {
                    uploadSingle(pendingDataArray);
                }
                else
                {
                    uploadBatch(pendingDataArray, appKey[0]);
                }
            }
        });
    }

    private String getAppKey(BIJournalDBData data) {
        final BICommonData commonData = JsonUtils2.fromJson(data.getContent(), BICommonData.class);
        // Returns "" when the content does not parse as BICommonData.
        return null != commonData ? commonData.getAppKey() : "";
    }

    /**
     * An ID already in flight is dropped from the list and stays in inFlightIds, while a new ID
     * is added. It is synchronized so that two overlapping queries
     * cannot both claim the same row.
     */
    private synchronized CopyOnWriteArrayList<BIJournalDBData> filterInFlight(
            CopyOnWriteArrayList<BIJournalDBData> original) {
        if (null != original) {
            // Iterates from the end so that remove(i) never shifts an element that has not been
            // visited yet.
            for (int i = original.size() - 1; i >= 0; i--) {
                if (inFlightIds.contains(original.get(i).getId())) {
                    original.remove(i);
                } else inFlightIds.add(original.get(i).getId());
            }
        }
        return original;
    }

    /**
     * Unlike filterInFlight, this only drops IDs and claims nothing, so it needs no lock.
     */
    private CopyOnWriteArrayList<BIJournalDBData> filterUploaded(
            CopyOnWriteArrayList<BIJournalDBData> original) {
        if (null != original) {
            for (int i = original.size() - 1; i >= 0; i--) {
                if (uploadedIds.contains(original.get(i).getId())) {
                    original.remove(i);
                }
            }
        }
        return original;
    }

    //延迟30秒上报
    private void scheduleDelayedUpload()
    {
        // Does nothing while a 30-second message is pending or an upload is running, so a burst of
        // events yields one delayed upload.
        if (!timer.hasPending(TASK_PER_30_SECONDS) && !readyToUpload.get())
        {
            timer.schedule(TASK_PER_30_SECONDS, DELAY_30_SECONDS_MS);
        }
    }

    //实时上报
    private void scheduleRealTimeUpload()
    {
        // Same guard as the delayed case, but the message is sent at once.
        if (!timer.hasPending(TASK_REAL_TIME) && !readyToUpload.get())
        {
            timer.sendNow(TASK_REAL_TIME);
        }
    }

    //单条日志上报
    private void uploadSingle(CopyOnWriteArrayList<BIJournalDBData> pendingDataArray) {
        if (null == pendingDataArray || pendingDataArray.isEmpty()) return;
        // Paired with finishTask in onFinished, which runs after both success and failure.
        getExecutor().startTask();
        // Only the first element is uploaded; uploadNext calls this only with a one-element list.
        final BIJournalDBData journalData = pendingDataArray.get(0);
        JournalUploader2.postLog(context, journalData.toData(context), BILogType.to(journalData.getActionType()),
                new RequestCallback2()
                {
                    @Override
                    public void onSuccess(int rspCode, Object data,
                                          Map headers, boolean cache,
                                          long timestamp, String message)
                    {
                        handleSuccess(rspCode, (BIResponse) data, headers, cache, timestamp, message);
                    }

                    @Override
                    public void onFail(int rspCode, Object data, Map headers,
                                       boolean cache, long timestamp, String message)
                    {
                        handleFailure(rspCode, (BIResponse) data, headers, cache, timestamp, message);
                    }

                    @Override
                    public void onFinished(ApiRequest3 call)//请求success/fail
                    {
                        super.onFinished(call);
                        getExecutor().finishTask();
                    }

                    public void handleSuccess(int rspCode, BIResponse data, //请求成功回调
                                              Map<String, String> headers, boolean cache,
                                              long timestamp, String message)
                    {
                        String result = "uploadSingleData success, code: " + rspCode + "message: " + message + ",data: " + data.toString();
                        BILogger.logInfo(result);
                        recordSuccess(rspCode, journalData, data);
                        // mark as uploaded on a  thread
                        TaskExecutor4.executeThen(
                                getExecutor(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        final long[] ids = new long[]{journalData.getId()};
                                        markUploaded(ids);
                                        //删除已上传的数据
                                        journalDb.deleteUploaded();
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        inFlightIds.remove(journalData.getId());
                                        scheduleNextTask(true);
                                    }
                                });
                    }

                    public void handleFailure(int rspCode, BIResponse data,//请求失败回调
                                              Map<String, String> headers, boolean cache,
                                              long timestamp, String message) {
                        String result = "uploadSingleData fail, code: " + rspCode + "message: " + message;
                        BILogger.logError(result);
                        recordFailure(rspCode, journalData, data);
                        // No status change is made on failure, so releasing the ID lets a later
                        // query pick up the row and retry it.
                        inFlightIds.remove(journalData.getId());
                        scheduleNextTask(false);
                    }
                });
    }

    /**
     * Called after every single or batch result. It either continues uploading under the current
     * policy or, after too many failures, falls back to the 30-second timer. The failure counter
     * is updated only after the check.
     */
    private void scheduleNextTask(boolean isLastSuccessful) {
        BILogger.logInfo("continuousNextTask: isLastTaskSuccessful=>" + isLastSuccessful);
        if (failureCount < MAX_FAILURES)
        {
            readyToUpload.set(false);
            // Counts the rows left in the database; at zero the chain stops until the next upload
            // event.
            long count = journalDb.count();
            String resultDB = "db count: " + count;
            BILogger.logInfo(resultDB);
            if (count > 0)
            {
                //按当前上报策略继续上报
                onHandleUploadEvent(getUploadEvent());
            }
        }
        else
        {
            // Schedules directly, bypassing the guard in scheduleDelayedUpload, and leaves
            // readyToUpload as it is until the message fires.
            timer.schedule(TASK_PER_30_SECONDS, DELAY_30_SECONDS_MS);
        }
        // Example: failures one to six see counts 0 to 5, which are below 6, so each continues at
        // once and the count ends at 6. A seventh result sees 6 and waits 30 seconds; if that
        // upload succeeds, the count resets to 0.
        failureCount = isLastSuccessful ? 0 : failureCount + 1;
    }

    //多条日志上报
    private void uploadBatch(CopyOnWriteArrayList<BIJournalDBData> journalDatas, String appKey) {
        BILogger.logInfo("upload batch data begin");
        getExecutor().startTask();
        // construct new batch upload data
        BIBatchUploadData batchUploadData = new BIBatchUploadData();
        // Device fields are set once for the whole batch, and each row is added as a log entry.
        batchUploadData.setAppKey(appKey);
        batchUploadData.setDeviceID(DeviceInfo4.getDeviceId(context));
        batchUploadData.setDeviceName(DeviceUtils.getDeviceName());
        batchUploadData.setResolution(DeviceInfo4.getResolution().toString());
        // adding log to batch data object
        for (BIJournalDBData journalData : journalDatas) {
            batchUploadData.addLog(journalData);
        }

        String batchSize = "get batch size:" + journalDatas.size();
        BILogger.logInfo(batchSize);
        JournalUploader2.uploadLog(context, JsonUtils2.toJson(batchUploadData), new RequestCallback2() {
            @Override
            public void onSuccess(int rspCode, Object data,
                                  Map headers,
                                  boolean cache, long timestamp, String message) {
                handleBatchSuccess(rspCode, (BIResponse) data, headers, cache, timestamp, message);
            }

            @Override
            public void onFail(int rspCode, Object data,
                               Map headers,
                               boolean cache, long timestamp, String message) {
                handleBatchFailure(rspCode, (BIResponse) data, headers, cache, timestamp, message);
            }

            @Override
            public void onFinished(ApiRequest3 call) {
                super.onFinished(call);
                getExecutor().finishTask();
            }

            public void handleBatchSuccess(int rspCode, BIResponse data, Map<String, String> headers,
                                           boolean cache, long timestamp, String message) {
                String result = "uploadBatchData success, code: " + rspCode + "message: " + message + ",data: " + data;
                BILogger.logInfo(result);
                recordSuccess(rspCode, journalDatas, data);
                // mark as uploaded on a thread
                TaskExecutor4.executeThen(getExecutor(), new Runnable() {
                            @Override
                            public void run() {
                                int count = journalDatas.size();
                                long[] dataIds = new long[count];
                                // All IDs in the batch are marked with a single updateStatusBatch
                                // call.
                                for (int i = 0; i < count; i++) dataIds[i] = journalDatas.get(i).getId();
                                markUploaded(dataIds);
                                //删除已上传的数据
                                journalDb.deleteUploaded();
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0, size = journalDatas.size(); i < size; i++) {
                                    inFlightIds.remove(journalDatas.get(i).getId());
                                }
                                scheduleNextTask(true);
                            }
                        });
            }

            public void handleBatchFailure(int rspCode, BIResponse data,
                                           Map<String, String> headers,
                                           boolean cache, long timestamp, String message) {
                String result = "uploadBatchData fail, code: " + rspCode + "message: " + message;
                BILogger.logInfo(result);
                recordFailure(rspCode, journalDatas, data);
                // Every batch ID is released on failure so the rows can be retried by later
                // queries.
                for (int i = 0, size = journalDatas.size(); i < size; i++) inFlightIds.remove(journalDatas.get(i).getId());
                scheduleNextTask(false);
            }
        });
    }

    /**
     * Writes UPLOADED status for the given IDs. A result of -1 means the update failed, so the IDs
     * are kept in uploadedIds to be filtered from queries and retried by markQueuedUploaded.
     * Example: for IDs {5,7}, a result of -1 leaves uploadedIds holding 5 and 7. The next
     * uploadNext passes them here again, and a successful update removes both.
     */
    private void markUploaded(long[] ids) {
        int count = journalDb.updateStatusBatch(BIJournalDBData.UploadStatus.UPLOADED, ids);
        // update failed: remember the IDs so later queries filter them out
        if (-1 == count) {
            for (long id : ids) {
                uploadedIds.add(id);
            }
        } else { // updated: the IDs no longer need to be remembered
            for (long id : ids) {
                if (!uploadedIds.isEmpty()) {
                    uploadedIds.remove(id);
                }
            }
        }
    }

    /**
     * Copies the queue into an array and retries the status update for those IDs; an empty queue
     * does nothing.
     */
    private void markQueuedUploaded(ConcurrentLinkedQueue<Long> ids) {
        if (ids.isEmpty()) return;
        final long[] dataIds = new long[ids.size()];
        int index = 0;
        for (long id : ids) {
            dataIds[index++] = id;
        }
        markUploaded(dataIds);
    }
}
