/*
 * Implements the BIApi contract as an abstract adapter. Each record method tags the call with the
 * key from getAppKey and forwards it to the BIManager singleton. File uploads go to
 * BIUploadHelper, and common or extra payloads are built by CommonDataBuilder and
 * JournalDataBuilder. The key is read lazily and cached in one field, so a value given to
 * setAppKey is used until it is set to an empty value; the next getAppKey then reads it again from
 * DeviceInfo4. The constructor runs init, so the journal service is set up as part of
 * construction.
 */
package app.proto;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.bisdk.api.model.BIData;
import com.quavivik.bisdk.api.model.BIExtraData;
import com.quavivik.bisdk.api.model.BIJournalData;
import com.quavivik.doraemon.interf.IDoraemon;
import com.quavivik.journalbi.journal.BIJournalService;

import java.io.File;

public abstract class BaseBIService implements BIApi {
    /**
     * Holds the key attached to forwarded records. A null or empty value means it is reloaded on
     * the next getAppKey call.
     */
    private String cachedAppKey;

    /**
     * Calls the overridable init with the application. A subclass override therefore runs during
     * this constructor, before the subclass's own fields are assigned.
     */
    public BaseBIService(Application application, IDoraemon doraemon) {
        init(application);
    }

    @Override
    public void init(Context context) {
        BIJournalService.init(context);
    }

    @Override
    public void recordAppStart(Context context) {
        // Passes no BIData payload, only the context and the key.
        BIManager.getInstance().record(context, getAppKey(), (BIData) null);
    }

    @Override
    public void recordActivity(String activityName) {
        BIData data = new BIData.ActivityBuilder(activityName).build();
        // Only the activity name travels in the BIData, and no context is passed on.
        BIManager.getInstance().record(null, getAppKey(), data);
    }

    @Override
    public void recordEvent(String parent, String childEvent) {
        BIData data = new BIData.ParentBuilder(parent).build();
        // The parent name is carried inside the BIData, while the child event is passed as the
        // event name itself.
        BIManager.getInstance().recordEvent(childEvent, getAppKey(), data);
    }

    @Override
    public void recordDefaultData(Context context) {
        recordData(context, null);
    }

    @Override
    public void recordData(Context context, BIData data) {
        BIManager.getInstance().recordData(context, getAppKey(), data);
    }

    @Override
    public void recordSimple(String event) {
        BIManager.getInstance().recordEvent(event, getAppKey(), null);
    }

    @Override
    public void recordEventWithData(String event, BIData data) {
        BIManager.getInstance().recordEventData(event, getAppKey(), data);
    }

    @Override
    public void recordJournal(Context context, BIData data) {
        BIManager.getInstance().recordJournal(context, getAppKey(), data);
    }

    @Override
    public void recordRaw(Context context, String pageName, long startTime, long endTime, String event, int count, String category, String value) {
        // Unlike the other record methods, this one passes no app key. The raw fields go to
        // BIManager unchanged.
        BIManager.getInstance().recordRaw(context, pageName, startTime, endTime, event, count, category, value);
    }

    @Override
    public void recordLog(Context context, BIData data) {
        BIManager.getInstance().recordLog(context, getAppKey(), data);
    }

    @Override
    public void recordCommon(Context context, BIData data) {
        BIManager.getInstance().recordCommon(context, getAppKey(), data);
    }

    @Override
    public void setUserId(String userId) {
        BIManager.getInstance().setUserId(userId);
    }

    @Override
    public void setUploadFilter(String filter) {
        BIManager.getInstance().setUploadFilter(filter);
    }

    @Override
    public void uploadFile(Context context, String type, File file, UploadCallback<BIResponse> callback) {
        BIUploadHelper.uploadFile(context, type, file, callback);
    }

    @Override
    public String getVersion() {
        return "5.4.2.8";
    }

    @Override
    @Deprecated
    public String getDeprecatedKey() {
        return null;
    }

    @Override
    public BICommonData getCommonData(Context context) {
        return CommonDataBuilder.buildCommonData(context, getAppKey());
    }

    @Override
    public BIExtraData getExtraData(Context context) {
        // Starts from a fresh, empty BIJournalData rather than caller data, so the result depends
        // only on the context and what the builder adds.
        return JournalDataBuilder.buildCommonExtraData(context, new BIJournalData());
    }

    @Override
    public String getAppKey() {
        // TextUtils.isEmpty treats null and "" alike, so an empty key set through setAppKey also
        // triggers the reload.
        if (TextUtils.isEmpty(cachedAppKey)) {
            // The fallback reads a cached value from DeviceInfo4 through the global application
            // context, not through any caller-supplied context.
            cachedAppKey = DeviceInfo4.getCachedNetwork(AppContextHolder.getInstance().getContext());
        }

        return cachedAppKey;
    }

    @Override
    public void setAppKey(String appKey) {
        // The value is not validated. Null or empty clears the cache, so the next getAppKey falls
        // back to DeviceInfo4.
        cachedAppKey = appKey;
    }
}
