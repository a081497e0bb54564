/*
 * Calls the group file endpoints. Each call puts the group id, and a share or file id if there is
 * one, into a path template and adds it to the base URL. It also sets the access_token header from
 * AccessTokens, repeats the ids as request parameters, and sends a GET through HttpApi. The
 * response is parsed into the given class and passed to the caller's callback.
 */
package app.proto

import com.quavivik.ralnotor.groupfile.remote.model.GroupFileInfoResult
import com.quavivik.ralnotor.groupfile.remote.model.GroupFileResult
import com.quavivik.ralnotor.remote.http.HttpRequestType
import kotlin.jvm.JvmStatic

class GroupFileApi {

    companion object {
        /**
         * Each %s is filled in order with the ids, turned into strings by concatenating them with
         * "".
         */
        private val shareListPath = "im/v1.1/group/%s/file_share/list"
        private val downFileSharePath = "im/v1.1/group/%s/down_file_share?id=%s"
        private val fileInfoPath = "im/v1.1/group/%s/file_info?id=%s"

        @JvmStatic
        fun fetchShareList(groupId: Long, shareId: Int, callback: ResultCallback<String>) {
            val url = ApiConfig.getInstance().getBaseUrl() + String.format(downFileSharePath, "" + groupId, "" + 
            shareId)
            val headers = HashMap<String, String>()
            // When no one is logged in, the token is an empty string and the request is still
            // sent.
            headers.put("access_token", AccessTokens.getAccessToken3())
            val params = HashMap<String, Any>()
            params.put("groupId", groupId)
            params.put("id", shareId)
            HttpApi.sendRequest(HttpRequestType.Get, url, "", headers, params, String::class.java, callback)
        }

        @JvmStatic
        fun searchFiles(groupId: Long, keyword: String, fileType: Int = 0, limit: Int, start: Int, timeline: Long, 
        callback: ResultCallback<GroupFileResult>) {
            val url = ApiConfig.getInstance().getBaseUrl() + String.format(shareListPath, "" + groupId)
            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokens.getAccessToken3())
            val params = HashMap<String, Any>()
            params.put("groupId", groupId)
            params.put("keyword", keyword)
            params.put("selectId", fileType)
            params.put("limit", limit)
            params.put("start", start)
            params.put("timeline", timeline)
            HttpApi.sendRequest(HttpRequestType.Get, url, "", headers, params, GroupFileResult::class.java, callback)
        }

        @JvmStatic
        fun fetchFileInfo(groupId: Long, fileId: Int, callback: ResultCallback<GroupFileInfoResult>) {
            val url = ApiConfig.getInstance().getBaseUrl() + String.format(fileInfoPath, "" + groupId, "" + fileId)
            val headers = HashMap<String, String>()
            headers.put("access_token", AccessTokens.getAccessToken3())
            val params = HashMap<String, Any>()
            params.put("groupId", groupId)
            params.put("id", fileId)
            HttpApi.sendRequest(HttpRequestType.Get, url, "", headers, params, GroupFileInfoResult::class.java, 
            callback)
        }
    }
}
