/*
 * Each record method picks a BI action and event id and, except recordRaw and onSessionStart,
 * passes them to capture. capture copies the BIData fields into a new journal record and hands it
 * to the journal service. Any method that gets a null context, or passes none, uses the
 * process-wide context.
 */
package app.proto;

import android.content.Context;

import com.quavivik.bisdk.api.model.BIAction;
import com.quavivik.bisdk.api.model.BIData;
import com.quavivik.bisdk.api.model.BIJournalData;
import com.quavivik.journalbi.journal.BIJournalService;

/**
 * Core of the BI SDK: turns each record into a journal record (its action, event id, app key and
 * time plus the BIData's fields) and hands it to BIJournalService, which stores and uploads it.
 */
public class BIManager {
    private static final BIManager INSTANCE = new BIManager();

    private String uploadFilter;

    public static BIManager getInstance() {
        return INSTANCE;
    }

    /** The app start (data null) or an opened page. */
    public void record(Context context, String appKey, BIData data) {
        // Null data means the app start, with no event id. Any other data is a page start under
        // the activity event id.
        if (data == null) {
            capture(context, appKey, BIAction.ON_START_UP, null, null);
        } else {
            capture(context, appKey, BIAction.ON_PAGE_START, BIData.ACTIVITY_EVENT_ID, data);
        }
    }

    public void recordEvent(String event, String appKey, BIData data) {
        // The two event records are the same. Neither passes a context, so capture falls back to
        // the process-wide one.
        capture(null, appKey, BIAction.ON_EVENT, event, data);
    }

    public void recordEventData(String event, String appKey, BIData data) {
        capture(null, appKey, BIAction.ON_EVENT, event, data);
    }

    /** A page left (the page exit BiBackend sends): the capture pairs it with its start. */
    public void recordData(Context context, String appKey, BIData data) {
        capture(context, appKey, BIAction.ON_PAGE_END, BIData.ACTIVITY_EVENT_ID, data);
    }

    public void recordJournal(Context context, String appKey, BIData data) {
        // The event id comes from the data itself; null data gives a null id and a record with no
        // data fields.
        capture(context, appKey, BIAction.ON_EVENT, data == null ? null : data.getEventID(), data);
    }

    public void recordLog(Context context, String appKey, BIData data) {
        // Errors all share the error event id; capture copies the data's stack trace and project
        // type.
        capture(context, appKey, BIAction.ON_ERROR, BIData.ERROR_EVENT_ID, data);
    }

    public void recordCommon(Context context, String appKey, BIData data) {
        // Uses the app-start action like record does, but carries the data's fields.
        capture(context, appKey, BIAction.ON_START_UP, null, data);
    }

    /** A page's event with its count and the time spent, under the category's label. */
    public void recordRaw(Context context, String pageName, long startTime, long endTime, String event, int count, String category, String value) {
        BIJournalData journal = new BIJournalData();
        journal.setBIAction(BIAction.ON_EVENT);
        journal.setEventID(event);
        journal.setActivityName(pageName);
        // The time stamp is the given start, not the current time. The duration is end minus
        // start: start 1000 and end 4000 give 3000, and an end before the start gives a negative
        // duration.
        journal.setTimeStamp(startTime);
        journal.setDuration(endTime - startTime);
        journal.setCount((long) count);
        journal.setEventLabel(category);
        // The value string goes into the trigger-count field and the category into the label.
        journal.setEventTriggerCount(value);
        BIJournalService.captureData(context(context), journal);
    }

    /** A new session of this app version started. */
    public void onSessionStart(String versionName) {
        BIJournalData journal = new BIJournalData();
        journal.setBIAction(BIAction.ON_START_UP);
        // The session record has only its action, version label and current time, with no app key
        // or event id.
        journal.setEventLabel(versionName);
        journal.setTimeStamp(System.currentTimeMillis());
        BIJournalService.captureData(context(null), journal);
    }

    public void setUserId(String userId) {
        // The user id is passed on to the journal service on every call; nothing is kept here.
        BIJournalService.bindUserId(context(null), userId);
    }

    public void setUploadFilter(String filter) {
        uploadFilter = filter;
    }

    private void capture(Context context, String appKey, BIAction action, String eventId, BIData data) {
        BIJournalData journal = new BIJournalData();
        journal.setAppKey(appKey);
        journal.setBIAction(action);
        journal.setEventID(eventId);
        // Each record is stamped with the time of capture, not a time taken from the data.
        journal.setTimeStamp(System.currentTimeMillis());
        // With null data the record carries only the app key, action, event id and time.
        if (data != null) {
            journal.setEventType(data.getEventType());
            journal.setActivityName(data.getActivityName());
            journal.setCount(data.getCount());
            journal.setDuration(data.getDuration());
            journal.setExtraData(data.getExtraData());
            journal.setUploadFile(data.getFile());
            journal.setStacktrace(data.getStacktrace());
            journal.setEventLabel(data.getEventLabel());
            journal.setEventTriggerCount(data.getEventTriggerCount());
            journal.setEventData(data.getEventData());
            journal.setErrorProjectType(data.getErrorProjectType());
        }
        BIJournalService.captureData(context(context), journal);
    }

    private static Context context(Context context) {
        // The fallback is the context held by AppContextHolder, so a null context works only once
        // that holder has one.
        return context != null ? context : AppContextHolder.getInstance().getContext();
    }
}
