package app.proto

import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.discover.core.common.service.CachePolicy
import org.json.JSONException
import org.json.JSONObject

/**
 * Loads the recommend feed through the registered [HttpRequester]: a first load (or a pull) asks
 * the banners and then the first page of floors; each load-more asks the next page of floors
 * while the server says there are more, then pages of the content list. Answers go to the
 * [Callback] as JSON. Guessed paths (no source names them), under content/v1.1/discover/:
 * recommend_banner, recommend_floor?page= and recommend_contentlist?page=.
 */
class FeedDataLoader {

    interface Callback {
        fun onBannerLoaded(bannerModle: JSONObject)

        @Throws(JSONException::class)
        fun onFloorLoaded(floorModel: JSONObject)

        @Throws(JSONException::class)
        fun onFloorDataLoaded(floorData: JSONObject)

        fun onContentLoaded(floorData: JSONObject, hasMore: Boolean)

        @Throws(JSONException::class)
        fun onBannerFailed(errorDescModel: JSONObject)

        fun onFailed(errorDescJSONObject: JSONObject)
    }

    private var callback: Callback? = null
    private var biUserTag = ""
    private var page = 1
    private var floorsHaveMore = true
    private var contentPage = 0
    private var loadingMore = false

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** The user's interest tag ids ("3,7"), sent with each request. */
    fun setBiUserTag(tags: String) {
        biUserTag = tags
    }

    fun setLoadingMore(loading: Boolean) {
        loadingMore = loading
    }

    /** The floor page last loaded (from 1). */
    fun getPage(): Int = page

    fun fetchData(refreshStatus: RefreshStatus) {
        if (refreshStatus == RefreshStatus.LOAD_MORE) loadMore() else loadFirst()
    }

    private fun loadFirst() {
        page = 1
        contentPage = 0
        floorsHaveMore = true
        request(String.format(BANNER_PATH, biUserTag), object : DataCallback<JSONObject> {
            override fun onSuccess(item: JSONObject, mock: Boolean) {
                callback?.onBannerLoaded(item)
                loadFloors(true)
            }

            override fun onError(code: Int?, str: String?) {
                callback?.onBannerFailed(errorDesc(code, str))
            }
        })
    }

    private fun loadMore() {
        // One load-more at a time; the fragment clears the flag when the page is shown.
        if (loadingMore) return
        loadingMore = true
        if (floorsHaveMore) {
            page++
            loadFloors(false)
            return
        }
        contentPage++
        request(String.format(CONTENT_PATH, contentPage, biUserTag), object : DataCallback<JSONObject> {
            override fun onSuccess(item: JSONObject, mock: Boolean) {
                val data = item.optJSONObject("data") ?: JSONObject()
                callback?.onContentLoaded(data, data.optBoolean("hasMore"))
            }

            override fun onError(code: Int?, str: String?) {
                contentPage--
                callback?.onFailed(errorDesc(code, str))
            }
        })
    }

    private fun loadFloors(first: Boolean) {
        request(String.format(FLOOR_PATH, page, biUserTag), object : DataCallback<JSONObject> {
            override fun onSuccess(item: JSONObject, mock: Boolean) {
                floorsHaveMore = item.optJSONObject("data")?.optBoolean("hasMore") ?: false
                try {
                    if (first) callback?.onFloorLoaded(item) else callback?.onFloorDataLoaded(item)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError(code: Int?, str: String?) {
                if (!first) page--
                callback?.onFailed(errorDesc(code, str))
            }
        })
    }

    private fun request(path: String, callback: DataCallback<JSONObject>) {
        ServiceRegistry.instance.get(HttpRequester::class.java)
            ?.loadWithPolicy(NavRepository.getApiUrl() + path, true, CachePolicy.NET_ONLY, JSONObject::class.java, callback)
    }

    private fun errorDesc(code: Int?, message: String?): JSONObject {
        val desc = JSONObject()
        desc.put("cachePolicy", CachePolicy.NET_ONLY.ordinal)
        desc.put("code", code ?: -1)
        desc.put("message", message ?: "")
        return desc
    }

    companion object {
        private const val BANNER_PATH = "content/v1.1/discover/recommend_banner?bi_usertag=%1\$s"
        private const val FLOOR_PATH = "content/v1.1/discover/recommend_floor?page=%1\$d&bi_usertag=%2\$s"
        private const val CONTENT_PATH = "content/v1.1/discover/recommend_contentlist?page=%1\$d&limit=10&bi_usertag=%2\$s"
    }
}
