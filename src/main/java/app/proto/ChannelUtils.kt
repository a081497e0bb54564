/*
 * Picks the channel string from manifest meta-data: WalleChannelReader when the APK is flagged as
 * Walle-packed, otherwise the UMENG_CHANNEL value.
 */
package app.proto

import android.content.Context

class ChannelUtils {
    companion object {
        /**
         * Used as defaultChannel when callers omit it.
         */
        const val DEFAULT_CHANNEL = "defaultvendor"

        /**
         * Reads the Walle channel when the APK is Walle-packed, otherwise the UMENG_CHANNEL meta-data.
         */
        @JvmStatic
        fun getChannel(context: Context, defaultChannel: String = DEFAULT_CHANNEL): String {
            val string = CryptoHelper.getMetaData(context, "CHANNEL_IS_WALLE_PACK_APK")
            val isWalle = "walle" == string
            Logger.d("ChannelUtils", "isWalle:  $isWalle")
            if (isWalle) {
                var walleChannel: String? = WalleChannelReader.getChannel(context, defaultChannel)
                // A null from the reader falls back to defaultChannel, so the Walle path never
                // returns null.
                if (walleChannel == null) {
                    walleChannel = defaultChannel
                }
                Logger.d("ChannelUtils", "walleChannel:  $walleChannel")
                return walleChannel
            }

            val umeng = CryptoHelper.getMetaData(context, "UMENG_CHANNEL")
            Logger.d("ChannelUtils", "meta-data  $umeng")
            // A missing UMENG_CHANNEL yields this fixed string. defaultChannel plays no part on
            // this path.
            return umeng ?: "newnoChannel"
        }
    }
}
