package app.proto

import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.CategoryRequestData
import com.quavivik.ralnotor.discover.core.common.service.CachePolicy
import com.quavivik.ralnotor.discover.core.trend.data.apimodel.TopNavListResult
import com.quavivik.ralnotor.discover.core.trend.data.apimodel.model.RankListResult
import org.json.JSONObject

/**
 * The discover part's server lists: the rank lists, on the environment's content host.
 */
object NavRepository {

    /** The repository itself, for callers that reach it as NavRepository.instance. */
    @JvmField
    val instance: NavRepository = this

    /** Page size of the rank lists. */
    private const val pageSize = 20

    private const val rankListPath = "content/v1.1/discover/ranklist?rankType=%1\$s&page=%2\$d&limit=%3\$d"

    private const val categoriesPath = "content/v1.1/discover/category_list"

    private const val floorContentListPath = "content/v1.1/discover/floor_contentlist?floorId=%1\$s&offset=%2\$d&rankType=%3\$s&limit=%4\$d"

    /** The discover tab's top channel tabs, the path ChannelUrls asks for them. */
    private const val topNavPath = "content/v1.1/discover/channel_topnav?scene=app"

    /**
     * The content host of the current environment, read on each call.
     */
    @JvmStatic
    fun getApiUrl(): String = AppConfig2.getInstance().getConfig("ct_web_url_v6")

    /**
     * One page (from 1) of the free ("0") or purchase ("1") rank list. With no HttpRequester
     * registered nothing is asked and the callback is never called.
     */
    fun getRankList(rankType: String, page: Int, callback: DataCallback<Any?>) {
        @Suppress("UNCHECKED_CAST")
        ServiceRegistry.instance.get(HttpRequester::class.java)?.request(
            getApiUrl() + String.format(rankListPath, rankType, page, pageSize),
            true,
            RankListResult::class.java as Class<Any?>,
            callback
        )
    }

    /**
     * The all-categories page's groups of tags. With no HttpRequester registered nothing is asked.
     */
    fun fetchCategories(callback: DataCallback<Any?>) {
        @Suppress("UNCHECKED_CAST")
        ServiceRegistry.instance.get(HttpRequester::class.java)?.request(
            getApiUrl() + categoriesPath,
            true,
            CategoryRequestData::class.java as Class<Any?>,
            callback
        )
    }

    /**
     * The discover tab's top nav tabs, by the given cache policy. With no HttpRequester registered
     * nothing is asked.
     */
    fun loadTopNavList(cachePolicy: CachePolicy, callback: DataCallback<Any?>) {
        @Suppress("UNCHECKED_CAST")
        ServiceRegistry.instance.get(HttpRequester::class.java)?.loadWithPolicy(
            getApiUrl() + topNavPath,
            true,
            cachePolicy,
            TopNavListResult::class.java as Class<Any?>,
            callback
        )
    }

    /**
     * A floor's content list (the latest live or reserve lists), 20 from the offset, for the tab's
     * rankType; the callback gets the whole answer ({data: {items, nextPage, listLinkImg...}}).
     */
    fun getNavListContent(floorId: String, offset: Int, rankType: String, callback: DataCallback<JSONObject>) {
        ServiceRegistry.instance.get(HttpRequester::class.java)?.request(
            getApiUrl() + String.format(floorContentListPath, floorId, offset, rankType, pageSize),
            true,
            JSONObject::class.java,
            callback
        )
    }
}
