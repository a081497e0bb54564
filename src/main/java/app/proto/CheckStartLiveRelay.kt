/*
 * Merges the two-step start-live check into one StartLiveCheckCallback result.
 */
package app.proto

import com.ralnotor.module.group.GroupCheckStartLiveObserver
import com.ralnotor.module.group.GroupCheckStartLiveRsp

class CheckStartLiveRelay(private val callback: StartLiveCheckCallback) : GroupCheckStartLiveObserver() {
    override fun onCheckStartLiveRsp(status: Int, info: GroupCheckStartLiveRsp?) {
        Logger4.d(TAG, "onCheckStartLiveRsp $status")
        // A nonzero status ends the check here with failure, while status 0 reports nothing and
        // leaves the outcome to onCheckRecordRsp.
        if (status != 0) {
            callback.onStartLiveChecked(false, status)
        }
    }

    override fun onCheckRecordRsp(status: Int) {
        Logger4.d(TAG, "onCheckRecordRsp $status")
        // Status 0 reports (true, 0); any other status, for example 5, reports (false, 5).
        callback.onStartLiveChecked(status == 0, status)
    }

    companion object {
        private const val TAG = "GroupServiceImpl"
    }
}
