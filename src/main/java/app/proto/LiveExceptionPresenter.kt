/*
 * Turns engine events into view updates and tracks the latest connection status. An anonymous
 * listener is added to and removed from a shared manager through register and unregister. Its
 * callbacks read the current engineType when they fire, so setEngineType affects every later
 * event. Only audience engine types drive the view, while connectStatus is updated for any type.
 * The constructor immediately hands itself to the view.
 */
package app.proto

import com.quavivik.ralnotor.module.tgroup.live.exception.EngineConnectStatus

class LiveExceptionPresenter(var view: LiveExceptionContract.View2) : LiveExceptionContract.Presenter {
    /**
     * Starts as 1, an audience type, until setEngineType changes it.
     */
    private var engineType = 1
    private val logTag = "Live_Exception"
    /**
     * Stays NONE until the first join, recovery or connection loss; getConnectStatus returns it as
     * is.
     */
    private var connectStatus = EngineConnectStatus.NONE
    /**
     * The overrides that only call super add nothing beyond the base listener's behavior.
     */
    private val engineListener = object : EmptyMediaListener() {
        override fun onWarning(statusCode: Int) {
            super.onWarning(statusCode)
        }

        override fun onError(errorCode: Int) {
            super.onError(errorCode)
        }

        override fun onJoinChannel(channel: String?, userId: Int, elapsed: Int) {
            super.onJoinChannel(channel, userId, elapsed)
            Logger4.d(logTag, String.format("onEnterChannel: engineType:%d, channel:%s, userId:%s, elapse:%d", engineType, channel, userId.toString(), elapsed))
            if (isAudienceEngineType(engineType)) {
                view.setConnectionSuccess()
            }
            // Set outside the audience check, so engine type 2, for example, records success
            // without touching the view.
            connectStatus = EngineConnectStatus.CONNECT_SUCCESS
        }

        override fun onRecovered(channel: String?, userId: Int, elapsed: Int) {
            super.onRecovered(channel, userId, elapsed)
            Logger4.d(logTag, String.format("onRejoinChannelSuccess: engineType:%d, channel:%s, userId:%s, elapse:%d", engineType, channel, userId.toString(), elapsed))
            if (isAudienceEngineType(engineType)) {
                view.setConnectionSuccess()
            }
            connectStatus = EngineConnectStatus.CONNECT_SUCCESS
        }

        override fun onNetworkQuality(userId: Int, rxQuality: Int) {
            super.onNetworkQuality(userId, rxQuality)
        }

        override fun onStreamChanged(status: Int, userId: Int) {
            super.onStreamChanged(status, userId)
        }

        // Reconnecting updates the view only and leaves connectStatus at its previous value.
        override fun onReconnecting() {
            super.onReconnecting()
            Logger4.d(logTag, String.format("onConnectionInterrupted: engineType:%d", engineType))
            if (isAudienceEngineType(engineType)) {
                view.setAudienceNetworkConnecting()
            }
        }

        override fun onConnectionLost() {
            super.onConnectionLost()
            Logger4.d(logTag, String.format("onConnectionLost: engineType:%d", engineType))
            if (isAudienceEngineType(engineType)) {
                view.setAudienceNetworkUnavailable()
            }
            connectStatus = EngineConnectStatus.CONNECT_FAIL
        }

        override fun onVideoSizeChanged(status: Int, userId: Int, ratio: Int) {
            super.onVideoSizeChanged(status, userId, ratio)
        }
    }

    init {
        // Runs during construction, so the view gets a presenter before any caller can register
        // it.
        view.setPresenter(this)
    }

    private val userId = UserManager.getInstance().getCurrentUid()

    override fun register() {
        // The listener keeps this presenter referenced from the shared manager until unregister
        // removes it.
        ProxyFactory.getInstance().getBatchDownloadManager().addListener(engineListener)
    }

    override fun unregister() {
        ProxyFactory.getInstance().getBatchDownloadManager().removeListener(engineListener)
    }

    override fun setEngineType(engineType: Int) {
        this.engineType = engineType
    }

    override fun getConnectStatus(): EngineConnectStatus {
        return connectStatus
    }

    private fun isLiveEngineType(engineType: Int): Boolean {
        return engineType == 1
    }

    /**
     * Types 1 and 3 update the view; any other value, such as 2, is ignored by every view call in
     * the listener.
     */
    private fun isAudienceEngineType(engineType: Int): Boolean {
        return engineType == 1 || engineType == 3
    }

}
