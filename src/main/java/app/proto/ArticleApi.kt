/*
 * Builds and sends the HTTP requests for creating, editing, listing, counting, pinning, deleting,
 * sharing and reading articles, and for recording views. Each ArticleRemote method joins
 * ApiConfig's base URL to one of the path templates below, putting an id into the %s slot where
 * there is one. It then fills a header map with access_token and businessType and a parameter map,
 * and passes both to HttpApi.sendRequest with the expected result class. Every method returns
 * nothing, and the outcome reaches the caller only through the ResultCallback. The @JvmStatic
 * functions on the object forward unchanged to the single instance, so Java code can call
 * ArticleApi.addArticle(...) directly. The short add and edit forms fill default values and
 * delegate to their WithExtras forms, which are the only ones that build those requests.
 */
package app.proto

import com.quavivik.ralnotor.comment.remote.model.ArticleShareResult
import com.quavivik.ralnotor.comment.remote.model.BooleanResult
import com.quavivik.ralnotor.comment.remote.model.LongResult
import com.quavivik.ralnotor.group.space.remote.model.ArticleBaseResult
import com.quavivik.ralnotor.group.space.remote.model.ArticleEditResult
import com.quavivik.ralnotor.group.space.remote.model.ArticleGroupResult
import com.quavivik.ralnotor.group.space.remote.model.TopicCountResult
import com.quavivik.ralnotor.group.space.remote.model.ZoneTopicResult
import com.quavivik.ralnotor.remote.http.HttpRequestType
import kotlin.jvm.JvmStatic

/**
 * Kotlin singleton that holds the endpoint paths and the shared ArticleRemote used by every static
 * wrapper.
 */
object ArticleApi {
    /**
     * Created once, when the object is first initialised; every wrapper below goes through this
     * instance.
     */
    val instance = ArticleRemote()

    // 帖子接口
    private val urlAdd = "/zone/v1/thread/article/add"
    private val urlCount = "/zone/v1/thread/article/count"
    /**
     * String.format puts the id in place of %s through toString, so articleId 42 gives
     * "/zone/v1/thread/article/42/delete".
     */
    private val urlDelete = "/zone/v1/thread/article/%s/delete"
    private val urlAddTop = "/zone/v1/thread/article/%s/add-top"
    private val urlRemoveTop = "/zone/v1/thread/article/%s/remove-top"
    private val urlEdit = "/zone/v1.1/thread/article/%s/edit"
    /**
     * addViewCount formats this path with its businessId parameter, not with a parameter named
     * articleId.
     */
    private val urlAddViewCount = "/zone/v1/thread/article/%s/add-view-count"
    private val urlList = "/zone/v1/thread/article/list"
    /**
     * Used by getTaskList, and also by getThreadList when its type is 2.
     */
    private val urlTaskList = "/zone/v1/thread/task/list"
    private val urlBaseInfo = "/zone/v1.2/thread/article/%s/base-info"
    /**
     * getBusinessList formats this path with its businessId parameter.
     */
    private val urlBusinessList = "/zone/v1/thread/article/%s/business-list"
    private val urlInfo = "/zone/v1.2/thread/article/%s/info"
    private val urlRemoveFromBusiness = "/zone/v1/thread/article/%s/remove-from-business"
    private val urlShare = "/zone/v1.1/thread/article/%s/share"

    /**
     * Holds no fields, so calls do not share state; each request reads the access token again when
     * it is built.
     */
    class ArticleRemote {

        /**
         * 发布话题
         */
        fun addArticle(
                businessId: Long,
                businessType: String,
                title: String,
                content: String,
                partContent: String?,
                replyStatus: Int,
                simpleContent: String,
                type: Int,
                viewNeedReply: String,
                viewStatus: Int,
                needPush: Boolean,
                callback: ResultCallback<LongResult>
        ) {
            // Fills the extra fields with fixed values: publishStatus 1, sourceId set to the same
            // businessId, and sourceType 1. For example, businessId 7 sends businessId 7, sourceId
            // 7 and sourceType 1.
            addArticleWithExtras(businessId, businessType, title, content, partContent, 1, replyStatus, simpleContent, businessId, 1,
                    type, viewNeedReply, viewStatus, needPush, callback)
        }

        /**
         * 发布话题
         */
        fun addArticleWithExtras(
                businessId: Long,
                businessType: String,
                title: String,
                content: String,
                partContent: String?,
                publishStatus: Int,
                replyStatus: Int,
                simpleContent: String,
                sourceId: Long,
                sourceType: Int,
                type: Int,
                viewNeedReply: String,
                viewStatus: Int,
                needPush: Boolean,
                callback: ResultCallback<LongResult>
        ) {
            // The add path has no %s slot, because the target business goes in the body as
            // businessId rather than in the URL.
            val url = ApiConfig.instance.getBaseUrl() + urlAdd

            val headers = HashMap<String, String>()
            // The token is read when the request is built, so a token replaced before this call is
            // the one sent.
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            // A non-null map, so every field below is always sent on create, unlike the filtered
            // map in editArticleWithExtras.
            val params = HashMap<String, Any>()
            params.put("businessId", businessId)
            params.put("title", title)
            params.put("content", content)
            // A HashMap<String, Any> cannot hold null, so a missing partContent is sent as an
            // empty string instead of being left out.
            params.put("partContent", partContent ?: "")
            params.put("replyStatus", replyStatus)
            params.put("simpleContent", simpleContent)
            params.put("type", type)
            params.put("viewNeedReply", viewNeedReply)
            params.put("viewStatus", viewStatus)
            // The Boolean is sent as the number 1 or 0, while getThreadList sends desc as a raw
            // Boolean; keep each encoding as it is when adding fields.
            params.put("needPush", if (needPush) 1 else 0)
            params.put("publishStatus", publishStatus)
            params.put("sourceId", sourceId)
            params.put("sourceType", sourceType)

            HttpApi.sendRequest(HttpRequestType.Post, url, "",
                    headers, params, LongResult::class.java, callback)
        }

        /**
         * 编辑话题接口
         */
        fun editArticle(
                articleId: Long,
                businessType: String,
                title: String?,
                content: String?,
                partContent: String?,
                replyStatus: Int,
                viewStatus: Int,
                simpleContent: String?,
                type: Int,
                viewNeedReply: String?,
                callback: ResultCallback<ArticleEditResult>
        ) {
            // Passes null for publishStatus, sourceId and sourceType, so the filter in
            // editArticleWithExtras drops them and the edit leaves out those three fields.
            editArticleWithExtras(articleId, businessType, title, content, partContent, replyStatus, viewStatus, simpleContent,
                    type, viewNeedReply, null, null, null, callback)
        }

        /**
         * 编辑话题接口
         */
        fun editArticleWithExtras(
                articleId: Long,
                businessType: String,
                title: String?,
                content: String?,
                partContent: String?,
                replyStatus: Int,
                viewStatus: Int,
                simpleContent: String?,
                type: Int,
                viewNeedReply: String?,
                publishStatus: Int?,
                sourceId: Long?,
                sourceType: Int?,
                callback: ResultCallback<ArticleEditResult>
        ) {
            // The article id goes only in the path and is not repeated in the body.
            val url = ApiConfig.instance.getBaseUrl() + String.format(urlEdit, articleId)

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            // A nullable map, so optional fields can be collected here and removed before sending.
            val params = HashMap<String, Any?>()
            params.put("title", title)
            params.put("content", content)
            params.put("partContent", partContent)
            params.put("replyStatus", replyStatus)
            params.put("viewStatus", viewStatus)
            params.put("simpleContent", simpleContent)
            params.put("type", type)
            params.put("publishStatus", publishStatus)
            params.put("sourceId", sourceId)
            params.put("sourceType", sourceType)
            // Only null entries are dropped before the request. replyStatus, viewStatus and type
            // are non-null Ints and are always sent, so an edit with title null and content "x"
            // sends content, replyStatus, viewStatus and type but no title. The filtered copy is
            // cast back to HashMap to match sendRequest's parameter type.
            params.put("viewNeedReply", viewNeedReply)

            // 只提交非空字段
            HttpApi.sendRequest(HttpRequestType.Post, url, "",
                    headers, params.filter { it.value != null }.toMutableMap() as HashMap<String, Any>,
                    ArticleEditResult::class.java, callback)
        }

        /**
         * 获取话题列表
         */
        fun getThreadList(
                businessType: String,
                businessId: Long,
                desc: Boolean,
                limit: Int,
                orderBy: Int,
                type: Int,
                timeline: Long,
                callback: ResultCallback<ZoneTopicResult>
        ) {
            // Chooses the endpoint by type: type 2 goes to /zone/v1/thread/task/list, and any
            // other value goes to /zone/v1/thread/article/list. type is also sent as a parameter
            // in both cases.
            val url = ApiConfig.instance.getBaseUrl() + (if(type == 2) urlTaskList else urlList)

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            val params = HashMap<String, Any>()
            params.put("businessId", businessId)
            // Sent as a Boolean value, not turned into 1 or 0 as needPush is.
            params.put("desc", desc)
            params.put("limit", limit)
            params.put("orderBy", orderBy)
            params.put("timeline", timeline)
            params.put("type", type)
            // Fixed at 0 for every thread-list request; callers cannot change it.
            params.put("topThreadSet", 0)

            HttpApi.sendRequest(HttpRequestType.Get, url, "",
                    headers, params,  ZoneTopicResult::class.java, callback)
        }

        /**
         * 获取任务列表
         */
        fun getTaskList(
                businessType: String,
                businessId: Long,
                desc: Boolean,
                limit: Int,
                orderBy: Int,
                timeline: Long,
                callback: ResultCallback<ZoneTopicResult>
        ) {
            // Always calls the task path, whatever the caller wants. Unlike getThreadList with
            // type 2, it sends no type and no topThreadSet.
            val url = ApiConfig.instance.getBaseUrl() + urlTaskList

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            val params = HashMap<String, Any>()
            params.put("businessId", businessId)
            params.put("desc", desc)
            params.put("limit", limit)
            params.put("orderBy", orderBy)
            params.put("timeline", timeline)

            HttpApi.sendRequest(HttpRequestType.Get, url, "",
                    headers, params,  ZoneTopicResult::class.java, callback)
        }

        /** 获取主题帖/查看待完成星球任务数量 */
        fun getTopicCount(businessType: String, businessId: Long, type: Int, callback: ResultCallback<TopicCountResult>) {
            // GET request with businessId and type as parameters; the type value decides what the
            // server counts, as the doc comment above describes.
            val url = ApiConfig.instance.getBaseUrl() + urlCount

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            val params = HashMap<String, Any>()
            params.put("businessId", businessId)
            params.put("type", type)

            HttpApi.sendRequest(HttpRequestType.Get, url, "",
                    headers, params,  TopicCountResult::class.java, callback)
        }

        /** 删除 */
        fun deleteArticle(businessType: String, articleId: Long, callback: ResultCallback<BooleanResult>) {
            // The article is named only by the id in the path.
            val url = ApiConfig.instance.getBaseUrl() + String.format(urlDelete, articleId)

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            val params = HashMap<String, Any>()
            params.put("", "")

            HttpApi.sendRequest(HttpRequestType.Post, url, "",
                    headers, params,  BooleanResult::class.java, callback)
        }

        /** 置顶 */
        fun addTopArticle(businessType: String, businessId: Long, articleId: Long, callback: ResultCallback<BooleanResult>) {
            // Names the article in the path and the business in the body as businessId.
            val url = ApiConfig.instance.getBaseUrl() + String.format(urlAddTop, articleId)

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            val params = HashMap<String, Any>()
            params.put("businessId", businessId)

            HttpApi.sendRequest(HttpRequestType.Post, url, "",
                    headers, params,  BooleanResult::class.java, callback)
        }

        /** 取消置顶 */
        fun removeTopArticle(businessType: String, businessId: Long, articleId: Long, callback: ResultCallback<BooleanResult>) {
            // Built the same way as addTopArticle; only the path template differs.
            val url = ApiConfig.instance.getBaseUrl() + String.format(urlRemoveTop, articleId)

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            val params = HashMap<String, Any>()
            params.put("businessId", businessId)

            HttpApi.sendRequest(HttpRequestType.Post, url, "",
                    headers, params,  BooleanResult::class.java, callback)
        }

        /** 从业务类型中删除 */
        fun removeFromBusiness(businessType: String, businessId: Long, articleId: Long, callback: ResultCallback<BooleanResult>) {
            // Built the same way as addTopArticle: articleId goes in the path and businessId in
            // the body.
            val url = ApiConfig.instance.getBaseUrl() + String.format(urlRemoveFromBusiness, articleId)

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            val params = HashMap<String, Any>()
            params.put("businessId", businessId)

            HttpApi.sendRequest(HttpRequestType.Post, url, "",
                    headers, params,  BooleanResult::class.java, callback)
        }

        /** 分享 */
        fun shareArticle(businessType: String, articleId: Long, callback: ResultCallback<ArticleShareResult>) {
            // GET with null parameters, so the request carries only the path id and the two
            // headers.
            val url = ApiConfig.instance.getBaseUrl() + String.format(urlShare, articleId)

            val headers = HashMap<String, String>()
            // The headers go into a HashMap, so putting businessType before access_token here
            // changes nothing about the request.
            headers.put("businessType", businessType)
            headers.put("access_token", AccessTokenProvider.accessToken)

            HttpApi.sendRequest(HttpRequestType.Get, url, "",
                    headers, null,  ArticleShareResult::class.java, callback)
        }

        /** 获取基本信息 */
        fun getBaseInfo(businessType: String, articleId: Long, callback: ResultCallback<ArticleBaseResult>) {
            // GET with no parameters; the article is named only by the id in the path.
            val url = ApiConfig.instance.getBaseUrl() + String.format(urlBaseInfo, articleId)

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            HttpApi.sendRequest(HttpRequestType.Get, url, "",
                    headers, null,  ArticleBaseResult::class.java, callback)
        }

        /** 获取信息 */
        fun getArticleInfo(businessType: String, articleId: Long, callback: ResultCallback<ArticleEditResult>) {
            // The reply is parsed into ArticleEditResult, the same type that editArticle returns,
            // so both can fill the same model.
            val url = ApiConfig.instance.getBaseUrl() + String.format(urlInfo, articleId)

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            HttpApi.sendRequest(HttpRequestType.Get, url, "",
                    headers, null,  ArticleEditResult::class.java, callback)
        }

        /** 获取所属业务列表 */
        fun getBusinessList(businessType: String, businessId: Long, callback: ResultCallback<ArticleGroupResult>) {
            // The businessId argument goes into the path's %s slot, and no body parameters are
            // sent.
            val url = ApiConfig.instance.getBaseUrl() + String.format(urlBusinessList, businessId)

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            HttpApi.sendRequest(HttpRequestType.Get, url, "",
                    headers, null,  ArticleGroupResult::class.java, callback)
        }

        /** 添加帖子阅读数量 */
        fun addViewCount(businessType: String, businessId: Long, callback: ResultCallback<BooleanResult>) {
            // Formats the view-count path with businessId.
            val url = ApiConfig.instance.getBaseUrl() + String.format(urlAddViewCount, businessId)

            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokenProvider.accessToken)
            headers.put("businessType", businessType)

            val params = HashMap<String, Any>()
            // Always 1, so each call asks the server to add one view; to count several views, call
            // it that many times.
            params.put("viewCount", 1)

            HttpApi.sendRequest(HttpRequestType.Post, url, "",
                    headers, params,  BooleanResult::class.java, callback)
        }
    }


    /**
     * 编辑话题接口
     */
    @JvmStatic
    fun editArticle(
            articleId: Long,
            businessType: String,
            title: String?,
            content: String?,
            partContent: String?,
            replyStatus: Int,
            viewStatus: Int,
            simpleContent: String?,
            type: Int,
            viewNeedReply: String?,
            callback: ResultCallback<ArticleEditResult>
    ) {
        // Forwards unchanged, so the null extras are filled in and filtered by the instance
        // method, not here.
        instance.editArticle(articleId, businessType, title, content, partContent, replyStatus, viewStatus, simpleContent,
                type, viewNeedReply, callback)
    }

    /**
     * 编辑话题接口
     */
    @JvmStatic
    fun editArticleWithExtras(
            articleId: Long,
            businessType: String,
            title: String?,
            content: String?,
            partContent: String?,
            replyStatus: Int,
            viewStatus: Int,
            simpleContent: String?,
            type: Int,
            viewNeedReply: String?,
            publishStatus: Int?,
            sourceId: Long?,
            sourceType: Int?,
            callback: ResultCallback<ArticleEditResult>
    ) {
        // Forwards all thirteen values in order; the null filtering happens in the instance
        // method.
        instance.editArticleWithExtras(articleId, businessType, title, content, partContent, replyStatus, viewStatus, simpleContent,
                type, viewNeedReply, publishStatus, sourceId, sourceType, callback)
    }


    /**
     * 发布话题
     */
    @JvmStatic
    fun addArticle(
            businessId: Long,
            businessType: String,
            title: String,
            content: String,
            partContent: String?,
            replyStatus: Int,
            simpleContent: String,
            type: Int,
            viewNeedReply: String,
            viewStatus: Int,
            needPush: Boolean,
            callback: ResultCallback<LongResult>
    ) {
        // Goes through instance.addArticle, so the defaults publishStatus 1, sourceId = businessId
        // and sourceType 1 apply to Java callers too.
        instance.addArticle(businessId, businessType, title, content, partContent, replyStatus, simpleContent, type, viewNeedReply,
                viewStatus, needPush, callback)
    }


    /**
     * 发布话题
     */
    @JvmStatic
    fun addArticleWithExtras(
            businessId: Long,
            businessType: String,
            title: String,
            content: String,
            partContent: String?,
            publishStatus: Int,
            replyStatus: Int,
            simpleContent: String,
            sourceId: Long,
            sourceType: Int,
            type: Int,
            viewNeedReply: String,
            viewStatus: Int,
            needPush: Boolean,
            callback: ResultCallback<LongResult>
    ) {
        // Forwards the explicit publishStatus, sourceId and sourceType with no defaults applied.
        instance.addArticleWithExtras(businessId, businessType, title, content, partContent, publishStatus, replyStatus, simpleContent,
                sourceId, sourceType, type, viewNeedReply, viewStatus, needPush, callback)
    }

    /**
     * 获取话题列表
     */
    @JvmStatic
    fun getThreadList(businessType: String, businessId: Long, desc: Boolean, limit: Int, orderBy: Int, type: Int,
                      timeline: Long, callback: ResultCallback<ZoneTopicResult>) {
        // Keeps the routing of the instance method: type 2 reaches the task list path.
        instance.getThreadList(businessType, businessId, desc, limit, orderBy, type, timeline, callback)
    }

    /**
     * 获取任务列表
     */
    @JvmStatic
    fun getTaskList(businessType: String, businessId: Long, desc: Boolean, limit: Int, orderBy: Int,
                    timeline: Long, callback: ResultCallback<ZoneTopicResult>) {
        // Always reaches the task path, with no type or topThreadSet parameters.
        instance.getTaskList(businessType, businessId, desc, limit, orderBy, timeline, callback)
    }

    /** 获取主题帖/查看待完成星球任务数量 */
    @JvmStatic
    fun getTopicCount(businessType: String, businessId: Long, type: Int, callback: ResultCallback<TopicCountResult>) {
        // Forwards the type value unchanged to the count request.
        instance.getTopicCount(businessType, businessId, type, callback)
    }

    /** 删除 */
    @JvmStatic
    fun deleteArticle(businessType: String, articleId: Long, callback: ResultCallback<BooleanResult>) {
        // Passes only the article id; no business id is sent with a delete.
        instance.deleteArticle(businessType, articleId, callback)
    }

    /** 置顶 */
    @JvmStatic
    fun addTopArticle(businessType: String, businessId: Long, articleId: Long, callback: ResultCallback<BooleanResult>) {
        // Needs both ids, because the instance method puts articleId in the path and businessId in
        // the body.
        instance.addTopArticle(businessType, businessId, articleId, callback)
    }

    /** 取消置顶 */
    @JvmStatic
    fun removeTopArticle(businessType: String, businessId: Long, articleId: Long, callback: ResultCallback<BooleanResult>) {
        // Needs both ids, for the same reason as addTopArticle.
        instance.removeTopArticle(businessType, businessId, articleId, callback)
    }

    /** 从业务类型中删除 */
    @JvmStatic
    fun removeFromBusiness(businessType: String, businessId: Long, articleId: Long, callback: ResultCallback<BooleanResult>) {
        // Needs both ids: articleId in the path and businessId in the body.
        instance.removeFromBusiness(businessType, businessId, articleId, callback)
    }


    /** 获取基本信息 */
    @JvmStatic
    fun getBaseInfo(businessType: String, articleId: Long, callback: ResultCallback<ArticleBaseResult>) {
        // Forwards to a GET that sends no body parameters.
        instance.getBaseInfo(businessType, articleId, callback)
    }

    /** 获取信息 */
    @JvmStatic
    fun getArticleInfo(businessType: String, articleId: Long, callback: ResultCallback<ArticleEditResult>) {
        // The reply is an ArticleEditResult, like the edit calls.
        instance.getArticleInfo(businessType, articleId, callback)
    }

    /** 获取所属业务列表 */
    @JvmStatic
    fun getBusinessList(businessType: String, businessId: Long, callback: ResultCallback<ArticleGroupResult>) {
        // The businessId becomes the path id of the business-list request.
        instance.getBusinessList(businessType, businessId, callback)
    }

    /** 添加帖子阅读数量 */
    @JvmStatic
    fun addViewCount(businessType: String, businessId: Long, callback: ResultCallback<BooleanResult>) {
        // Each call adds a single view, since the instance method always sends viewCount 1.
        instance.addViewCount(businessType, businessId, callback)
    }

    /** 分享 */
    @JvmStatic
    fun shareArticle(businessType: String, articleId: Long, callback: ResultCallback<ArticleShareResult>) {
        // Forwards to a GET that sends the id only in the path.
        instance.shareArticle(businessType, articleId, callback)
    }


}
