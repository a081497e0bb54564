package app.proto

import android.os.Build
import java.util.Locale

/**
 * Device families whose notification area needs a layout of its own (DownloadNotificationManager):
 * read from the build's brand, manufacturer and model.
 */
object DeviceChecker {

    private fun brand(): String = (Build.BRAND + Build.MANUFACTURER).lowercase(Locale.getDefault())

    /** Xiaomi phones: their older systems draw custom notifications only as the normal content. */
    @JvmStatic
    fun isLegacyMatchDevice(): Boolean = brand().contains("xiaomi")

    /** Meizu phones. */
    @JvmStatic
    fun isMatchDevice(): Boolean = brand().contains("meizu")

    /** OPPO models, named by model rather than manufacturer. */
    @JvmStatic
    fun isMatchDeviceModel(): Boolean = Build.MODEL.lowercase(Locale.getDefault()).startsWith("oppo")

    @JvmStatic
    fun isVivoDevice(): Boolean = brand().contains("vivo")

    @JvmStatic
    fun isHuaweiDevice(): Boolean = brand().contains("huawei")
}
