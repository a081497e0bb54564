/*
 * Records ad journal events such as show, click, close and req by tagging a DSPJournalInfo with an
 * event id and the value of AppConfig4.getHjId(), then passing it to
 * DSPJournalService.captureData. Every named helper goes through logEvent, which hands the info
 * and a one-element id array to the base class's submit. dispatch, the base-class hook, casts the
 * data and arguments back and forwards them to sendEvent. A single instance is created eagerly and
 * shared.
 */
package app.proto;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quavivik.dsp.journal.DSPJournalService;
import com.quavivik.dsp.journal.models.DSPJournalInfo;

import java.io.Serializable;

public final class DspJournalLogger extends JournalLoggerBase {

    /**
     * Created at class load, so getInstance needs no locking.
     */
    private static DspJournalLogger instance = new DspJournalLogger();

    private DspJournalLogger() {
    }

    public static DspJournalLogger getInstance() {
        return instance;
    }

    /**
     * Log event with event-type and DSPJournalInfo
     *
     * @param eId     event type, eg:show,click,close
     */
    public void logEvent(@NonNull Context context, @NonNull DSPJournalInfo info, @NonNull String eId) {
        // The application context is passed on instead of the caller's context, so no activity
        // context travels down to the journal service.
        submit(context.getApplicationContext(), info, new String[]{eId});
    }

    /**
     * Log show event
     */
    public void logShow(@NonNull Context context, @NonNull DSPJournalInfo info) {

        logEvent(context, info, "show");
    }

    /**
     * Log click event
     */
    public void logClick(@NonNull Context context, @NonNull DSPJournalInfo info) {

        logEvent(context, info, "click");
    }

    /**
     * Log close event
     */
    public void logClose(@NonNull Context context, @NonNull DSPJournalInfo info) {

        logEvent(context, info, "close");
    }

    /**
     * Log replay event
     */
    public void logReplay(@NonNull Context context, @NonNull DSPJournalInfo info) {

        logEvent(context, info, "replay");
    }

    /**
     * Log skip event
     */
    public void logSkip(@NonNull Context context, @NonNull DSPJournalInfo info) {

        logEvent(context, info, "skip");
    }

    /**
     * Log request event
     */
    public void logRequest(@NonNull Context context, @NonNull DSPJournalInfo info) {

        logEvent(context, info, "req");
    }

    /**
     * Log insert image event
     */
    public void logInsertImage(@NonNull Context context, @NonNull DSPJournalInfo info){
        logEvent(context, info, "ins_img");
    }

    /**
     * Log no wechat event
     */
    public void logNoWechat(@NonNull Context context, @NonNull DSPJournalInfo info) {
        logEvent(context, info, "nowechat");
    }

    @Override
    protected void dispatch(Context context, Serializable data, Object[] args) {
        // args must be the String[] built by logEvent; any other array type makes this cast throw
        // ClassCastException.
        sendEvent(context,(DSPJournalInfo) data,//
                (String[])args);
    }

    protected void sendEvent(Context context,DSPJournalInfo data,String... args) {


        // A null or empty id array fails this check; an empty first id throws
        // IllegalArgumentException below.
        Preconditions2.checkArgument(args != null && args.length > 0);
        String eId = args[0];
        if(TextUtils.isEmpty(eId)) {
            throw new IllegalArgumentException("eId should not be null or empty");
        }
        DSPJournalInfo journalInfo = data;
        // A null info skips tagging but is still handed to captureData.
        if(journalInfo != null && !TextUtils.isEmpty(eId)) {
            journalInfo.setEID(eId);
            journalInfo.setHJId(AppConfig4.getHjId());
        }

        DSPJournalService.captureData(context, data);
    }
}
