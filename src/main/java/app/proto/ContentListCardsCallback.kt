/*
 * Converts a content-list page into a ChannelCardsWrapper of JSON cards and posts it to the
 * wrapped callback on the main thread, also updating paging state on an optional existing wrapper.
 * A timeline that is null, empty or "0" marks the first page, which becomes one container-flow
 * card with a header. Later pages yield one card per converted item. Errors are forwarded
 * unchanged on the main thread.
 */
package app.proto

import android.text.TextUtils
import com.google.gson.Gson
import com.quavivik.ralnotor.discover.core.ancient.data.apimodel.ChannelCardsWrapper
import com.quavivik.ralnotor.discover.core.ancient.data.convert.ConvertHelper
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.BaseCard
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.MockContentCard
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.MockContentItem
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.ContentListEntity
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.ChannelContentListRequestData
import com.quavivik.ralnotor.http.model.BaseResponseData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 根据频道卡片数据转换为通用动态卡片数据
 */
class ContentListCardsCallback internal constructor(private val timeline: String?,
										private val channelId: String?, private val existingWrapper: ChannelCardsWrapper?,
										private val callback: DataCallback<ChannelCardsWrapper>) : ResponseHandler2<BaseResponseData>() {
	override fun onSuccess(data: BaseResponseData, fromCache: Boolean) {
		// Expects the response to be a ChannelContentListRequestData; any other subtype throws
		// ClassCastException here and no callback runs.
		buildCards(data as ChannelContentListRequestData, fromCache)
	}

	fun buildCards(result: ChannelContentListRequestData, fromCache: Boolean) {
		val wrapper = ChannelCardsWrapper()
		var array = JSONArray()
		if (TextUtils.equals("0", timeline) || TextUtils.isEmpty(timeline)) {
			// 第一页
			if (result.data.items != null && result.data.items.size > 0) {
				// 包含列表内容，外加一个头部卡片
				val contentCard : MockContentCard<MockContentItem<ContentListEntity>> = MockContentCard()
				// Reached only when the first page has at least one item; an empty first page
				// leaves cards as an empty array.
				contentCard.type = "container-flow"
				ChannelGateway.fillCardItems(channelId, result, contentCard)
				val header = BaseCard.HeaderEntity()
				header.title = "推荐内容"
				header.type = 1061
				contentCard.header = header
				val style : BaseCard.StyleEntity = BaseCard.StyleEntity()
				style.bgColor = "#FFFFFF"
				contentCard.style = style
				try {
					array.put(JSONObject(Gson().toJson(contentCard)))
				} catch (e: JSONException) {
					e.printStackTrace()
				}
			}
		} else {
			// Each item is serialized in its own try, so one JSONException drops only that item
			// and the rest are kept.
			if (result.data.items != null && result.data.items.size > 0) {
				for (item in result.data.items) {
					val contentItem = ConvertHelper.toContentItem(channelId, item)
					if (contentItem != null) {
						try {
							array.put(JSONObject(Gson().toJson(contentItem)))
						} catch (e: JSONException) {
							e.printStackTrace()
						}
					}
				}
			}
		}
		wrapper.cards = array
		// The new wrapper records the timeline this page was requested with, while existingWrapper
		// receives the response's timeline for the next request; both mark loading finished when
		// isMorePage is false.
		wrapper.loadContentListTimeline = timeline
		wrapper.isLoadContentListFinish = !result.data.isMorePage
		existingWrapper?.loadContentListTimeline = result.data.timeline
		existingWrapper?.isLoadContentListFinish = !result.data.isMorePage

		ChannelGateway.runOnMainThread({ callback.onSuccess(wrapper, fromCache) })
	}

	override fun onError(httpCode: Int?, message: String?) {
		ChannelGateway.runOnMainThread({ callback.onError(httpCode, message) })
	}
}
