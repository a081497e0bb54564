/*
 * Turns channel responses into card JSON held in ChannelCardsWrapper objects and delivers each
 * result to a DataCallback on the main thread. Each public function passes a request to
 * ChannelUrls along with a callback object. The channel and content-list callbacks convert the
 * response with ConvertHelper, then post the result through runOnMainThread. Paging state lives on
 * a wrapper the caller passes back in: the channel callback writes the next floor ids and the last
 * floor id, and the content-list callback writes the next timeline and whether more pages exist.
 */
package app.proto

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.quavivik.ralnotor.discover.core.ancient.data.apimodel.ChannelCardsWrapper
import com.quavivik.ralnotor.discover.core.ancient.data.apimodel.ChannelContentCardWrapper
import com.quavivik.ralnotor.discover.core.ancient.data.convert.ConvertHelper
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.BaseCard
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.MockContentCard
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.MockContentItem
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.ChannelContentListRequestData
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.ChannelRequestData
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.TopNavRequestData
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.ContentListEntity
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.FloorIndexListEntity
import com.quavivik.ralnotor.http.model.BaseResponseData
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ChannelGateway {
    companion object {

        /**
         * Created once with the companion and bound to the main looper, so anything posted here
         * runs on the UI thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Already on the main thread, function runs inline. From any other thread it is posted
         * wrapped in FunctionRunnable, so the call returns before function has run.
         */
        internal fun runOnMainThread(function: () -> Unit) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(FunctionRunnable(function))
            } else {
                function()
            }
        }

        /**
         * Conversion of the top navigation response is left to TopNavCallback; this only wraps the
         * caller's callback.
         */
        fun getTopNav(callback: DataCallback<TopNavRequestData>) {
            ChannelUrls.requestTopNav(TopNavCallback(callback))
        }


        // 查询频道信息，楼层等
        private class ChannelCallback(private val callback: DataCallback<ChannelCardsWrapper>, private val channelId: String?, private val timeline: String?, private val wrapper: ChannelCardsWrapper?, private val queryFloorIds: String?) : ResponseHandler2<BaseResponseData>() {
            /**
             * The cast expects the channel request's response type. Any other subtype throws here,
             * before the try in handleResult is reached.
             */
            override fun onSuccess(data: BaseResponseData, fromCache: Boolean) {
                handleResult(data as ChannelRequestData, fromCache)
            }

            /**
             * Cards are appended in a fixed order: the image banner card, then the icon banner
             * card, then one card per floor. The next batch of floor ids is worked out after that.
             * Any exception is printed and swallowed, so the callback then gets neither onSuccess
             * nor onError.
             */
            fun handleResult(result: ChannelRequestData, fromCache: Boolean) {
                Log.e("Gateway", "getChannel onSuccess $result")
                try {
                    val cardsWrapper = ChannelCardsWrapper()
                    // A response without data is still reported as success, with an empty wrapper.
                    if (result.data == null) {
                        runOnMainThread { callback.onSuccess(cardsWrapper, fromCache) }
                        return
                    }
                    cardsWrapper.setFloorIndexList(result.data.floorIndexList)
                    cardsWrapper.setLastFloorId(result.data.lastFloorId)
                    val jsonArray = JSONArray()
                    if (result.data.imgBannerList != null && result.data.imgBannerList.size > 0) {
                        jsonArray.put(ConvertHelper.toBannerCardJson(channelId, result.data.imgBannerList))
                    }
                    if (result.data.iconBannerList != null && result.data.iconBannerList.size > 0) {
                        // The icon show type falls back to 2 when the basic info or its
                        // iconShowType is missing.
                        jsonArray.put(ConvertHelper.toIconBannerCardJson(channelId, result.data.channelBasicInfo?.iconShowType ?: 2, result.data.iconBannerList))
                    }
                    if (result.data.floorList != null && result.data.floorList.size > 0) {
                        for (floor in result.data.floorList) {
                            jsonArray.put(ConvertHelper.toFloorCardJson(timeline, channelId, floor))
                        }
                    }
                    val nextQueryFloorIdStrList = ArrayList<Int>()
                    val floorIndexes: List<FloorIndexListEntity>?
                    var lastFloorId: Int
                    // On a follow-up load the caller passes the earlier wrapper and the ids it
                    // just queried. The floor index list then comes from that wrapper, and the
                    // last loaded floor is the final id in the pipe-separated string, e.g.
                    // "12|15|18" gives 18. On a first load the response's own index list and
                    // lastFloorId are used.
                    if (wrapper != null && queryFloorIds != null && !TextUtils.isEmpty(queryFloorIds)) {
                        floorIndexes = wrapper.getFloorIndexList()
                        val floorIdArray = queryFloorIds.split("\\|".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()
                        // A non-numeric final segment makes Integer.valueOf throw, which the outer
                        // catch swallows.
                        lastFloorId = Integer.valueOf(floorIdArray[floorIdArray.size - 1])!!
                    } else {
                        floorIndexes = result.data.floorIndexList
                        lastFloorId = result.data.lastFloorId
                    }
                    Log.e("Gateway", "getChannel lastFloorId: $lastFloorId")
                    // With a null or empty index list, no next ids are stored and no finish flag
                    // is set.
                    if (floorIndexes != null && !floorIndexes.isEmpty()) {
                        var startAdd = false
                        // collect up to 3 floor ids following the last loaded one
                        for (i in floorIndexes.indices) {
                            val index = floorIndexes[i]
                            if (index.id == lastFloorId) {
                                startAdd = true
                                continue
                            } else if (!startAdd) {
                                continue
                            } else if (nextQueryFloorIdStrList.size < 3) {
                                nextQueryFloorIdStrList.add(index.id)
                                continue
                            }
                            break
                        }
                        // If lastFloorId never appears in the list, or nothing follows it, the
                        // channel's floors count as fully loaded.
                        if (startAdd && nextQueryFloorIdStrList.size != 0) {
                            // On a follow-up load, progress goes on the caller's wrapper, whose
                            // last floor moves to the final collected id (20 in the example
                            // above). The new cardsWrapper gets next ids only on a first load.
                            if (wrapper != null) {
                                wrapper.setLastFloorId(nextQueryFloorIdStrList[nextQueryFloorIdStrList.size - 1])
                                wrapper.setNextFloorIds(TextUtils.join("|", nextQueryFloorIdStrList))
                            } else {
                                cardsWrapper.setNextFloorIds(TextUtils.join("|", nextQueryFloorIdStrList))
                            }
                            Log.e("Gateway", "getChannel setNextFloorIds: " + TextUtils.join("|", nextQueryFloorIdStrList))
                        } else {
                            // When floors run out, the caller's wrapper is set to start
                            // content-list paging from timeline "0". ContentListCallback treats
                            // that timeline as its first page.
                            if (wrapper != null) {
                                wrapper.setLoadFloorFinish(true)
                                wrapper.setLoadContentListFinish(false)
                                wrapper.setLoadContentListTimeline("0")
                            }
                            cardsWrapper.setLoadFloorFinish(true)
                        }
                    }
                    // Basic info is copied only when the response carries it.
                    if (result.data?.channelBasicInfo != null) {
                        cardsWrapper.setChannelBasicInfo(result.data?.channelBasicInfo)
                    }
                    cardsWrapper.setCards(jsonArray)
                    runOnMainThread { callback.onSuccess(cardsWrapper, fromCache) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onError(httpCode: Int?, message: String?) {
                // Errors are passed through unchanged, also on the main thread.
                runOnMainThread { callback.onError(httpCode, message) }
            }
        }

        /**
         * Pass a null queryFloorIds and wrapper for the first load. For later loads pass the
         * wrapper's next floor ids together with that same wrapper, so ChannelCallback can move
         * its paging state on.
         */
        fun getChannel(channelId: String?, timeline: String?, queryFloorIds: String?, data: ChannelCardsWrapper?, callback: DataCallback<ChannelCardsWrapper>) {
            Log.e("Gateway", "getChannel will query channelId: $channelId queryFloorIds:$queryFloorIds")
            ChannelUrls.requestChannel(channelId, queryFloorIds, ChannelCallback(callback, channelId, timeline, data, queryFloorIds))
        }

        /**
         * pageSize is handed to both the request and ChannelCardsCallback.
         */
        fun getContentCard(channelId: String?, ts: String?, pageLocation: String, pageSize: Int, queryBackendStr: String?, callback: DataCallback<ChannelContentCardWrapper>) {
            ChannelUrls.requestOfficeContentList(channelId, ts, pageLocation, pageSize, queryBackendStr, ChannelCardsCallback(pageSize, channelId, callback))
        }

        /**
         * Sends the same content-list request as getContentList but handles it with
         * ContentListCardsCallback.
         */
        fun getContentCards(channelId: String?, ts: String?, wrapper: ChannelCardsWrapper?,
                            callback: DataCallback<ChannelCardsWrapper>) {
            ChannelUrls.requestContentList(channelId, ts, ContentListCardsCallback(ts, channelId, wrapper, callback))
        }

        private class ContentListCallback(private val callback: DataCallback<ChannelCardsWrapper>,
                                          private val timeline: String?,
                                          private val channelId: String?,
                                          private val wrapper: ChannelCardsWrapper?) : ResponseHandler2<BaseResponseData>() {
            /**
             * The cast expects the content-list response type. Any other subtype throws here.
             */
            override fun onSuccess(data: BaseResponseData, fromCache: Boolean) {
                handleResult(data as ChannelContentListRequestData, fromCache)
            }

            /**
             * Timeline "0" marks the first page: all items are packed into one white
             * "container-flow" card. Any other timeline turns each convertible item into its own
             * top-level card. No try surrounds this method, so a failure outside the JSON
             * conversions reaches the caller of onSuccess.
             */
            fun handleResult(result: ChannelContentListRequestData, fromCache: Boolean) {
                val cardsWrapper = ChannelCardsWrapper()
                if (result.data == null) {
                    runOnMainThread { callback.onSuccess(cardsWrapper, fromCache) }
                    return
                }
                val jsonArray = JSONArray()
                if (TextUtils.equals("0", timeline)) {
                    // card flow 代替
                    val card = MockContentCard<MockContentItem<ContentListEntity>>()
                    card.type = "container-flow"
                    fillCardItems(channelId, result, card)
                    val style = BaseCard.StyleEntity()
                    style.bgColor = "#FFFFFF"
                    card.style = style
                    try {
                        // Gson serializes the card and the text is parsed back into a JSONObject
                        // so it can go into the JSONArray. A JSONException drops only this card.
                        jsonArray.put(JSONObject(Gson().toJson(card)))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    if (result.data?.items != null && result.data.items.size > 0) {
                        for (item in result.data.items) {
                            val mockItem = ConvertHelper.toContentItem(channelId, item)
                            // Items that ConvertHelper cannot convert come back null and are left
                            // out.
                            if (mockItem != null) {
                                try {
                                    jsonArray.put(JSONObject(Gson().toJson(mockItem)))
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    }
                }
                cardsWrapper.setCards(jsonArray)
                // The returned wrapper records the timeline that was requested. The caller's
                // wrapper instead gets the response's timeline, which is the cursor for the next
                // request.
                cardsWrapper.setLoadContentListTimeline(timeline)
                // Paging is finished once the response reports no more pages.
                cardsWrapper.setLoadContentListFinish(!result.data.isMorePage)

                if (wrapper != null) {
                    wrapper.setLoadContentListTimeline(result.data.timeline)
                }
                if (wrapper != null) {
                    wrapper.setLoadContentListFinish(!result.data.isMorePage)
                }

                runOnMainThread { callback.onSuccess(cardsWrapper, fromCache) }
            }

            override fun onError(httpCode: Int?, message: String?) {
                runOnMainThread { callback.onError(httpCode, message) }
            }
        }

        /**
         * ts is both the request cursor and the timeline that decides the layout. "0" yields a
         * single flow card.
         */
        fun getContentList(channelId: String?, ts: String?, wrapper: ChannelCardsWrapper?,
                           callback: DataCallback<ChannelCardsWrapper>) {
            ChannelUrls.requestContentList(channelId, ts, ContentListCallback(callback, ts, channelId, wrapper))
        }

        /**
         * Converts each item, tags it with channelId and sends one list-display tracking event per
         * item. When the item list is null or empty, card.items is left untouched. result.data
         * must be non-null here.
         */
        internal fun fillCardItems(channelId: String?, result: ChannelContentListRequestData, card: MockContentCard<MockContentItem<ContentListEntity>>) {
            if (result.data.items != null && result.data.items.size > 0) {
                val items = ArrayList<MockContentItem<ContentListEntity>>()
                for (item in result.data.items) {
                    val mockItem = ConvertHelper.toContentItem(channelId, item)
                    if (mockItem != null) {
                        mockItem.channelId = channelId
                        items.add(mockItem)

                        try {
                            val properties = HashMap<String, String>()
                            // Only 1031, 1041, 1051 and 1011–1013 map to a tracking type. Any
                            // other code sends an empty string.
                            properties["type"] = when (mockItem.type) {
                                1031 -> "user"
                                1041 -> "group"
                                1051 -> "subject"
                                1011, 1012, 1013 -> "video"
                                else -> ""
                            }
                            // The "contentid" property carries the channel id, or an empty string
                            // when there is none.
                            properties["contentid"] = channelId ?: ""
                            EventTracker.trackCountListDisplay(AppConfig5.instance().getContext(), properties)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                card.items = items

            }
        }
    }

}
