/*
 * Builds the discover endpoint URLs from the configured base address and sends each request
 * through the HttpRequester found in ServiceRegistry. Each request method fills one format
 * template and asks for a specific response class, passing the caller's callback straight through.
 * When no HttpRequester is registered, the ?. call skips the request and the callback is never
 * invoked.
 */
package app.proto

import android.text.TextUtils
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.ChannelContentListRequestData
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.ChannelRequestData
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.TopNavRequestData

@Suppress("UNCHECKED_CAST")
class ChannelUrls {
	companion object ChannelRequests {

		/**
		 * Read on every access, but the URL templates below read it once, when the companion
		 * object initializes, so a later config change does not alter them.
		 */
		private val baseUrl: String
			get() = AppConfig2.getInstance().getConfig("ct_web_url_v6")

		/**
		 * 发起请求
		 */
		fun requestTopNav(callback: DataCallback<in TopNavRequestData>) {
			val httpRequester = ServiceRegistry.instance.get(HttpRequester::class.java)
			// The cast narrows the contravariant callback to the exact type the requester takes,
			// which is why the class suppresses unchecked-cast warnings.
			httpRequester?.request(TOP_NAV_URL, true, TopNavRequestData::class.java, callback as DataCallback<TopNavRequestData>)
		}

		/**
		 * 请求频道首页卡片
		 */
		fun requestChannel(channelId: String?, floorId: String?, callback: DataCallback<in ChannelRequestData>) {
			val httpRequester = ServiceRegistry.instance.get(HttpRequester::class.java)
			httpRequester?.request(String.format(FLOOR_URL, channelId, floorId), true, ChannelRequestData::class.java, callback as DataCallback<ChannelRequestData>)
		}

		/**
		 * 请求频道列表卡片
		 */
		fun requestContentList(channelId: String?, timeline: String?, callback: DataCallback<in ChannelContentListRequestData>) {
			var finalTimeline: String? = timeline
			// A null or empty timeline becomes an empty query value, giving for example
			// timeline=&limit=10 in the URL.
			if (TextUtils.isEmpty(finalTimeline)) finalTimeline = ""
			val httpRequester = ServiceRegistry.instance.get(HttpRequester::class.java)
			httpRequester?.request(String.format(CONTENT_LIST_URL, channelId, finalTimeline), true, ChannelContentListRequestData::class.java, callback as DataCallback<ChannelContentListRequestData>)
		}

		/**
		 * 请求office_contentlist列表
		 * @param channelId 频道ID可为NULL
		 */
		fun requestOfficeContentList(channelId: String?, type: String?, location: String, pageNo: Int,
									 liveVersion: String?, callback: DataCallback<in ChannelContentListRequestData>) {
			val httpRequester = ServiceRegistry.instance.get(HttpRequester::class.java)
			// Format arguments fill positions 1 to 5 in this order: channelId, type, location,
			// pageNo, liveVersion.
			httpRequester?.request(String.format(OFFICE_CONTENT_LIST_URL, channelId, type, location, pageNo, liveVersion), true, ChannelContentListRequestData::class.java, callback as DataCallback<ChannelContentListRequestData>)
		}

		private val CONTENT_LIST_URL = baseUrl + "content/v1.1/discover/%1s/contentlist/?timeline=%2\$s&limit=10&scene=app"
		private val FLOOR_URL = baseUrl + "content/v1.1/discover/%1s/floor/?floorId=%2\$s&scene=app"
		private val OFFICE_CONTENT_LIST_URL = baseUrl + "content/v1.1/discover/%1\$s/office_contentlist/?type=%2\$s&location=%3\$s&pageNo=%4\$s&limit=10&liveVersion=%5\$s"
		private val TOP_NAV_URL = baseUrl + "content/v1.1/discover/channel_topnav?scene=app"
	}
}
