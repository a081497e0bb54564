/*
 * Pairs a presenter, which registers for engine events and reports the last connection status,
 * with a view that shows audience and broadcaster network states. The view receives its presenter
 * through setPresenter.
 */
package app.proto

import com.quavivik.ralnotor.module.tgroup.live.exception.EngineConnectStatus

interface LiveExceptionContract {
    interface Presenter {
        /**
         * register and unregister are meant to be called in pairs around the period when engine
         * events should reach the view.
         */
        fun register()
        fun unregister()
        fun setEngineType(engineType: Int)
        fun getConnectStatus(): EngineConnectStatus
    }

    interface View2 {
        fun setPresenter(presenter: LiveExceptionContract.Presenter)
        fun setAudienceNetworkUnstable()
        fun setAudienceNetworkConnecting()
        fun setAudienceNetworkUnavailable()
        fun setBroadcasterJoin()
        fun setBroadcasterNetworkUnstable()
        fun setBroadcasterOffline()
        fun setNetworkQualityGood()
        fun setMediaError()
        fun setConnectionSuccess()
    }
}
