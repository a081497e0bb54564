/*
 * Fills a BICommonData with the channel, app version, user ID, time values, OS version, network,
 * device identifiers, device name, screen resolution and the given app key. The values come from
 * DeviceInfo4, LoginPreferences, TimeUtils, TraceIdGenerator and DeviceUtils.
 */
package app.proto;

import android.content.Context;

import com.quavivik.bisdk.api.model.BICommonData;
import com.quavivik.common.util.DeviceUtils;

public class CommonDataBuilder {

    /**
     * Returns null when context is null, so callers must handle a null result.
     */
    public static BICommonData buildCommonData(Context context, String appKey) {
        if (null == context)
            return null;

        BICommonData commonData = new BICommonData();
        commonData.setChannel(DeviceInfo4.getChannel(context));
        commonData.setVersion(DeviceInfo4.getAppVersion(context));
        // LoginPreferences returns null here when AppContextHolder has no context yet, so the user
        // ID may be null.
        commonData.setUserID(LoginPreferences.getUserId());
        commonData.setTimestamp(System.currentTimeMillis());
        commonData.setOSVersion(DeviceInfo4.getOsVersion());
        commonData.setNetwork(DeviceInfo4.getNetworkType(context));
        commonData.setMCCMNC(DeviceInfo4.getBiId(context));
        // A second time field, set from TimeUtils in addition to the epoch milliseconds above.
        commonData.setTime(TimeUtils.getCurrentTime());
        commonData.setTracetNo(TraceIdGenerator.generate(context));
        commonData.setAppKey(appKey);
        commonData.setDeviceID(DeviceInfo4.getDeviceId(context));
        commonData.setDeviceName(DeviceUtils.getDeviceName());
        commonData.setResolution(DeviceInfo4.getResolution().toString());
        return commonData;
    }
}
