/*
 * Names the four engine events (connect, auth, setup, start live) and the parameter keys and
 * result values they carry. LiveKitEngine pairs an event name with one result key and value, and
 * adds a code key on failures.
 */
package app.proto;

/**
 * Event names and parameter keys passed to BiEventBuilder by LiveKitEngine.
 */
public class EventKeys2 {

    public static final String eventConnect = "event_connect";
    public static final String eventAuth = "event_auth";
    public static final String eventSetup = "event_setup";
    public static final String eventStartLive = "event_start_live";

    public static final String keySetupKeeplive = "key_setup_keeplive";
    public static final String keyConnectResult = "key_connect_result";
    public static final String valueConnectSuccess = "value_connect_success";
    public static final String valueConnectFailed = "value_connect_failed";
    /**
     * LiveKitEngine.connect uses this value as the parameter key for the failure code, next to
     * keyConnectResult.
     */
    public static final String valueConnectFailedCode = "value_connect_failed_code";
    public static final String keyAuthResult = "key_auth_result";
    public static final String valueAuthSuccess = "value_auth_success";
    public static final String valueAuthCancel = "value_auth_cancel";
    public static final String keyStartLiveResult = "key_start_live_result";
    public static final String valueStartLiveSuccess = "value_start_live_success";
    public static final String valueStartLiveFailed = "value_start_live_failed";
    /**
     * Carries the startLive failure code 5, 1, 3 or 7 on event_start_live.
     */
    public static final String keyStartLiveFailedCode = "key_start_live_failed_code";
}
