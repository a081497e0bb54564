/*
 * Relays top-nav results and errors, unchanged, to the wrapped callback by posting them through
 * ChannelGateway.runOnMainThread.
 */
package app.proto

import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.TopNavRequestData

class TopNavCallback internal constructor(private val callback: DataCallback<TopNavRequestData>) : ResponseHandler2<TopNavRequestData>() {
	override fun onSuccess(result: TopNavRequestData, fromCache: Boolean) {
		ChannelGateway.runOnMainThread({ callback.onSuccess(result, fromCache) })
	}

	override fun onError(httpCode: Int?, message: String?) {
		ChannelGateway.runOnMainThread({ callback.onError(httpCode, message) })
	}
}
