/*
 * Decides whether the device has a notch. The screen check comes first, and only if it fails is
 * Build.MODEL matched case-insensitively against the device names in the notch config loaded
 * through NotchConfigStore.
 */
package app.proto;

import android.content.Context;
import android.os.Build;

import com.quavivik.ralnotor.model.business.NotchDeviceMatchingVo;

public class NotchDeviceChecker {

    /**
     * 判断是否为刘海屏 NOTCH 设备
     * 先调用设备检测，未命中时按 MMP 资源配置表匹配 Build.MODEL。
     */
    public static boolean isNotchDevice(Context context) {
        boolean notchDevice = false;

        if (ScreenUtils.hasNotch(context)) {
            notchDevice = true;
        } else {
            String deviceName = Build.MODEL;
            NotchDeviceMatchingVo config = loadNotchConfig(context);

            // 根据 MMP 资源配置表
            for (int i = 0; config != null && i < config.getData().size(); i++) {
                if (deviceName.equalsIgnoreCase(config.getData().get(i).getDeviceName())) {
                    return true;
                }
            }
        }
        return notchDevice;
    }

    private static NotchDeviceMatchingVo loadNotchConfig(Context context) {
        return NotchConfigStore.getInstance().loadConfig(context);
    }
}
