/*
 * Clears GroupStatusManager's paused flag once a fetch succeeds, as with the online count fetch in
 * ThirdMediaPlayObserver; a failure leaves the flag unchanged.
 */
package app.proto

class ResetStatusCallback : ResultCallback<Int?> {

    @Override
    override fun onSuccess(currentCount: Int?) {
        // The count is unused.
        handleResult(currentCount)
    }

    @Override
    override fun onFailure(code: Int?, message: String?) {
        // ignored
    }

    fun handleResult(currentCount: Int?) {
        GroupStatusManager.getInstance().isPaused = false
    }

}
