/*
 * Builds the startup request from the current device, account and app state through create(),
 * which is the only way to get an instance because the constructor is private. create sets the
 * transport flags first and then copies each value from DeviceInfo, AccountInfo and AppInfo2 into
 * plain bean fields. The system ABI is probed from a system property and stored as the protocol
 * version.
 */
package app.proto;

import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;

public final class StartupRequest extends BaseRequest {
    /**
     * These two codes are the only values detectSystemAbi can return.
     */
    public static final int ARM64_ABI = 2;
    public static final int ARM_ABI = 1;
    public static final String FRONT_SERVER_KEY = "client.https.front";
    private String appId;
    private String channel;
    private String deviceId;
    private String deviceModel;
    private String enableTls;
    private String osVersion;
    private String packageName;
    private String resolution;
    private String systemVersion;
    private String uuid;
    /**
     * Defaults to 0, and create overwrites it with 0 or 1.
     */
    private int connectionType = 0;
    private int netType;
    private int requestType;
    private int rootFlag;
    private String userToken = null;
    private int userType = 0;
    /**
     * Starts at 1, but create always overwrites it with the ABI code.
     */
    private int protocolVersion = 1;

    private StartupRequest() {
    }

    /**
     * Any ABI string containing "arm64" gives ARM64_ABI (2). Everything else gives ARM_ABI (1),
     * including an empty or missing property: "arm64-v8a" → 2, while "armeabi-v7a" and "x86_64" →
     * 1.
     */
    private static int detectSystemAbi() {
        int i = SystemProperties.get("ro.product.cpu.abi", "").contains("arm64") ? 2 : 1;
        TraceLog.info("StartupRequest", "systeAbi:" + i);
        return i;
    }

    public static StartupRequest create() {
        StartupRequest startupRequest = new StartupRequest();
        // This Context is needed for the resolution and network-type lookups below.
        Context context = com.huawei.updatesdk.sdk.service.a.a_2.ι().ı();
        // The request is secure and never cached, with a null cache key.
        startupRequest.setSecure(true);
        startupRequest.setCacheKey(null);
        startupRequest.setCacheable(false);
        // The method name is the same string as FRONT_SERVER_KEY.
        startupRequest.setMethod("client.https.front");
        startupRequest.setSystemVersion(DeviceInfo.getSystemVersion());
        startupRequest.setVersion(DeviceInfo.getVersion());
        startupRequest.setRequestType(1);
        startupRequest.setResolution(DeviceInfo.getResolution(context));
        startupRequest.setOsVersion(DeviceInfo.getOsVersion());
        startupRequest.setDeviceModel(Build.MODEL);
        startupRequest.setDeviceId(DeviceInfo.getDeviceId());
        startupRequest.setChannel(DeviceInfo.getChannel());
        startupRequest.setNetType(DeviceInfo.getNetType(context));
        // The boolean root check is stored as 1 for rooted and 0 otherwise.
        startupRequest.setRootFlag(DeviceInfo.isRooted() ? 1 : 0);
        // TLS is flagged with the string "true", not a boolean.
        startupRequest.setEnableTls("true");
        // uuid and deviceId both come from DeviceInfo.getDeviceId(), so they always hold the same
        // value.
        startupRequest.setUuid(DeviceInfo.getDeviceId());
        startupRequest.setStoreApi("tlsApis");
        // The package name is read from a Context fetched again from the same holder as above.
        startupRequest.setPackageName(com.huawei.updatesdk.sdk.service.a.a_2.ι().ı().getPackageName());
        startupRequest.setUserToken(AccountInfo.getInstance().getUserToken());
        startupRequest.setUserType(AccountInfo.getInstance().getUserType());
        startupRequest.setAppId(AppInfo2.getInstance().getAppId());
        // Any nonzero connection type collapses to 1, so 0 stays 0 and 3 becomes 1.
        startupRequest.setConnectionType(DeviceInfo.getConnectionType() == 0 ? 0 : 1);
        // The ABI code goes into protocolVersion, so on an arm64 device this field becomes 2.
        startupRequest.setProtocolVersion(detectSystemAbi());
        return startupRequest;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getChannel() {
        return this.channel;
    }

    public int getConnectionType() {
        return this.connectionType;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getEnableTls() {
        return this.enableTls;
    }

    public int getNetType() {
        return this.netType;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getProtocolVersion() {
        return this.protocolVersion;
    }

    public int getRequestType() {
        return this.requestType;
    }

    public String getResolution() {
        return this.resolution;
    }

    public int getRootFlag() {
        return this.rootFlag;
    }

    public String getSystemVersion() {
        return this.systemVersion;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public int getUserType() {
        return this.userType;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setAppId(String str) {
        this.appId = str;
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    public void setConnectionType(int i) {
        this.connectionType = i;
    }

    public void setDeviceId(String str) {
        this.deviceId = str;
    }

    public void setDeviceModel(String str) {
        this.deviceModel = str;
    }

    public void setEnableTls(String str) {
        this.enableTls = str;
    }

    public void setNetType(int i) {
        this.netType = i;
    }

    public void setOsVersion(String str) {
        this.osVersion = str;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public void setProtocolVersion(int i) {
        this.protocolVersion = i;
    }

    public void setRequestType(int i) {
        this.requestType = i;
    }

    public void setResolution(String str) {
        this.resolution = str;
    }

    public void setRootFlag(int i) {
        this.rootFlag = i;
    }

    public void setSystemVersion(String str) {
        this.systemVersion = str;
    }

    public void setUserToken(String str) {
        this.userToken = str;
    }

    public void setUserType(int i) {
        this.userType = i;
    }

    public void setUuid(String str) {
        this.uuid = str;
    }
}
