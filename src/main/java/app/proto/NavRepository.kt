package app.proto

import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.CategoryRequestData
import com.quavivik.ralnotor.discover.core.trend.data.apimodel.model.RankListResult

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
}
