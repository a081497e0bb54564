/*
 * Turns a BIJournalData into the upload model that matches its log type: a client, activity,
 * event, error or upload-file record. Each builder fills its own type's fields and attaches an
 * extra-data map from the matching build*ExtraData method. It then sets the shared fields:
 * channel, app version, user ID, timestamp, OS version, network, MCCMNC, formatted time and the
 * journal's app key. Every extra-data map starts from buildCommonExtraData, which gathers device
 * identifiers, session and traffic values and a trace number, then merges in the journal's own
 * extra data. toJournalData goes the other way, copying a BIData into a new journal.
 */
package app.proto;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.quavivik.bisdk.api.model.BIData;
import com.quavivik.bisdk.api.model.BIExtraData;
import com.quavivik.bisdk.api.model.BIJournalData;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.journalbi.journal.helper.BICountHelper;
import com.quavivik.journalbi.journal.model.BITelephonyData;
import com.quavivik.journalbi.journal.model.upload.BIActivityLogData;
import com.quavivik.journalbi.journal.model.upload.BIClientData;
import com.quavivik.journalbi.journal.model.upload.BIErrorLogData;
import com.quavivik.journalbi.journal.model.upload.BIEventData;
import com.quavivik.journalbi.journal.model.upload.BIUploadFileData;

import java.util.Locale;

public class JournalDataBuilder {

    /**
     * Dispatches on the journal's log type; a type without a case returns the journal unchanged,
     * so callers get an Object and must check or cast it. A null log type makes the enum switch
     * throw NullPointerException.
     */
    public static Object buildLogData(Context ctx, BIJournalData journalData) {
        switch (journalData.getLogType()) {
            case CLIENT:
                return buildClientData(ctx, journalData);
            case ACTIVITY:
                return buildActivityLogData(ctx, journalData);
            case EVENT:
                return buildEventData(ctx, journalData);
            case ERROR:
                return buildErrorLogData(ctx, journalData);
            case UPLOAD_FILE:
                return buildUploadFileData(ctx, journalData);
            default:
                break;
        }

        return journalData;
    }

    /**
     * Gathers fields that describe the device; the location comes from
     * DeviceInfo4.getLastLocation, and the extra data adds counters, telephony cell data and the
     * matching installed packages.
     */
    private static BIClientData buildClientData(Context ctx, BIJournalData journalData) {
        BIClientData clientData = new BIClientData();
        clientData.setIMSI(DeviceInfo4.getImei(ctx));
        clientData.setWifiMac(DeviceInfo4.getBiToken(ctx));
        clientData.setManufacturer(android.os.Build.MANUFACTURER);
        clientData.setModel(android.os.Build.MODEL);
        clientData.setLanguage(Locale.getDefault().getLanguage());
        clientData.setMobileDevice(true);
        clientData.setDefaultBrowser(null);
        clientData.setFlashVersion(null);
        clientData.setJavaSupport(true);
        clientData.setModuleName(Build.PRODUCT);
        clientData.setIMEI(DeviceInfo4.getMac(ctx));
        clientData.setHaveGPS(DeviceUtils.haveGPS(ctx));
        clientData.setHaveBlueteeth(DeviceUtils.haveBT(ctx));
        clientData.setHaveWifi(DeviceUtils.haveWifi(ctx));
        clientData.setHaveGravity(DeviceUtils.haveGravity(ctx));

        Location location = DeviceInfo4.getLastLocation(ctx);
        // Without a last known location, latitude and longitude are both stored as 0.
        clientData.setLatitude(location != null ? location.getLatitude() : 0);
        clientData.setLongitude(location != null ? location.getLongitude() : 0);
        clientData.setJailBroken(DeviceUtils.isRooted());
        clientData.setExtJson(buildClientExtraData(ctx, journalData));
        clientData.setChannel(DeviceInfo4.getChannel(ctx));
        clientData.setVersion(DeviceInfo4.getAppVersion(ctx));
        clientData.setUserID(LoginPreferences.getUserId());
        // The timestamp is taken at build time, not from the journal.
        clientData.setTimestamp(System.currentTimeMillis());
        clientData.setOSVersion(DeviceInfo4.getOsVersion());
        clientData.setNetwork(DeviceInfo4.getNetworkType(ctx));
        clientData.setMCCMNC(DeviceInfo4.getBiId(ctx));
        clientData.setTime(TimeUtils.getCurrentTime());
        clientData.setAppKey(journalData.getAppKey());
        return clientData;
    }

    /**
     * Treats the journal's timestamp as the activity's start and the build time as its end.
     */
    private static BIActivityLogData buildActivityLogData(Context ctx, BIJournalData journalData) {
        BIActivityLogData logData = new BIActivityLogData();
        logData.setActivityName(journalData.getActivityName());
        // The session ID is the value SessionManager.getAppKey returns for this context, the same
        // value buildCommonExtraData stores under session_id.
        logData.setSessionID(SessionManager.getInstance().getAppKey(ctx));
        logData.setStartMillis(TimeUtils.formatTimestamp(journalData.getTimeStamp()));
        logData.setEndMillis(TimeUtils.formatTimestamp(System.currentTimeMillis()));
        // Duration is the current time minus the start, in milliseconds: a start of 1000 and a
        // current time of 4000 gives 3000. The clock is read separately for the end, the duration
        // and the timestamp, so these can differ by a few milliseconds.
        logData.setDuration(System.currentTimeMillis() - journalData.getTimeStamp());
        logData.setExtJson(buildActivityExtraData(ctx, journalData));
        logData.setChannel(DeviceInfo4.getChannel(ctx));
        logData.setVersion(DeviceInfo4.getAppVersion(ctx));
        logData.setUserID(LoginPreferences.getUserId());
        logData.setTimestamp(System.currentTimeMillis());
        logData.setOSVersion(DeviceInfo4.getOsVersion());
        logData.setNetwork(DeviceInfo4.getNetworkType(ctx));
        logData.setMCCMNC(DeviceInfo4.getBiId(ctx));
        logData.setTime(TimeUtils.getCurrentTime());
        logData.setAppKey(journalData.getAppKey());
        return logData;
    }

    private static BIEventData buildEventData(Context ctx, BIJournalData journalData) {
        BIEventData eventData = new BIEventData();
        eventData.setSessionID(SessionManager.getInstance().getAppKey(ctx));
        eventData.setActivity(journalData.getActivityName());
        eventData.setEventID(journalData.getEventID());
        // An empty or null event type falls back to the fixed code "1100"; a non-empty one is
        // kept.
        eventData.setEventType(TextUtils.isEmpty(journalData.getEventType()) ? "1100" : journalData.getEventType());
        eventData.setLabel(journalData.getEventLabel());
        eventData.setEventTriggerCount(journalData.getEventTriggerCount());
        eventData.setEventJson(journalData.getEventData());
        eventData.setExtJson(buildEventExtraData(ctx, journalData));
        eventData.setChannel(DeviceInfo4.getChannel(ctx));
        eventData.setVersion(DeviceInfo4.getAppVersion(ctx));
        eventData.setUserID(LoginPreferences.getUserId());
        eventData.setTimestamp(System.currentTimeMillis());
        eventData.setOSVersion(DeviceInfo4.getOsVersion());
        eventData.setNetwork(DeviceInfo4.getNetworkType(ctx));
        eventData.setMCCMNC(DeviceInfo4.getBiId(ctx));
        eventData.setTime(TimeUtils.getCurrentTime());
        eventData.setAppKey(journalData.getAppKey());
        return eventData;
    }

    private static BIErrorLogData buildErrorLogData(Context ctx, BIJournalData journalData) {
        BIErrorLogData errorLogData = new BIErrorLogData();
        errorLogData.setActivityName(journalData.getActivityName());
        // The project type is always the fixed "100"; the journal's error project type is not read
        // here.
        errorLogData.setProjectType("100");
        errorLogData.setStacktrace(journalData.getStacktrace());
        errorLogData.setExtJson(buildErrorExtraData(ctx, journalData));
        errorLogData.setChannel(DeviceInfo4.getChannel(ctx));
        errorLogData.setVersion(DeviceInfo4.getAppVersion(ctx));
        errorLogData.setUserID(LoginPreferences.getUserId());
        errorLogData.setTimestamp(System.currentTimeMillis());
        errorLogData.setOSVersion(DeviceInfo4.getOsVersion());
        errorLogData.setNetwork(DeviceInfo4.getNetworkType(ctx));
        errorLogData.setMCCMNC(DeviceInfo4.getBiId(ctx));
        errorLogData.setTime(TimeUtils.getCurrentTime());
        errorLogData.setAppKey(journalData.getAppKey());
        return errorLogData;
    }

    /**
     * Records the upload file's path, so the journal must carry a non-null upload file or getPath
     * throws NullPointerException.
     */
    private static Object buildUploadFileData(Context ctx, BIJournalData journalData) {
        BIUploadFileData uploadFileData = new BIUploadFileData();
        uploadFileData.setFilePath(journalData.getUploadFile().getPath());
        uploadFileData.setChannel(DeviceInfo4.getChannel(ctx));
        uploadFileData.setVersion(DeviceInfo4.getAppVersion(ctx));
        uploadFileData.setUserID(LoginPreferences.getUserId());
        uploadFileData.setTimestamp(System.currentTimeMillis());
        uploadFileData.setOSVersion(DeviceInfo4.getOsVersion());
        uploadFileData.setNetwork(DeviceInfo4.getNetworkType(ctx));
        uploadFileData.setMCCMNC(DeviceInfo4.getBiId(ctx));
        uploadFileData.setTime(TimeUtils.getCurrentTime());
        uploadFileData.setAppKey(journalData.getAppKey());
        return uploadFileData;
    }

    /**
     * Each call asks BICountHelper to increment the TOTAL and CLIENT counters and stores the
     * returned numbers as strings, so building client data also advances those counters.
     */
    public static BIExtraData buildClientExtraData(Context ctx, BIJournalData journalData) {
        BIExtraData extraData = buildCommonExtraData(ctx, journalData);
        extraData.put("analytics_index", String.valueOf(BICountHelper.incrementCount(ctx, BICountHelper.CountType.TOTAL)));
        extraData.put("analytics_client_index", String.valueOf(BICountHelper.incrementCount(ctx, BICountHelper.CountType.CLIENT)));
        extraData.put("__logintype__", LoginPreferences.getLoginType());
        extraData.put("bssid", DeviceInfo4.getAndroidId(ctx));
        // Cell ID, LAC, MNC, MCC and the neighbouring-cell list all come from one BITelephonyData
        // snapshot taken for this context.
        BITelephonyData telephonyData = BITelephonyData.getTelephonyData(ctx);
        extraData.put("cid", telephonyData.getCID());
        extraData.put("lac", telephonyData.getLAC());
        extraData.put("mnc", telephonyData.getMNC());
        extraData.put("mcc", telephonyData.getMCC());
        extraData.put("neighboring", telephonyData.getNeighboringList());
        // Lists only packages whose names start with "com.quavivik" or "com.hj".
        extraData.put("installed", ProcessUtils.getInstalledHjPackages(ctx));
        return extraData;
    }

    /**
     * Advances the TOTAL and EVENT counters and records their returned values, so each event build
     * uses up one index of each.
     */
    public static BIExtraData buildEventExtraData(Context ctx, BIJournalData journalData) {
        BIExtraData extraData = buildCommonExtraData(ctx, journalData);
        extraData.put("analytics_index", String.valueOf(BICountHelper.incrementCount(ctx, BICountHelper.CountType.TOTAL)));
        extraData.put("analytics_event_index", String.valueOf(BICountHelper.incrementCount(ctx, BICountHelper.CountType.EVENT)));
        return extraData;
    }

    /**
     * Advances the TOTAL and ACTIVITY counters, the latter stored under analytics_session_index,
     * and adds the login type.
     */
    public static BIExtraData buildActivityExtraData(Context ctx, BIJournalData journalData) {
        BIExtraData extraData = buildCommonExtraData(ctx, journalData);
        extraData.put("analytics_index", String.valueOf(BICountHelper.incrementCount(ctx, BICountHelper.CountType.TOTAL)));
        extraData.put("analytics_session_index", String.valueOf(BICountHelper.incrementCount(ctx, BICountHelper.CountType.ACTIVITY)));
        extraData.put("__logintype__", LoginPreferences.getLoginType());
        return extraData;
    }

    /**
     * Error records get only the common extra data, so building one advances no counter.
     */
    public static BIExtraData buildErrorExtraData(Context ctx, BIJournalData journalData) {
        BIExtraData extraData = buildCommonExtraData(ctx, journalData);
        return extraData;
    }

    /**
     * Returns a new map on each call; the built-in keys are filled first and the journal's extra
     * data is merged last, so a journal key with the same name as a built-in one replaces it.
     */
    @NonNull
    public static BIExtraData buildCommonExtraData(Context ctx, BIJournalData journalData) {
        BIExtraData extraData = new BIExtraData();
        extraData.put("imei", DeviceInfo4.getMac(ctx));
        extraData.put("android_id", DeviceUtils.getOriginalDeviceId(ctx));
        extraData.put("wifi_mac", DeviceInfo4.getBiToken(ctx));
        extraData.put("serial", DeviceInfo4.getSerialNumber(ctx));
        extraData.put("serial_num", DeviceInfo4.getSerial2());
        extraData.put("uuid", DeviceInfo4.getStoredId(ctx));
        extraData.put("bisdk_version", WifiInfoHelper.getSdkVersion());
        extraData.put("session_id", SessionManager.getInstance().getAppKey(ctx));
        extraData.put("rx_byte", DeviceInfo4.getRxBytes(ctx));
        extraData.put("tx_byte", DeviceInfo4.getTxBytes(ctx));
        // tracet_no is taken from TraceIdGenerator for this context on every build.
        extraData.put("tracet_no", TraceIdGenerator.generate(ctx));

        if (journalData.getExtraData() != null) {
            extraData.putAll(journalData.getExtraData());
        }

        // Logs the full extra map at debug level, only when debug logging is enabled for the tag.
        if (Log.isLoggable("TRACET", Log.DEBUG)) {
            Log.d("TRACET", "ExtraJson => " + extraData.toString());
        }
        return extraData;
    }

    /**
     * A null BIData yields an empty journal; otherwise the event, error, file, activity, count and
     * duration fields are copied, while the log type and app key are not copied.
     */
    public static BIJournalData toJournalData(Context context, BIData data) {
        BIJournalData journalData = new BIJournalData();

        if (data != null) {
            journalData.setEventID(data.getEventID());
            journalData.setEventType(data.getEventType());
            journalData.setEventData(data.getEventData());
            journalData.setExtraData(data.getExtraData());
            journalData.setUploadFile(data.getFile());
            journalData.setStacktrace(data.getStacktrace());
            journalData.setActivityName(data.getActivityName());
            journalData.setCount(data.getCount());
            journalData.setDuration(data.getDuration());
            journalData.setEventLabel(data.getEventLabel());
            journalData.setEventTriggerCount(data.getEventTriggerCount());
            journalData.setErrorProjectType(data.getErrorProjectType());
        }

        return journalData;
    }
}
