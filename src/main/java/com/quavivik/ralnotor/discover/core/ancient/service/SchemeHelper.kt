/*
 * Turns content JSON and list types into app navigation. The companion init builds deep-link
 * templates from SchemeConstants.SCHEME_PREFIX once. convertHot rewrites list parameters into
 * channel-content module params. openByJson picks a target in this order: a top-level schemeUrl or
 * linkUrl, then the first subContentList entry, then a numeric type id handled by openByTypeId.
 * Each opening step first looks for a CellActionListener in ServiceRegistry and falls back to an
 * ACTION_VIEW intent only when none is registered; exceptions on these paths are caught and
 * printed rather than thrown to callers.
 */
package com.quavivik.ralnotor.discover.core.ancient.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.proto.CellActionListener
import app.proto.SchemeConstants
import app.proto.ServiceRegistry
import app.proto.getParamsMap
import com.quavivik.ralnotor.discover.core.ancient.ChannelActivity
import com.quavivik.ralnotor.discover.core.ancient.ChannelContentOfficeActivity
import org.json.JSONObject

class SchemeHelper {
    companion object{
        /**
         * Filter value written into the "filter" field of channelFilterJson: HOT gives 0 and NEW
         * gives 1.
         */
        enum  class CHANNEL_FILTER(val filter: Int) {
            HOT(0),
            NEW(1)

        }
        /**
         * Root of every scheme template below; it is assigned once in init before any template is
         * built from it.
         */
        private lateinit var baseScheme:String
        /**
         * The initial literal is replaced in init by the same /groupchat path built on baseScheme;
         * %s takes the group id.
         */
        var groupChatScheme:String = "hujiangcctalk://hjcctalk.quavivik.com/groupchat?id=%s"
            private set
        var programScheme: String = "hujiangcctalk://hjcctalk.quavivik.com/program?videoId=%s"
            private set
        private lateinit var openLamarScheme: String
        lateinit var openLamarBundleScheme: String
            private set
        lateinit var openDiscoverScheme: String
            private set
        lateinit var liveTrailer: String
            private set
        lateinit var rankList: String
            private set
        lateinit var weikeList: String
            private set
        lateinit var latestReserveList: String
            private set
        val liveTrailerDiscoverScheme: String
        val rankListDiscoverScheme: String
        var weikeScheme:String ="hujiangcctalk://hjcctalk.quavivik.com/weike?courseId=%s"
            private set
        /**
         * Maps module names to the activity class that hosts them; filled only in init, with two
         * entries.
         */
        val activityMap = HashMap<String?, Class<*>?>()
        lateinit var discoverModule: String
            private set
        lateinit var userHomepage: String
            private set
        lateinit var userHomepageModule: String
            private set
        lateinit var channelModule: String
            private set
        lateinit var channelContentModule: String
            private set
        lateinit var targetIdJson: String
            private set
        lateinit var channelTitleJson: String
            private set
        lateinit var channelFilterJson: String
            private set
        /**
         * Each Triple holds the list type key matched by convertHot, the contentType number and
         * the title written into the params.
         */
        val hotLiveList: Triple<String,Int,String>
        val hotProgramList: Triple<String,Int,String>
        val chargeGroupList: Triple<String,Int,String>
        /**
         * 我的直播预告
         * livetrailer
         */
        init {
            // the app's own scheme, which the product sets at start (ccschool:// for the school edition)
            baseScheme = SchemeConstants.SCHEME_PREFIX + "hjcctalk.quavivik.com"
            groupChatScheme = "$baseScheme/groupchat?id=%s"
            programScheme = "$baseScheme/program?videoId=%s"
            openLamarScheme = "$baseScheme/openLamar"
            // Three %s slots, filled in order with bundle, module and params.
            openLamarBundleScheme = "$openLamarScheme?bundle=%s&module=%s&params=%s"
            openDiscoverScheme = "$baseScheme/openDiscover?page=%s&params=%s"
            liveTrailer = "livetrailer"
            rankList = "ranklist"
            weikeList = "weikelist"
            latestReserveList = "lastedreservelist"
            // Formatted at init with an empty JSON object as params, so it must come after
            // openDiscoverScheme is assigned.
            liveTrailerDiscoverScheme = String.format(openDiscoverScheme, liveTrailer,"{}")
            rankListDiscoverScheme = String.format(openDiscoverScheme, rankList,"{}")
            weikeScheme = "$baseScheme/weike?courseId=%s"
            /**
             * channel模块化路由
             */
            discoverModule = "discover"
            userHomepage = "user_homepage"
            userHomepageModule = "user_homepage"
            // channelModule and channelContentModule key activityMap, and convertHot writes
            // channelContentModule as the routed module.
            channelModule = "channel"
            channelContentModule = "channel_content"
            // %1$s is inserted without quotes, so the target id must be numeric or already-quoted
            // JSON.
            targetIdJson = "{\"targetId\":%1\$s}"
            channelTitleJson = "{\"title\":\"%1\$s\",\"channelId\":%2\$s}"
            // Unlike channelTitleJson, the title slot here is unquoted, so convertHot wraps the
            // title in quotes before formatting.
            channelFilterJson = "{\"title\":%1\$s,\"channelId\":%2\$s,\"contentType\":%3\$s, \"filter\":%4\$s}"
            hotLiveList = Triple("hot_live_list",2,"全部直播")
            hotProgramList = Triple("hot_program_list",3, "全部预告")
            chargeGroupList = Triple("charge_group_list",4, "全部收费群")

            activityMap[channelModule] = ChannelActivity::class.java
            activityMap[channelContentModule] = ChannelContentOfficeActivity::class.java

        }

        /**
         * Rewrites map in place when listType matches one of the three Triples: params becomes a
         * channel-filter JSON and module becomes channelContentModule. Any other listType,
         * including null, leaves map untouched.
         */
        fun convertHot(listType: String?, map: HashMap<String, String>) {
            // Derives the filter from the incoming params. Exact "hot" or "new" decide it
            // directly. Otherwise params is parsed with getParamsMap, where only tabKey "hot"
            // gives HOT and any other value gives NEW. Null params or a null parsed map keep the
            // HOT default.
            fun channelFilter():CHANNEL_FILTER{
                var result = CHANNEL_FILTER.HOT
                val params = map["params"]
                if (params == "hot") {
                    result = CHANNEL_FILTER.HOT
                } else if (params == "new") {
                    result = CHANNEL_FILTER.NEW
                } else {
                    params?.let {
                        val paramsMap = params.getParamsMap()
                        paramsMap?.let {
                            result =  if ( it["tabKey"] == "hot") CHANNEL_FILTER.HOT else CHANNEL_FILTER.NEW

                        }
                    }
                }
                return result
            }
            if (listType == hotLiveList.first) {
                // For hotLiveList with filter NEW this gives
                // {"title":"全部直播","channelId":1,"contentType":2, "filter":1}.
                val params =String.format(channelFilterJson, 
                    "\"${hotLiveList.third}\"",
                    1,
                    hotLiveList.second,
                    channelFilter().filter)
                // channelFilter() already ran as a format argument, so it read the caller's
                // original params before this overwrite.
                map["params"]  = params
                map["module"] = channelContentModule
            } else if (listType == hotProgramList.first) {
                val params = String.format(channelFilterJson,
                    "\"${hotProgramList.third}\"",
                    1,
                    hotProgramList.second,
                    channelFilter().filter)
                map["params"] = params
                map["module"] = channelContentModule
            } else if (listType == chargeGroupList.first) {
                val params = String.format(channelFilterJson,
                    "\"${chargeGroupList.third}\"",
                    1,
                    chargeGroupList.second,
                    channelFilter().filter)
                map["params"] = params
                map["module"] = channelContentModule
            }
        }

        /**
         * A null context makes this a no-op. optString returns an empty string for a missing key,
         * so an empty value means falling through to the next source.
         */
        fun openByJson(type: Int?, json: JSONObject?, context: Context?) {
            if (context != null) {
                try {
                    var linkUrl: String = json?.optString("linkUrl") ?: ""
                    var schemeUrl: String = json?.optString("schemeUrl") ?: ""
                    if (!TextUtils.isEmpty(schemeUrl) || !TextUtils.isEmpty(linkUrl)) {
                        openByUrl(schemeUrl, linkUrl, context)
                    } else if (json?.has("subContentList") == true) {
                        val subContentArr = json.optJSONArray("subContentList")
                        // Only the first sub-entry is consulted; an empty array makes get(0)
                        // throw, and the catch below absorbs that.
                        val subJson: JSONObject? = subContentArr?.get(0) as? JSONObject
                        linkUrl = subJson?.optString("linkUrl") ?: ""
                        schemeUrl = subJson?.optString("schemeUrl") ?: ""
                        if (!TextUtils.isEmpty(schemeUrl) || !TextUtils.isEmpty(linkUrl)) {
                            openByUrl(schemeUrl, linkUrl, context)
                        } else {
                            // When type is null, the type id is read from the outer json's "type"
                            // key, while the ids themselves come from subJson.
                            openByTypeId(type ?: json.optInt("type"), subJson, context)
                        }
                    } else {
                        // Without subContentList, a null type falls back to disCoverTypeId and
                        // then to 0, which lands in the else branch of openByTypeId.
                        openByTypeId(type ?: json?.optInt("disCoverTypeId") ?: 0, json, context)
                    }
                } catch ( e: Exception ) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * A non-empty schemeUrl wins, and linkUrl is used only when schemeUrl is null or empty. A
         * null context does nothing.
         */
        fun openByUrl(schemeUrl: String?, linkUrl: String?, context: Context?) {
            if (context != null) {
                try {
                    if (TextUtils.isEmpty(schemeUrl)) {
                        linkUrl?.let { openWebLinkOrScheme(context,it
                        ) }
                    } else {
                        schemeUrl?.let { openWebLinkOrScheme(context, it) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        /**
         * Codes 1011 to 1013 open by videoId and 1041 opens by groupId, preferring the registered
         * CellActionListener. Any other code skips the listener: it opens programScheme when json
         * has videoId, else groupChatScheme when json has groupId, and otherwise does nothing.
         */
        private fun openByTypeId(typeId: Int, json: JSONObject?, context: Context): Unit {
            var videoId: Long?
            var groupId: Long?
            val cellActionListener =
                ServiceRegistry.instance.get(CellActionListener::class.java)
            when (typeId) {
                1011, 1012, 1013 -> {
                    // optLong yields 0 when the key is absent. For example, videoId 42 formats
                    // programScheme into baseScheme followed by /program?videoId=42.
                    videoId = json?.optLong("videoId")
                    if (cellActionListener != null) {  
                        cellActionListener.openChatContent(context, videoId.toString())
                    } else {
                        openWebLinkOrScheme(
                            context,
                            String.format(programScheme, videoId)
                        )
                    }
                }
                1041 -> {
                    json?.let {
                        groupId = json.optLong("groupId")
                        if (cellActionListener != null) {
                            cellActionListener.openContent(context, groupId!!)
                        } else {
                            openWebLinkOrScheme(
                                context,
                                String.format(groupChatScheme, groupId)
                            )
                        }
                    }
                }
                else -> {
                    when {
                        // videoId is checked first, so an entry carrying both keys opens as a
                        // program.
                        json?.has("videoId") == true -> {
                            videoId = json.optLong("videoId")
                            openWebLinkOrScheme(
                                context,
                                String.format(programScheme, videoId)
                            )
                        }
                        json?.has("groupId") == true -> {
                            groupId = json.optLong("groupId")
                            openWebLinkOrScheme(
                                context,
                                String.format(groupChatScheme, groupId)
                            )
                        }
                    }
                }
            }
        }

        /**
         * Hands linkUrl to CellActionListener.openLink when one is registered. Otherwise it parses
         * linkUrl into an ACTION_VIEW intent, and failures such as having no matching activity are
         * caught and printed.
         */
        fun openWebLinkOrScheme(context:Context,linkUrl:String) {
            try {
                Log.d("SchemeHelper", "openWebLinkOrScheme linkUrl:  ${linkUrl}")
                val cellActionListener =
                    ServiceRegistry.instance.get(CellActionListener::class.java)
                if (cellActionListener != null){
                    cellActionListener.openLink(context, linkUrl)
                } else {
                    val uri = Uri.parse(linkUrl)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = uri
                    context.startActivity(intent)
                }
            }catch ( e: Exception ) {
                e.printStackTrace()
            }
        }

        /**
         * Logs the current thread's stack one frame per line in class.method(file:line) form,
         * starting at index 1 to skip the first frame.
         */
        private fun logStackTrace() {
            val t = Thread.currentThread()
            val st = t.stackTrace
            for (i in 1 until st.size) {
                val e = st[i]
                var str = "\tat "
                str += e.className + "." + e.methodName
                str += "(" + e.fileName + ":" + e.lineNumber + ")"
                Log.d("SchemeHelper", "openByBuildVideoIdScheme Trace: ${str}")
            }
        }




    }
}
