/*
 * Builds HTTP GET requests for a user's groups and for a group's videos, sends them through
 * HttpApi and hands the typed result to the caller's callback. Each method puts the access token,
 * read at call time, into the param map. Most methods also put the paging fields start and limit,
 * and a keyword for searches, into a body map. Group-list calls append their path to ApiConfig's
 * baseUrl. Video calls format the group id into a zone path and append it to zoneUrl.
 */
package app.proto

import com.quavivik.ralnotor.comment.remote.model.GroupListResult
import com.quavivik.ralnotor.comment.remote.model.GroupProgramListResult
import com.quavivik.ralnotor.remote.http.HttpRequestType
import kotlin.jvm.JvmStatic

class GroupRemoteApi3 {

    companion object {
        /**
         * 用户群列表
         */
        private var myGroupListPath = "im/v1.1/group/me/group-list"

        /**
         * 搜索用户群
         */
        private var searchMyGroupPath = "im/v1.1/group/search-my-group"

        /**
         * The %s placeholder is filled with the group id: "42" gives
         * /zone/v1/group/42/video_task_list.
         */
        private var videoTaskListPath = "/zone/v1/group/%s/video_task_list"

        private var nearVideoListPath = "/zone/v1/group/%s/near_video_list"

        private var searchVideoPath = "/zone/v1/business/group/%s/search_video"


        @JvmStatic
        fun listMyGroups(limit: Int,
                         start: Int,
                         callback: ResultCallback<GroupListResult>): Unit {

            // This path has no leading slash, so baseUrl must end with one for the two parts to
            // join.
            var url = ApiConfig.getInstance().baseUrl + myGroupListPath

            var param: HashMap<String, String> = HashMap()
            // The token is read on every call, so a refreshed token is used by the next request.
            param.put("access_token", AccessTokenProvider.accessToken)

            var body: HashMap<String, Any> = HashMap()
            body.put("start", start)
            body.put("limit", limit)


            HttpApi.sendRequest<GroupListResult>(HttpRequestType.Get, url, "", param, body, GroupListResult::class.java, callback)

        }

        /**
         * 群视频列表
         */
        @JvmStatic
        fun listVideoTasks(businessType: String, groupId: String, limit: Int, start: Int, callback: ResultCallback<GroupProgramListResult>): Unit {
            var urlPath = ApiConfig.getInstance().zoneUrl
            // The zone paths start with a slash, so a zoneUrl ending in one would produce a double
            // slash.
            var url = urlPath + String.format(videoTaskListPath, groupId)

            var param: HashMap<String, String> = HashMap()
            param.put("access_token", AccessTokenProvider.accessToken)
            // businessType goes in the param map alongside the token, not in the body.
            param.put("businessType", businessType)

            var body: HashMap<String, Any> = HashMap()
            body.put("start", start)
            body.put("limit", limit)

            HttpApi.sendRequest<GroupProgramListResult>(HttpRequestType.Get, url, "", param, body, GroupProgramListResult::class.java, callback)


        }

        /**
         * 群近期视频列表
         */
        @JvmStatic
        fun listNearVideos(businessType: String, groupId: String, callback: ResultCallback<GroupProgramListResult>): Unit {
            var urlPath = ApiConfig.getInstance().zoneUrl
            var url = urlPath + String.format(nearVideoListPath, groupId)

            var param: HashMap<String, String> = HashMap()
            param.put("access_token", AccessTokenProvider.accessToken)
            param.put("businessType", businessType)
            // Passes a null body, so this list is not paged.
            HttpApi.sendRequest<GroupProgramListResult>(HttpRequestType.Get, url, "", param,null, GroupProgramListResult::class.java, callback)
        }

        /**
         * 搜索用户群
         */
        @JvmStatic
        fun searchMyGroups(limit: Int, start: Int, callback: ResultCallback<GroupListResult>): Unit {

            var url = ApiConfig.getInstance().baseUrl + searchMyGroupPath

            var param: HashMap<String, String> = HashMap()
            param.put("access_token", AccessTokenProvider.accessToken)

            var body: HashMap<String, Any> = HashMap()
            body.put("start", start)
            body.put("limit", limit)
            // The keyword is always sent empty, since this method takes no search text.
            body.put("keyword", "")

            HttpApi.sendRequest<GroupListResult>(HttpRequestType.Get, url, "", param, body, GroupListResult::class.java, callback)

        }
        /**
         * 搜索群视频
         */
        @JvmStatic
        fun searchGroupVideos(businessType: String, groupId: String, limit: Int, start: Int, keyword: String, callback: ResultCallback<GroupProgramListResult>): Unit {
            var urlPath = ApiConfig.getInstance().zoneUrl
            var url = urlPath + String.format(searchVideoPath, groupId)

            var param: HashMap<String, String> = HashMap()
            param.put("access_token", AccessTokenProvider.accessToken)
            param.put("businessType", businessType)

            var body: HashMap<String, Any> = HashMap()
            body.put("start", start)
            body.put("limit", limit)
            // Unlike searchMyGroups, this sends the caller's keyword as given.
            body.put("keyword", keyword)

            HttpApi.sendRequest<GroupProgramListResult>(HttpRequestType.Get, url, "", param, body, GroupProgramListResult::class.java, callback)


        }


    }



}
