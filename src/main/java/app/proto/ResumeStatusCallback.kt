package app.proto

/**
 * Clears the resumed flag when the media-users fetch returns 0 or 32780.
 */
class ResumeStatusCallback : ResultCallback2 {

    @Override
    override fun onSuccess(result: Any?) {
        // Any result that is not an Int fails the cast and throws.
        handleResult(result as Int?)
    }

    @Override
    override fun onFailure(code: Int?, message: String?) {
        // ignored
    }

    fun handleResult(status: Int?) {
        if (status != null) {
            if (0 == status || 32780 == status) {
                GroupStatusManager.getInstance().isResumed = false
            }
        }
    }

}
