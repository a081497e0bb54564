/*
 * Thin static facade over the Bugly CrashReport SDK, callable from Java through @JvmStatic.
 * initWithStrategy builds a UserStrategy and finishes it before initCrashReport receives it. The
 * app channel comes from the request's url, and when an encoder is present a crash callback is
 * added whose extras come from that encoder. The trigger methods raise test Java, native and ANR
 * crashes through the SDK.
 */
package app.proto

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport
import kotlin.jvm.JvmStatic

class CrashReportFacade {
    companion object Delegate {
        @JvmStatic
        fun initCrashReport(context: Context) {
            CrashReport.initCrashReport(context)
        }

        @JvmStatic
        fun initWithStrategy(context: Context, reportStrategy: NetworkRequest) {
            val strategy = CrashReport.UserStrategy(context)
            strategy.appChannel = reportStrategy.url
            if (reportStrategy.encoder != null) {
                strategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
                    override fun onCrashHandleStart(crashType: Int, errorType: String?, errorMessage: String?, errorStack: String?): Map<String, String> {
                        // The superclass result is discarded; the map attached to a crash comes
                        // solely from the encoder, as does the byte array in the second callback.
                        super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack)
                        return reportStrategy.encoder.crashHandleExtras(crashType, errorType, errorMessage, errorStack)
                    }

                    override fun onCrashHandleStart2GetExtraDatas(crashType: Int, errorType: String?, errorMessage: String?, errorStack: String?): ByteArray {
                        super.onCrashHandleStart2GetExtraDatas(crashType, errorType, errorMessage, errorStack)
                        return reportStrategy.encoder.crashHandleExtraBytes(crashType, errorType, errorMessage, errorStack)
                    }
                })
            }

            CrashReport.initCrashReport(context, strategy)
        }

        /**
         * isDevelopmentDevice defaults to false unless a caller passes true.
         */
        @JvmStatic
        fun setDevelopmentDevice(context: Context, isDevelopmentDevice: Boolean = false) {
            CrashReport.setIsDevelopmentDevice(context, isDevelopmentDevice)
        }

        @JvmStatic
        fun setUserId(context: Context, userId: String?) {
            CrashReport.setUserId(context, userId)
        }

        @JvmStatic
        fun triggerJavaCrash() {
            CrashReport.testJavaCrash()
        }

        @JvmStatic
        fun triggerNativeCrash() {
            CrashReport.testNativeCrash()
        }

        @JvmStatic
        fun triggerAnrCrash() {
            CrashReport.testANRCrash()
        }

        @JvmStatic
        fun setAppChannel(context: Context, channel: String?) {
            CrashReport.setAppChannel(context, channel)
        }

        /**
         * Hard-wired to true; there is no runtime switch here.
         */
        @JvmStatic
        fun isEnabled(): Boolean {
            return true
        }
    }
}
