/*
 * Uploads BI data in two ways: a plain file sent with a caller's app key, whose result is passed
 * on to an UploadCallback, and a journal file whose metadata is built on a background task and
 * sent with the file through JournalUploader2. On the journal path, JournalDataBuilder turns the
 * journal into a BIUploadFileData and device fields are filled in. The upload callback then logs
 * the outcome and deletes the local file after a success. Logging goes through BILogger, so it
 * shows only in debuggable builds.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.bisdk.api.model.BIJournalData;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.journalbi.journal.model.upload.BIUploadFileData;

import java.io.File;
import java.util.Map;

public class BIUploadHelper {

    /**
     * Success and failure both end in callback.onResult with the same status code, message and
     * body, so the caller tells them apart by the code and message; with a null callback the
     * result is dropped.
     */
    public static void uploadFile(Context context, String appKey, File file, UploadCallback<BIResponse> callback) {
        RequestCallback2<BIResponse> uploadCallback = new RequestCallback2<BIResponse>() {
            @Override
            public void onSuccess(int httpStatusCode, BIResponse data, Map<String, String> responseHeaders, boolean isCache, long cacheCreateTime, String errorMessage) {
                notifySuccess(httpStatusCode, data, responseHeaders, isCache, cacheCreateTime, errorMessage);
            }

            @Override
            public void onFail(int httpStatusCode, BIResponse data, Map<String, String> responseHeaders, boolean isCache, long cacheCreateTime, String errorMessage) {
                notifyFailure(httpStatusCode, data, responseHeaders, isCache, cacheCreateTime, errorMessage);
            }

            public void notifySuccess(int httpStatusCode, BIResponse data, Map<String, String> responseHeaders, boolean isCache, long cacheCreateTime, String errorMessage) {
                if (callback != null) {
                    callback.onResult(httpStatusCode, errorMessage, data);
                }
            }

            public void notifyFailure(int httpStatusCode, BIResponse data, Map<String, String> responseHeaders, boolean isCache, long cacheCreateTime, String errorMessage) {
                if (callback != null) {
                    callback.onResult(httpStatusCode, errorMessage, data);
                }
            }
        };

        JournalUploader2.uploadCommonFile(context, appKey, file, uploadCallback);
    }

    /**
     * Does nothing for a null journal; otherwise building and sending run inside a BackgroundTask
     * handed to TaskScheduler, and this method returns before the upload finishes.
     */
    public static void uploadJournalFile(final Context context, final BIJournalData journalData) {
        if (journalData == null) {
            return;
        }

        BackgroundTask task = new BackgroundTask<BIJournalData, Boolean>(journalData) {
            @Override
            protected Boolean onDoInBackground(BIJournalData journalData) {
                // The cast needs the journal's log type to be UPLOAD_FILE, since buildLogData
                // returns a BIUploadFileData only in that case.
                BIUploadFileData uploadFileData = (BIUploadFileData) JournalDataBuilder.buildLogData(context, journalData);
                // An empty or null app key on the journal is replaced by the value
                // DeviceInfo4.getCachedNetwork returns for this context.
                uploadFileData.setAppKey(TextUtils.isEmpty(journalData.getAppKey()) ? DeviceInfo4.getCachedNetwork(context) : journalData.getAppKey());
                uploadFileData.setDeviceID(DeviceInfo4.getDeviceId(context));
                uploadFileData.setDeviceName(DeviceUtils.getDeviceName());
                uploadFileData.setResolution(DeviceInfo4.getResolution().toString());
                // Clears the path that buildLogData stored, so the metadata JSON carries no local
                // path; the file itself is passed separately to uploadCrashLog.
                uploadFileData.setFilePath(null);
                RequestCallback2<BIResponse> uploadCallback = new RequestCallback2<BIResponse>() {
                    @Override
                    public void onSuccess(int httpStatusCode, BIResponse responseData, Map<String, String> responseHeaders, boolean isCache, long cacheCreateTime, String errorMessage) {
                        handleSuccess(httpStatusCode, responseData, responseHeaders, isCache, cacheCreateTime, errorMessage);
                    }

                    @Override
                    public void onFail(int httpStatusCode, BIResponse responseData, Map<String, String> responseHeaders, boolean isCache, long cacheCreateTime, String errorMessage) {
                        handleFailure(httpStatusCode, responseData, responseHeaders, isCache, cacheCreateTime, errorMessage);
                    }

                    public void handleSuccess(int httpStatusCode, BIResponse responseData, Map<String, String> responseHeaders, boolean isCache, long cacheCreateTime, String errorMessage) {
                        BILogger.logInfo("upload file: " + journalData.getUploadFile().getPath() + ", success, code: " + httpStatusCode + "message: " + errorMessage + ",data: " + responseData.toString());

                        // The file is removed only after a successful upload, so after a failed
                        // one it stays on disk; a failed delete is only logged.
                        if (journalData.getUploadFile() != null && journalData.getUploadFile().exists()) {
                            if (!journalData.getUploadFile().delete()) {
                                BILogger.logError("delete file :" + journalData.getUploadFile().getPath() + ", fail.");
                            }
                        }
                    }

                    public void handleFailure(int httpStatusCode, BIResponse responseData, Map<String, String> responseHeaders, boolean isCache, long cacheCreateTime, String errorMessage) {
                        BILogger.logError("upload file: " + journalData.getUploadFile().getPath() + ", fail, code: " + httpStatusCode + "message: " + errorMessage + ",data: " + String.valueOf(responseData));
                    }
                };

                // The metadata is serialized to JSON with JsonUtils2 and sent together with the
                // journal's file; the outcome arrives through uploadCallback, not through this
                // method's return value.
                JournalUploader2.uploadCrashLog(context, JsonUtils2.toJson(uploadFileData), journalData.getUploadFile(), uploadCallback);
                // Because null is returned here, onPostExecuteForeground and onUploadFinished
                // receive null rather than an upload result.
                return null;
            }

            @Override
            protected void onPostExecuteForeground(Boolean ret) {
                onUploadFinished(ret);
            }

            // Receives the background step's return value once that step completes; its body is
            // empty.
            protected void onUploadFinished(Boolean ret) {
            }
        };

        TaskScheduler.submitTask(task);
    }
}
