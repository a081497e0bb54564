/*
 * Turns comment, topic and like operations into HTTP calls. Each public method joins ApiConfig's
 * base URL with a relative path, and puts an id into the path's %s where the path has one. It then
 * fills two maps: string parameters holding the current access token and businessType, and typed
 * request fields. Both maps, the result class and the caller's callback go to HttpApi.sendRequest,
 * so results come back through the callback, not as a return value. Nothing is kept between calls
 * but the fixed paths, and the three like calls differ only in the path they hand to one private
 * sender.
 */
package app.proto

import com.quavivik.ralnotor.comment.remote.model.ArticleShareResult
import com.quavivik.ralnotor.comment.remote.model.AssignmentListResult
import com.quavivik.ralnotor.comment.remote.model.BooleanResult
import com.quavivik.ralnotor.comment.remote.model.CommentEditResult
import com.quavivik.ralnotor.comment.remote.model.CommentReplyResult
import com.quavivik.ralnotor.comment.remote.model.LongResult
import com.quavivik.ralnotor.comment.remote.model.MainCommentResult
import com.quavivik.ralnotor.comment.remote.model.StatisticsResult
import com.quavivik.ralnotor.remote.http.HttpRequestType

class CommentApi2 {

    companion object {

        /**
         * Paths are relative to ApiConfig's base URL. String.format fills a %s with the id each
         * method passes; for example, deleteCommentUrl with commentId 42 gives
         * /zone/v1/comment/42/delete.
         */
        private var addCommentUrl = "/zone/v1/comment/add"
        private var objectPermissionUrl = "/zone/v1/object/%s/comment-permission"
        private var addTopUrl ="/zone/v1/comment/%s/add-top"
        private var removeTopUrl = "/zone/v1/comment/%s/remove-top"
        private var deleteCommentUrl = "/zone/v1/comment/%s/delete"
        private var objectLoadUrl = "/zone/v1/object/load"
        private var shareCommentUrl = "/zone/v1.1/comment/%s/share"
        private var editCommentUrl = "/zone/v1/comment/%s/edit"
        private var commentInfoUrl = "/zone/v1/comment/%s/info"
        private var finishHomeworkStartListUrl = "/zone/v1/comment/finish-homework-start-list"
        private var commentStartListUrl = "/zone/v1/comment/start-list"
        private var articlePermissionUrl = "/zone/v1/thread/article/%s/comment-permission"
        private var taskStatisticsUrl = "/zone/v1/thread/task/%s/statistics"

        /**
         * Posts a comment on objectId. access_token and businessType go in the string map, the
         * five content fields go in the typed map, and the reply is parsed as LongResult.
         */
        @JvmStatic fun addComment(businessType: String, content: String, objectId: Long, simpleContent: String, type: Int, viewStatus: Int, callback: ResultCallback<LongResult>) { val url = ApiConfig.getInstance().baseUrl + addCommentUrl
            // Each call builds fresh maps, so no parameter carries over between requests. The
            // token is read from AccessTokenProvider at this moment, so a login or logout between
            // calls is picked up.
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            // Typed values (Long, Int, String) go in this map, not the string map, so they keep
            // their types until HttpApi takes them.
            val _postData = hashMapOf<String, Any>()
            _postData["content"] = content
            _postData["objectId"] = objectId
            _postData["simpleContent"] = simpleContent
            _postData["type"] = type
            _postData["viewStatus"] = viewStatus
            HttpApi.sendRequest(HttpRequestType.Post, url, "",_bodyParams, _postData, LongResult::class.java, callback)
        }

        /**
         * Sends the same fields as addComment, but to the edit path with commentId in the URL.
         * objectId still goes in the typed map, and the reply is read as CommentEditResult.
         */
        @JvmStatic fun editComment(commentId: Long, businessType: String, content: String, objectId: Long, simpleContent: String, type: Int, viewStatus: Int, callback: ResultCallback<CommentEditResult>) { val url = ApiConfig.getInstance().baseUrl +String.format(editCommentUrl,commentId)
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            val _postData = hashMapOf<String, Any>()
            _postData["content"] = content
            _postData["objectId"] = objectId
            _postData["type"] = type
            _postData["simpleContent"] = simpleContent
            _postData["viewStatus"] = viewStatus
            HttpApi.sendRequest(HttpRequestType.Post, url, "",_bodyParams, _postData, CommentEditResult::class.java, callback)
        }

        /**
         * Posts with commentId in the path and objectId in the typed map; the outcome arrives as a
         * BooleanResult.
         */
        @JvmStatic fun deleteComment(businessType: String, commentId: Long, objectId: Long, callback: ResultCallback<BooleanResult>) { val url = ApiConfig.getInstance().baseUrl +String.format(deleteCommentUrl,commentId)
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            val _postData = hashMapOf<String, Any>()
            _postData["objectId"] = objectId
            HttpApi.sendRequest(HttpRequestType.Post, url, "",_bodyParams, _postData, BooleanResult::class.java, callback)
        }

        /**
         * Uses Get, unlike the Post calls around it, and passes objectId through the same typed
         * map. The reply type, CommentEditResult, is the same one editComment uses.
         */
        @JvmStatic fun getCommentInfo(businessType: String, commentId: Long, objectId: Long, callback: ResultCallback<CommentEditResult>) { val url = ApiConfig.getInstance().baseUrl +String.format(commentInfoUrl,commentId)
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            val _postData = hashMapOf<String, Any>()
            _postData["objectId"] = objectId
            HttpApi.sendRequest(HttpRequestType.Get, url, "",_bodyParams, _postData, CommentEditResult::class.java, callback)
        }

        /**
         * Gets a page of comments on objectId. Every argument lands in the typed map under its own
         * name, except topOrder, which becomes a number.
         */
        @JvmStatic fun listComments(businessType: String, replyLimit: Long, desc: Boolean, limit: Long, objectId: Long, start: Long, orderBy: Int?, topOrder: Boolean, callback: ResultCallback<CommentReplyResult>) { val url = ApiConfig.getInstance().baseUrl + commentStartListUrl
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            // Nullable values let orderBy be stored. This map is sent unfiltered, so a null
            // orderBy goes along as a null entry, unlike in listAssignments.
            val _postData = hashMapOf<String, Any?>()
            _postData["desc"] = desc
            _postData["limit"] = limit
            _postData["objectId"] = objectId
            _postData["replyLimit"] = replyLimit
            _postData["start"] = start
            _postData["orderBy"] = orderBy
            // The flag goes as an Int: true sends 1, false sends 0.
            _postData["topOrder"] = if (topOrder) 1 else 0
            HttpApi.sendRequest(HttpRequestType.Get, url, "",_bodyParams, _postData, CommentReplyResult::class.java, callback)
        }

        /**
         * Posts to the article permission path. objectId fills the %s and is also sent again in
         * the typed map.
         */
        @JvmStatic fun checkArticlePermission(businessType: String, objectId: Long, callback: ResultCallback<BooleanResult>) { val url = ApiConfig.getInstance().baseUrl +String.format(articlePermissionUrl,objectId)
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            val _postData = hashMapOf<String, Any>()
            _postData["objectId"] = objectId
            HttpApi.sendRequest(HttpRequestType.Post, url, "",_bodyParams, _postData, BooleanResult::class.java, callback)
        }

        /**
         * Has the same shape as checkArticlePermission but uses the object path; for objectId 7
         * the URL ends in /zone/v1/object/7/comment-permission.
         */
        @JvmStatic fun checkObjectPermission(businessType: String, objectId: Long, callback: ResultCallback<BooleanResult>) { val url = ApiConfig.getInstance().baseUrl +String.format(objectPermissionUrl,objectId)
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            val _postData = hashMapOf<String, Any>()
            _postData["objectId"] = objectId
            HttpApi.sendRequest(HttpRequestType.Post, url, "",_bodyParams, _postData, BooleanResult::class.java, callback)
        }

        /**
         * Gets from the v1.1 share path with commentId in the URL. The two string parameters are
         * put in a different order than elsewhere, which a HashMap ignores.
         */
        @JvmStatic fun getArticleShare(businessType: String, commentId: Long, objectId: Long, callback: ResultCallback<ArticleShareResult>) { val url = ApiConfig.getInstance().baseUrl +String.format(shareCommentUrl,commentId)
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["businessType"] = businessType
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            val _postData = hashMapOf<String, Any>()
            _postData["objectId"] = objectId
            HttpApi.sendRequest(HttpRequestType.Get, url, "",_bodyParams, _postData, ArticleShareResult::class.java, callback)
        }

        /**
         * Gets a page from the finish-homework list. desc, orderBy and evaluateFilter are nullable
         * so callers can leave them out.
         */
        @JvmStatic fun listAssignments(businessType: String, limit: Long, objectId: Long, start: Long, desc: Boolean?, orderBy: Int?, evaluateFilter: Int?, topOrder: Boolean, callback: ResultCallback<AssignmentListResult>) { val url = ApiConfig.getInstance().baseUrl + finishHomeworkStartListUrl
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            // Example: with desc null, orderBy 2, evaluateFilter null and topOrder true, the map
            // that is sent keeps limit, objectId, start, orderBy=2 and topOrder=1.
            val _postData = hashMapOf<String, Any?>()
            _postData["limit"] = limit
            _postData["objectId"] = objectId
            _postData["start"] = start
            _postData["desc"] = desc
            _postData["orderBy"] = orderBy
            _postData["evaluateFilter"] = evaluateFilter
            // Uses the same 1/0 mapping as listComments. The filtered copy below is cast back to
            // HashMap, and the cast holds because Kotlin's toMutableMap returns a LinkedHashMap,
            // which extends HashMap. Dropping the nulls makes the non-null value type true.
            _postData["topOrder"] = if (topOrder) 1 else 0
            // optional filters that were not given are left out of the request
            HttpApi.sendRequest(HttpRequestType.Get, url, "",_bodyParams, _postData.filterValues { it != null }.toMutableMap() as HashMap<String, Any>, AssignmentListResult::class.java, callback)
        }

        /**
         * Gets an object by objectId together with its createdUserId, sourceUrl and title; the
         * reply is a MainCommentResult.
         */
        @JvmStatic fun loadObject(businessType: String, createdUserId: Long, objectId: Long, sourceUrl: String, title: String, callback: ResultCallback<MainCommentResult>) { val url = ApiConfig.getInstance().baseUrl + objectLoadUrl
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            val _postData = hashMapOf<String, Any>()
            _postData["objectId"] = objectId
            _postData["createdUserId"] = createdUserId
            _postData["sourceUrl"] = sourceUrl
            _postData["title"] = title
            HttpApi.sendRequest(HttpRequestType.Get, url, "",_bodyParams, _postData, MainCommentResult::class.java, callback)
        }

        /**
         * commentId fills the %s of the task statistics path. The typed map stays empty but is
         * still passed, as in every sendRequest call here.
         */
        @JvmStatic fun getTaskStatistics(businessType: String, commentId: Long, callback: ResultCallback<StatisticsResult>) { val url = ApiConfig.getInstance().baseUrl +String.format(taskStatisticsUrl,commentId)
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            val _postData = hashMapOf<String, Any>()
            HttpApi.sendRequest(HttpRequestType.Get, url, "",_bodyParams, _postData, StatisticsResult::class.java, callback)
        }

        /**
         * addTop and removeTop send the same fields, commentId in the path and objectId in the
         * typed map, and differ only in their path.
         */
        @JvmStatic fun addTop(businessType: String, objectId: Long, commentId: Long, callback: ResultCallback<BooleanResult>) { val url = ApiConfig.getInstance().baseUrl +String.format(addTopUrl,commentId)
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            val _postData = hashMapOf<String, Any>()
            _postData["objectId"] = objectId
            HttpApi.sendRequest(HttpRequestType.Post, url, "",_bodyParams, _postData, BooleanResult::class.java, callback)
        }

        /**
         * Undoes addTop by path alone; both return a BooleanResult.
         */
        @JvmStatic fun removeTop(businessType: String, objectId: Long, commentId: Long, callback: ResultCallback<BooleanResult>) { val url = ApiConfig.getInstance().baseUrl +String.format(removeTopUrl,commentId)
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            val _postData = hashMapOf<String, Any>()
            _postData["objectId"] = objectId
            HttpApi.sendRequest(HttpRequestType.Post, url, "",_bodyParams, _postData, BooleanResult::class.java, callback)
        }

        /**
         * Likes (like/add) or takes back a like (like/cancel) of an object: a comment (type 2, parentId
         * its topic) or a topic (type 1); the assignment detail's answer rows call these.
         */
        @JvmStatic fun like(businessType: String, objectId: Long, parentId: Long, type: Long, callback: ResultCallback<BooleanResult>) { sendLike("/zone/v1/like/add", businessType, objectId, parentId, type, callback) }

        /**
         * Shares sendLike with like and likeStatus, so any change to the fields sent applies to
         * all three.
         */
        @JvmStatic fun cancelLike(businessType: String, objectId: Long, parentId: Long, type: Long, callback: ResultCallback<BooleanResult>) { sendLike("/zone/v1/like/cancel", businessType, objectId, parentId, type, callback) }

        /** Whether the user likes the object (like/status): the answer detail's like button starts from it. */
        @JvmStatic fun likeStatus(businessType: String, objectId: Long, parentId: Long, type: Long, callback: ResultCallback<BooleanResult>) { sendLike("/zone/v1/like/status", businessType, objectId, parentId, type, callback) }

        /**
         * Holds the common body of the three like calls. Every one is a Post, likeStatus included,
         * with objectId, parentId and type in the typed map and a BooleanResult reply.
         */
        private fun sendLike(path: String, businessType: String, objectId: Long, parentId: Long, type: Long, callback: ResultCallback<BooleanResult>) { val url = ApiConfig.getInstance().baseUrl + path
            val _bodyParams = hashMapOf<String, String>()
            _bodyParams["access_token"] = AccessTokenProvider.accessToken
            _bodyParams["businessType"] = businessType
            val _postData = hashMapOf<String, Any>()
            _postData["objectId"] = objectId
            _postData["parentId"] = parentId
            // type is a Long here, unlike the Int type sent by addComment and editComment.
            _postData["type"] = type
            HttpApi.sendRequest(HttpRequestType.Post, url, "",_bodyParams, _postData, BooleanResult::class.java, callback)
        }
    }
}
