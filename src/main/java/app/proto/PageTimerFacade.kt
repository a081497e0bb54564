/*
 * Singleton PageTimer that forwards every call unchanged to one injected timer implementation.
 */
package app.proto

object PageTimerFacade : PageTimer {

    /**
     * setTimer must run first; any call before it throws UninitializedPropertyAccessException.
     */
    private lateinit var mTimer: PageTimer

    fun setTimer(timer: PageTimer) {
        mTimer = timer
    }

    override fun onPageStart(pageId: String?, pageName: String?) {
        mTimer.onPageStart(pageId, pageName)
    }

    override fun onPageEnd(pageId: String?, pageName: String?) {
        mTimer.onPageEnd(pageId, pageName)
    }

    override fun getDuration(): Long {
        return mTimer.getDuration()
    }


}
