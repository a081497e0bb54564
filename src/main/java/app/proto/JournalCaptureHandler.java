/*
 * Sorts captured journal records by action and pairs page-end records with earlier page-start
 * records that have the same activity name. Start records are stamped with the current time and
 * queued in a static queue shared by all instances. A matching end record takes the start's
 * timestamp, is marked as an activity log, and removes that start from the queue. Other listed
 * actions only set the log type, and unlisted actions leave the record unchanged.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.bisdk.api.model.BIJournalData;
import com.quavivik.bisdk.api.model.BILogType;

import java.util.concurrent.ConcurrentLinkedQueue;

public class JournalCaptureHandler extends JournalTaskBase<BIJournalData> {
    /**
     * Static, so a start queued by one handler can be matched by another; starts with no matching
     * end stay queued.
     */
    private static ConcurrentLinkedQueue<BIJournalData> pendingPages = new ConcurrentLinkedQueue<BIJournalData>();

    public JournalCaptureHandler(TaskExecutor5 TaskExecutor5, JournalTaskBase.JournalTaskListener taskListener) {
        super(TaskExecutor5, taskListener);
        BILogger.logInfo("capture init.");
    }

    @Override
    protected void onJournal(BIJournalData data) {
        BILogger.logInfo("onHandleCaptureEvent.");
        switch (data.getBIAction()) {
            case ON_RESUME:
            case ON_PAGE_START:
                handlePageStart(data);
                break;
            case ON_PAUSE:
            case ON_PAGE_END:
                handlePageEnd(data);
                break;
            case ON_EVENT:
                data.setLogType(BILogType.EVENT);
                break;
            case ON_ERROR:
                data.setLogType(BILogType.ERROR);
                break;
            case ON_ERROR_CODE:
                data.setLogType(BILogType.ERROR);
                break;
            case ON_UPLOAD_FILE:
                data.setLogType(BILogType.UPLOAD_FILE);
                break;
            case ON_START_UP:
                data.setLogType(BILogType.CLIENT);
                break;
        }
    }

    private synchronized void handlePageEnd(BIJournalData data) {
        // Holding the class lock makes the search and the removal one step across handler
        // instances, so two end records for the same activity cannot claim the same start.
        synchronized (JournalCaptureHandler.class) {
            BIJournalData start = findMatchingPage(data);
            if (start != null) {
                // Example: a start captured at 1000 ms and its end at 5000 ms; the end record's
                // timestamp becomes 1000.
                data.setTimeStamp(start.getTimeStamp());
                data.setLogType(BILogType.ACTIVITY);
                removeMatchedPage(start);
            } else {
                // An end record with no match keeps its own timestamp and log type.
                BILogger.logInfo("onMatchError.");
            }
        }
    }

    private synchronized void removeMatchedPage(BIJournalData start) {
        boolean remove = pendingPages.remove(start);
        BILogger.logInfo("match: remove page->" + start.getActivityName() + ",remove:" + remove + ", size:" + pendingPages.size());
    }

    private synchronized BIJournalData findMatchingPage(BIJournalData data) {
        // The queue iterates in insertion order, so when two starts are open for the same activity
        // name, the oldest is matched first.
        for (BIJournalData item : pendingPages) {
            if (TextUtils.equals(item.getActivityName(), data.getActivityName())) {
                return item;
            }
        }
        BILogger.logInfo("onMatchError:" + data.getActivityName());
        return null;
    }

    private synchronized void handlePageStart(BIJournalData data) {
        // The start time is taken here at capture and overwrites any timestamp the record already
        // carried.
        data.setTimeStamp(System.currentTimeMillis());
        boolean add = pendingPages.add(data);
        BILogger.logInfo("match: add page->" + data.getActivityName() + ",add:" + add + ", size:" + pendingPages.size());
    }
}
