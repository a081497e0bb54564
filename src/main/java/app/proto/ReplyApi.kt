/*
 * Builds HTTP requests for the reply endpoints of a comment: listing, deleting, editing, checking
 * permission and adding. Each method formats a path template with an id and prefixes the
 * configured base URL. It then puts the access token and business type in headers and its own
 * arguments in a params map. Finally it passes everything to HttpApi.sendRequest with the expected
 * result class and the caller's callback. The methods return Unit, so callers get the outcome only
 * through the callback they pass in.
 */
package app.proto

import com.quavivik.ralnotor.comment.remote.model.BooleanResult
import com.quavivik.ralnotor.comment.remote.model.LongResult
import com.quavivik.ralnotor.comment.remote.model.ReplyEditResult
import com.quavivik.ralnotor.comment.remote.model.ReplyInfoListResult
import com.quavivik.ralnotor.comment.remote.model.vo.StructureContentVO
import com.quavivik.ralnotor.remote.http.HttpRequestType

class ReplyApi {
    companion object {
        /**
         * Each template has one %s slot. The list, permission and add paths take a comment id,
         * while the delete and edit paths take a reply id.
         */
        private val listPath = "/zone/v1/comment/%s/reply-list"
        private val deletePath = "/zone/v1/reply/%s/delete"
        private val permissionPath = "/zone/v1/comment/%s/reply-permission"
        private val editPath = "/zone/v1/reply/%s/edit"
        private val addPath = "/zone/v1/comment/%s/reply/add"

        /**
         * Fetches replies to a comment with GET. The params carry desc, limit, objectId and
         * timeline, and struct is always true.
         */
        @JvmStatic
        fun listReplies(
            businessType: String,
            commentId: Long,
            desc: Boolean,
            limit: Long,
            objectId: Long,
            timeline: Long,
            callback: ResultCallback<ReplyInfoListResult>
        ) {
            // String.format writes the Long id in decimal, so commentId 42 gives
            // /zone/v1/comment/42/reply-list after the base URL.
            val url = ApiConfig.getInstance().getBaseUrl() + String.format(listPath, commentId)
            val headers = HashMap<String, String>()
            // The token is read from AccessTokenProvider each time the method runs, so every
            // request carries the value current at that moment.
            headers["access_token"] = AccessTokenProvider.accessToken
            headers["businessType"] = businessType
            val params = HashMap<String, Any>()
            params["desc"] = desc
            params["limit"] = limit
            params["objectId"] = objectId
            params["timeline"] = timeline
            params["struct"] = true
            HttpApi.sendRequest(HttpRequestType.Get, url, "", headers, params, ReplyInfoListResult::class.java, callback)
        }

        /**
         * Deletes a reply with POST; the reply id travels in the path and objectId is the only
         * param.
         */
        @JvmStatic
        fun deleteReply(
            businessType: String,
            replyId: Long,
            objectId: Long,
            callback: ResultCallback<BooleanResult>
        ) {
            val url = ApiConfig.getInstance().getBaseUrl() + String.format(deletePath, replyId)
            val headers = HashMap<String, String>()
            headers["access_token"] = AccessTokenProvider.accessToken
            headers["businessType"] = businessType
            val params = HashMap<String, Any>()
            params["objectId"] = objectId
            HttpApi.sendRequest(HttpRequestType.Post, url, "", headers, params, BooleanResult::class.java, callback)
        }

        /**
         * Edits a reply with POST, sending objectId and the new content as params and expecting a
         * ReplyEditResult.
         */
        @JvmStatic
        fun editReply(
            businessType: String,
            replyId: Long,
            objectId: Long,
            content: String,
            callback: ResultCallback<ReplyEditResult>
        ) {
            val url = ApiConfig.getInstance().getBaseUrl() + String.format(editPath, replyId)
            val headers = HashMap<String, String>()
            headers["access_token"] = AccessTokenProvider.accessToken
            headers["businessType"] = businessType
            val params = HashMap<String, Any>()
            params["objectId"] = objectId
            params["content"] = content
            HttpApi.sendRequest(HttpRequestType.Post, url, "", headers, params, ReplyEditResult::class.java, callback)
        }

        /**
         * Sends a reply-permission check with POST. The commentId appears both in the path and as
         * a param, alongside objectId and parentId.
         */
        @JvmStatic
        fun checkPermission(
            businessType: String,
            commentId: Long,
            objectId: Long,
            parentId: Long,
            callback: ResultCallback<BooleanResult>
        ) {
            val url = ApiConfig.getInstance().getBaseUrl() + String.format(permissionPath, commentId)
            val headers = HashMap<String, String>()
            headers["access_token"] = AccessTokenProvider.accessToken
            headers["businessType"] = businessType
            val params = HashMap<String, Any>()
            params["commentId"] = commentId
            params["objectId"] = objectId
            params["parentId"] = parentId
            HttpApi.sendRequest(HttpRequestType.Post, url, "", headers, params, BooleanResult::class.java, callback)
        }

        /**
         * Adds a reply with POST, sending content, objectId, parentId, type and structureContent,
         * and expects a LongResult.
         */
        @JvmStatic
        fun addReply(
            businessType: String,
            commentId: Long,
            objectId: Long,
            content: String,
            parentId: Long,
            type: Int,
            structureContent: String?,
            callback: ResultCallback<LongResult>
        ) {
            val url = ApiConfig.getInstance().getBaseUrl() + String.format(addPath, commentId)
            val headers = HashMap<String, String>()
            headers["access_token"] = AccessTokenProvider.accessToken
            headers["businessType"] = businessType
            val params = HashMap<String, Any>()
            params["content"] = content
            params["objectId"] = objectId
            params["parentId"] = parentId
            params["type"] = type
            // When structureContent is null, a StructureContentVO built from the plain content is
            // serialised to JSON, so the structureContent param is never null. A non-null argument
            // is passed through unchanged.
            val structure = structureContent ?: JsonUtils3.toJson2(StructureContentVO(content))
            params["structureContent"] = structure
            HttpApi.sendRequest(HttpRequestType.Post, url, "", headers, params, LongResult::class.java, callback)
        }
    }
}
