/*
 * Collects the key names used to store and look up device, network, session and tracing values,
 * plus one integer sentinel; code that reads and writes a stored value must use the same constant.
 */
package app.proto;

public class BiStorageKeys {
    public static final String LAC = "lac";
    public static final String BSSID = "bssid";
    public static final String CID = "cid";
    public static final String NEIGHBORING = "neighboring";
    public static final String MCC = "mcc";
    public static final String MNC = "mnc";
    public static final String IMEI = "imei";
    public static final String SERIAL = "serial";
    public static final String ANDROID_ID = "android_id";
    public static final String WIFI_MAC = "wifi_mac";
    /**
     * DeviceInfo4.getDeviceId and getStoredId both read and write the cached device ID in
     * preferences under this key.
     */
    public static final String BI_PREFERENCE_KEY_DEVICE_ID = "bi_preference_key_device_id";
    public static final String BI_PREFERENCE_KEY_LOG_CONFIG = "bi_preference_key_log_config";
    /**
     * Keys match by exact case; these two are upper case, unlike the other keys.
     * DeviceInfo4.getChannel reads the channel from ConfigReader under ANS_CHANNEL_KEY.
     */
    public static final String ANS_CHANNEL_KEY = "ANS_CHANNEL";
    public static final String ANS_APPKEY = "ANS_APPKEY";
    public static final String INSTALLED = "installed";
    public static final String UUID = "uuid";
    public static final String CODE_100 = "100";
    public static final String CODE_1100 = "1100";
    public static final String LOGIN_TYPE = "__logintype__";
    public static final String TRACET_NO = "tracet_no";
    public static final String TX_BYTE = "tx_byte";
    public static final String RX_BYTE = "rx_byte";
    /**
     * The only non-string constant here; DeviceInfo4 uses its own -1 (UNSET) for an unresolved uid
     * rather than this value.
     */
    public static final int INVALID_VALUE = -1;
    public static final String BISDK_VERSION = "bisdk_version";
    public static final String SAMPLED = "sampled";
    public static final String ANALYTICS_INDEX = "analytics_index";
    public static final String ANALYTICS_CLIENT_INDEX = "analytics_client_index";
    public static final String ANALYTICS_EVENT_INDEX = "analytics_event_index";
    public static final String ANALYTICS_SESSION_INDEX = "analytics_session_index";
    public static final String SESSION_ID = "session_id";
    public static final String SPAN_ID = "span_id";
    public static final String TRACE_ID = "trace_id";
    public static final String SERIAL_NUM = "serial_num";
}
