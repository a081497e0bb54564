/*
 * Forwards QR scan requests to one engine set at runtime. setEngine must run before either
 * startQRView call, or the lateinit field throws.
 */
package app.proto

import android.app.Activity

object QrScannerProxy : QrScanner {

    private lateinit var mIQREngineImpl: QrScanner

    fun setEngine(iQREngineImpl: QrScanner) {
        mIQREngineImpl = iQREngineImpl
    }

    override fun startQRView(activity: Activity, barcodeFilter: BarcodeFilter?) {
        mIQREngineImpl.startQRView(activity, barcodeFilter)
    }

    override fun startQRView(activity: Activity) {
        mIQREngineImpl.startQRView(activity)
    }
}
