package app.proto

/**
 * Clears the paused flag on any successful online-count result, whatever the count.
 */
class ResetStatusCallback : ResultCallback2 {

    @Override
    override fun onSuccess(currentCount: Any?) {
        // The count is cast but unused; a non-Int result still throws.
        handleResult(currentCount as Int?)
    }

    @Override
    override fun onFailure(code: Int?, message: String?) {
        // ignored
    }

    fun handleResult(currentCount: Int?) {
        GroupStatusManager.getInstance().isPaused = false
    }

}
