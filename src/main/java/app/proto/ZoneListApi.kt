/*
 * Fetches the current user's own topic and reply lists from the group space as GET requests on the
 * configured base url. Both calls share the same header and parameter builders, so they differ
 * only in path and result class. The access token is read anew on each call. The sort order, page
 * size and timeline go to HttpApi as the request parameters.
 */
package app.proto

import com.quavivik.ralnotor.comment.remote.model.ReplyListResult
import com.quavivik.ralnotor.group.space.remote.model.TopicListResult
import com.quavivik.ralnotor.remote.http.HttpRequestType

/**
 * The user's own lists in the group space ("my topics"): the topics they published and the
 * replies they wrote, paged by timeline. Written from its callers (PublishFragment,
 * ReplyFragment); the paths follow the other zone APIs.
 */
class ZoneListApi {
    companion object {
        private val topicListPath = "zone/v1/me/thread/list"
        private val replyListPath = "zone/v1/me/reply/list"

        /**
         * JvmStatic lets Java callers write ZoneListApi.listTopics without going through
         * Companion.
         */
        @JvmStatic
        fun listTopics(businessType: String, desc: Boolean, limit: Int, timeline: Long, callback: ResultCallback<TopicListResult>) {
            HttpApi.sendRequest(HttpRequestType.Get, ApiConfig.getInstance().getBaseUrl() + topicListPath, "",
                    headers(businessType), params(desc, limit, timeline), TopicListResult::class.java, callback)
        }

        @JvmStatic
        fun listReplies(businessType: String, desc: Boolean, limit: Int, timeline: Long, callback: ResultCallback<ReplyListResult>) {
            HttpApi.sendRequest(HttpRequestType.Get, ApiConfig.getInstance().getBaseUrl() + replyListPath, "",
                    headers(businessType), params(desc, limit, timeline), ReplyListResult::class.java, callback)
        }

        private fun headers(businessType: String): HashMap<String, String> {
            val headers = HashMap<String, String>()
            // Read at request time, so a token refreshed after login is used on the next page
            // request.
            headers["access_token"] = AccessTokenProvider.accessToken
            headers["businessType"] = businessType
            return headers
        }

        /**
         * The values keep their Kotlin types (Boolean, Int, Long) in the map; HttpApi turns them
         * into request values.
         */
        private fun params(desc: Boolean, limit: Int, timeline: Long): HashMap<String, Any> {
            val params = HashMap<String, Any>()
            params["desc"] = desc
            params["limit"] = limit
            params["timeline"] = timeline
            return params
        }
    }
}
