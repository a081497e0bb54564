/*
 * Single result from CheckStartLiveRelay; success is true only when the record check returned
 * status 0.
 */
package app.proto

interface StartLiveCheckCallback {
    fun onStartLiveChecked(success: Boolean, code: Int)
}
