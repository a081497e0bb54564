/*
 * Turns a channel content-list response into a ChannelContentCardWrapper of JSON cards and hands
 * it to the wrapped callback on the main thread. With displayType 1 it builds banner top cards
 * plus one container-flow card whose items ChannelGateway.fillCardItems supplies. With any other
 * value each response item becomes its own card through ConvertHelper.toContentItem. Gson
 * serializes the card models and org.json re-parses them, so the wrapper holds plain JSON arrays.
 * Errors pass through unchanged, also on the main thread.
 */
package app.proto

import com.google.gson.Gson
import com.quavivik.ralnotor.discover.core.ancient.data.apimodel.ChannelContentCardWrapper
import com.quavivik.ralnotor.discover.core.ancient.data.convert.ConvertHelper
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.BaseCard
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.MockContentCard
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.MockContentItem
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.ChannelContentListRequestData
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.ContentListEntity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChannelCardsCallback internal constructor(private val displayType: Int, private val channelId: String?, private val callback: DataCallback<ChannelContentCardWrapper>) : DataCallback<ChannelContentListRequestData> {
	override fun onSuccess(result: ChannelContentListRequestData, fromCache: Boolean) {
		val wrapper = ChannelContentCardWrapper()
		var array = JSONArray()
		if (displayType == 1) {
			val topCards = JSONArray()
			// Each banner kind adds at most one top card; when neither list has entries, topCards
			// is an empty array.
			if (result.data.imgBannerList != null && result.data.imgBannerList.size > 0) {
				topCards.put(ConvertHelper.toBannerCardJson(channelId,
						result.data.imgBannerList))
			}
			if (result.data.iconBannerList != null && result.data.iconBannerList.size > 0) {
				// Falls back to 2 when channelBasicInfo or its iconShowType is null.
				val type =
						result.data.channelBasicInfo?.iconShowType ?: 2
				topCards.put(
						ConvertHelper.toIconBannerCardJson(channelId, type,
								result.data.iconBannerList)
				)
			}
			wrapper.topCards = topCards
			val typedCard : MockContentCard<MockContentItem<ContentListEntity>> = MockContentCard()
			typedCard.type = "container-flow"
			ChannelGateway.fillCardItems(channelId, result, typedCard)
			val style : BaseCard.StyleEntity = BaseCard.StyleEntity()
			style.bgColor = "#FFFFFF"
			typedCard.style = style
			try {
				// The container card is emitted only when fillCardItems produced items; otherwise
				// cards stays empty, and a JSONException also leaves it empty.
				if (typedCard.items != null && !typedCard.items.isEmpty()) {
					array.put(JSONObject(Gson().toJson(typedCard)))
				}
			} catch (e : JSONException) {
				e.printStackTrace()
			}
		} else {
			// 最终要下发的内容卡片的数组
			if (result.data.items != null && result.data.items.size > 0) {
				// 包含列表内容
				//每个内容单独生成一个卡片
				val contentCardsContainer = mutableListOf<MockContentItem<ContentListEntity>>()
				for (item in result.data.items) {
					val contentItem = ConvertHelper.toContentItem(channelId, item)
					// Items the converter returns as null are dropped, so the card count can be
					// lower than the response item count.
					contentItem?.let { contentCardsContainer.add(it) }
				}
				try {
					array = JSONArray(Gson().toJson(contentCardsContainer))
				} catch (e : JSONException) {
					e.printStackTrace()
				}
			}
		}

		// Paging fields are copied on both branches, while topCards is set only for displayType 1.
		wrapper.liveVersion = result.data.liveVersion
		wrapper.isMorePage = result.data.isMorePage
		wrapper.cards = array
		ChannelGateway.runOnMainThread({ callback.onSuccess(wrapper, fromCache) })
	}

	override fun onError(httpCode: Int?, message: String?) {
		ChannelGateway.runOnMainThread({ callback.onError(httpCode, message) })
	}
}
