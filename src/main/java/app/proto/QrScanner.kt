/*
 * Opens a QR scanning view, optionally filtered by a BarcodeFilter.
 */
package app.proto

import android.app.Activity

interface QrScanner {
    fun startQRView(activity: Activity)

    fun startQRView(activity: Activity, barcodeFilter: BarcodeFilter? = null)
}
