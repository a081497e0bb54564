/*
 * Declares what a BI service offers. That covers setup, records of app start, pages, events,
 * journals and errors, the user id and upload filter, file upload, and the app key and common and
 * extra data attached to records.
 */
package app.proto;

import android.content.Context;

import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.bisdk.api.model.BIData;
import com.quavivik.bisdk.api.model.BIExtraData;

import java.io.File;

/**
 * The BI service BIDispatcher hands records to (BaseBIService, registered by AppInitializer).
 */
public interface BIApi {

    void init(Context context);

    void recordAppStart(Context context);

    void recordActivity(String activityName);

    void recordEvent(String parent, String childEvent);

    void recordDefaultData(Context context);

    void recordData(Context context, BIData data);

    void recordSimple(String event);

    void recordEventWithData(String event, BIData data);

    void recordJournal(Context context, BIData data);

    /**
     * Takes a page's start and end times, an event with its count, a category and a value string.
     */
    void recordRaw(Context context, String pageName, long startTime, long endTime, String event, int count, String category, String value);

    void recordLog(Context context, BIData data);

    void recordCommon(Context context, BIData data);

    void setUserId(String userId);

    void setUploadFilter(String filter);

    /**
     * The outcome of the upload of the typed file comes back through the callback, typed with
     * BIResponse.
     */
    void uploadFile(Context context, String type, File file, UploadCallback<BIResponse> callback);

    String getVersion();

    @Deprecated
    String getDeprecatedKey();

    /**
     * Both data getters take a Context, so the data is built for the caller's context.
     */
    BICommonData getCommonData(Context context);

    BIExtraData getExtraData(Context context);

    String getAppKey();

    void setAppKey(String appKey);
}
