/*
 * Clears GroupStatusManager's started flag when a media user fetch succeeds, or when it fails with
 * code 32780. Any other failure code, or a null code, leaves the flag set.
 */
package app.proto

import com.quavivik.ralnotor.business.tgroup.`object`.TGroupMediaUserVo

class ResumeStatusCallback : ResultCallback<TGroupMediaUserVo?> {

    @Override
    override fun onSuccess(result: TGroupMediaUserVo?) {
        // A fetch that succeeds answers status 0.
        handleResult(0)
    }

    @Override
    override fun onFailure(code: Int?, message: String?) {
        handleResult(code)
    }

    fun handleResult(status: Int?) {
        if (status != null) {
            if (0 == status || 32780 == status) {
                GroupStatusManager.getInstance().isStarted = false
            }
        }
    }

}
