/*
 * Reports analytics events, with one method for each event name. Every method gets a builder from
 * BiEventBuilder.getInstance(), calls begin with a fixed event name, chains addParam or addParams,
 * and ends with commit(), so each call sends exactly one event. Most methods pass their nullable
 * arguments straight through without checks. reportContentEvent is the one that derives values: it
 * turns an integer event type into a type and status, reads ids, title and link from a card's
 * JSON, fills a string map and sends it through trackCountList. The companion object keeps no
 * state between calls.
 */
package app.proto

import android.content.Context
import android.text.TextUtils
import org.json.JSONObject

/**
 * 静态事件上报类
 */
class EventTracker {

    /**
     * All the tracking methods live on this companion, so callers can use EventTracker.trackX
     * directly or go through EventTracker.EventReporter. The reporter getter returns the companion
     * itself, so it gives the same object as those other two forms.
     */
    companion object EventReporter {

        /** The reporter itself, for callers that reach it as EventTracker.reporter. */
        val reporter: EventReporter
            get() = this

        // 推荐位点击
        fun trackRecommendZone(context: Context?, item: ContentItemModel?) {
            // The item's "link" is used first. TextUtils.isEmpty treats null and "" alike, so a
            // missing or blank link falls back to "schemeUrl". When item is null, both reads give
            // null and null is what gets sent as the link.
            var link = item?.getString("link")
            if (TextUtils.isEmpty(link)) {
                link = item?.getString("schemeUrl")
            }
            // The serial_no value comes from the item's serialNo property, not from its string
            // fields.
            BiEventBuilder.getInstance().begin(context, "ccfind_recmd_zone")
                    .addParam("link", link)
                    .addParam("title", item?.getString("title"))
                    .addParam("channelid", item?.getString("channelId"))
                    .addParam("serial_no", item?.serialNo)
                    .commit()
        }

        // 部分1 Icons点击
        fun trackIconsZone(context: Context?, card: ContentCard<out ContentCardItemList>?) {
            // This is the same link-then-schemeUrl fallback as in trackRecommendZone, but it reads
            // from the card rather than an item.
            var link = card?.getString("link")
            if (TextUtils.isEmpty(link)) {
                link = card?.getString("schemeUrl")
            }
            BiEventBuilder.getInstance().begin(context, "ccfind_o_icons")
                    .addParam("link", link)
                    .addParam("title", card?.getString("title"))
                    .addParam("channelid", card?.getString("channelId"))
                    .addParam("serial_no", card?.serialNo)
                    .commit()
        }

        // 部分1 ==》 更多
        fun trackMoreCountButton(context: Context?, card: ContentCard<out ContentCardItemList>?,
                                 isBottom: Boolean) {
            // The boolean becomes a label: true sends position "bottom" and false sends "top". The
            // floor id goes under the key "floorID", the same spelling reportContentEvent uses.
            BiEventBuilder.getInstance().begin(context, "ccfind_morecnt_btn")
                    .addParam("category", card?.getString("category"))
                    .addParam("channelid", card?.getString("channelId"))
                    .addParam("floorID", card?.getString("floorId"))
                    .addParam("position", if (isBottom) "bottom" else "top")
                    .commit()
        }

        // tab下拉刷新
        fun trackTabRefresh(context: Context?, channelId: String?, name: String) {
            // refresh_by is always "refresh_by_pull", whatever the caller does. This method has no
            // parameter for any other kind of refresh.
            BiEventBuilder.getInstance().begin(context, "ccfind_tab_refresh")
                    .addParam("channelid", channelId)
                    .addParam("refresh_by", "refresh_by_pull")
                    .addParam("name", name)
                    .commit()
        }

        // 课程和马甲包更多tab
        fun trackPagesTab(context: Context?, channelId: String?, category: String, status: String,
                          type: String) {
            // The category, status and type strings are sent as given, with no mapping.
            BiEventBuilder.getInstance().begin(context, "ccfind_pages_tab")
                    .addParam("channelid", channelId)
                    .addParam("category", category)
                    .addParam("status", status)
                    .addParam("type", type)
                    .commit()
        }

        // 去发现按钮 event
        fun trackGoToFindButton(context: Context?, channelId: String?, category: String,
                                isVacancy: Boolean, pn: Int) {
            // isvacancy and pn go through as a Boolean and an Int, not as strings.
            BiEventBuilder.getInstance().begin(context, "ccfind_pages_go2find_btn")
                    .addParam("channelid", channelId)
                    .addParam("category", category)
                    .addParam("isvacancy", isVacancy)
                    .addParam("pn", pn)
                    .commit()
        }

        /**
         * The map is sent as it stands under ccfind_cnt_list, so its keys become the event's
         * parameter names. reportContentEvent builds its map and sends it through here.
         */
        fun trackCountList(context: Context?, hashMap: HashMap<String, String>) {
            BiEventBuilder.getInstance().begin(context, "ccfind_cnt_list")
                    .addParams(hashMap)
                    .commit()
        }

        // 卡片内容上报到 ccfind_cnt_list_display
        fun trackCountListDisplay(context: Context?, hashMap: HashMap<String, String>) {
            // This is the same map-forwarding shape as trackCountList, but it commits under the
            // display event name.
            BiEventBuilder.getInstance().begin(context, "ccfind_cnt_list_display")
                    .addParams(hashMap)
                    .commit()
        }

        // 卡片内容上报到 ccfind_cnt_list
        fun reportContentEvent(context: Context, eventType: Int,
                               card: ContentCard<out ContentCardItemList>?,
                               target: String = "content") {
            // Every value put into this map is a non-null String, so a missing card or missing
            // JSON field shows up as "" rather than being left out.
            val params = HashMap<String, String>()
            var contentId = ""
            var type = ""
            var status = ""
            // The event type sets two fields. 1011, 1012 and 1013 give type "video" with status
            // "live", "announce" and "review". 1041, 1051 and 1031 give "group", "subject" and
            // "user" and leave status "". Any other code leaves both as "". For example, 1012
            // sends type=video and status=announce, and 1041 sends type=group and status="".
            when (eventType) {
                1011 -> {
                    type = "video"
                    status = "live"
                }
                1012 -> {
                    type = "video"
                    status = "announce"
                }
                1013 -> {
                    type = "video"
                    status = "review"
                }
                1041 -> type = "group"
                1051 -> type = "subject"
                1031 -> type = "user"
                else -> {
                    type = ""
                }
            }
            params["type"] = type
            // This is null when card is null or has no "data" object. Each read below handles that
            // null with ?. and ?:.
            val data = card?.getJsonObject("data")
            // optString returns "" for a missing key, and the elvis operator covers a null data
            // object, so contentid is never null.
            contentId = data?.optString("contentId") ?: ""
            params["contentid"] = contentId
            params["target"] = target
            var title = ""
            // Only the first entry of subContentList supplies the title and link. If the array is
            // missing or empty, the whole chain gives null.
            val jsonObject2 = data?.optJSONArray("subContentList")?.opt(0)
            // The safe cast turns a non-object element, or a null from the chain above, into null.
            // In that case title and link both end up "".
            val json = jsonObject2 as? JSONObject
            title = json?.optString("title") ?: ""
            params["title"] = title
            var link: String? = null
            // optString gives "" rather than null for a missing "link", so isEmpty sends control
            // to "schemeUrl". If both keys are missing the link is "", and if json is null the
            // link stays null and becomes "" below.
            link = json?.optString("link")
            if (TextUtils.isEmpty(link)) {
                link = json?.optString("schemeUrl")
            }
            params["link"] = link ?: ""
            params["status"] = status
            //列表默认上报1
            params["pn"] = "1"
            params["attachid"] = "attachid"
            params["algoid"] = "algoid"
            // Only a null card gives ""; otherwise listSerialNo is turned into text with
            // toString(). The click methods above read serialNo, not listSerialNo.
            params["serial_no"] = if (card == null) "" else card.listSerialNo.toString()
            // category, channelid and floorID come from card string fields and become "" when the
            // card is null.
            params["category"] = card?.getString("category") ?: ""
            params["channelid"] = card?.getString("channelId") ?: ""
            params["floorID"] = card?.getString("floorId") ?: ""

            // The finished map is committed as a ccfind_cnt_list event. Here context is non-null,
            // unlike the other methods.
            trackCountList(context, params)
        }

        //精品发现推荐曝光 D-recommend_exposure
        fun trackRecommendExposure(context: Context?) {
            // This event sends no parameters; only the event name is committed.
            BiEventBuilder.getInstance().begin(context, "D_recommend_exposure")
                .commit()
        }

        //搜索点击
        fun trackSearchClick(context: Context?) {
            // This is a bare event with no parameters.
            BiEventBuilder.getInstance().begin(context, "D_search_click")
                .commit()
        }

        //学习记录点击
        fun trackStudyRecordClick(context: Context?) {
            // This is a bare event with no parameters.
            BiEventBuilder.getInstance().begin(context, "D_studyrecord_click")
                .commit()
        }

        //商品分类点击
        fun trackCategoryClick(context: Context?, channelName: String, channelId: String?) {
            // The channel name goes under "categoryname" and the id under "channelid"; the id may
            // be null.
            BiEventBuilder.getInstance().begin(context, "D_category_click")
                .addParam("categoryname", channelName)
                .addParam("channelid", channelId)
                .commit()
        }

        //全分类点击
        fun trackAllCategoryClick(context: Context?) {
            // This is a bare event with no parameters.
            BiEventBuilder.getInstance().begin(context, "D_allcategory_click")
                .commit()
        }

        //全分类标签点击
        fun trackAllCategoryTagClick(context: Context?, categoryName: String, tagName: String, hotCategory: Int, url: String) {
            // hotcategory is sent as an Int. The other three values are non-null Strings passed as
            // given.
            BiEventBuilder.getInstance().begin(context, "D_allcategory_tagclick")
                .addParam("acategory_name", categoryName)
                .addParam("tagname", tagName)
                .addParam("hotcategory", hotCategory)
                .addParam("url", url)
                .commit()
        }

        //banner点击
        fun trackBannerClick(context: Context?, bannerName: String, bannerId: String?, position: Int, url: String) {
            // position is sent as an Int, and the banner id may be null.
            BiEventBuilder.getInstance().begin(context, "D_banner_click")
                .addParam("bannername", bannerName)
                .addParam("bannerid", bannerId)
                .addParam("position", position)
                .addParam("url", url)
                .commit()
        }

        //瓶位点击
        fun trackIconClick(context: Context?, iconName: String, iconId: String?, position: Int, url: String, isRecommend: String, tagId: Int) {
            // isrecommend goes out as a String and tagid as an Int, both as the caller gives them.
            BiEventBuilder.getInstance().begin(context, "D_icon_click")
                .addParam("iconname", iconName)
                .addParam("iconid", iconId)
                .addParam("position", position)
                .addParam("url", url)
                .addParam("isrecommend", isRecommend)
                .addParam("tagid", tagId)
                .commit()
        }

        //内容排行标签点击
        fun trackContentRankingTab(context: Context?, tab: Int) {
            // Only the tab index is sent, as an Int.
            BiEventBuilder.getInstance().begin(context, "D_contentranking_tab")
                .addParam("tab", tab)
                .commit()
        }

        //内容排行内容列表点击
        fun trackContentRankingContent(context: Context?, programName: String, programId: String?, position: Int, tab: Int) {
            // This takes the same tab Int as trackContentRankingTab, plus the program name, id and
            // position.
            BiEventBuilder.getInstance().begin(context, "D_contentranking_content")
                .addParam("programname", programName)
                .addParam("programid", programId)
                .addParam("position", position)
                .addParam("tab", tab)
                .commit()
        }

        // 运营位点击埋点
        fun trackOperationClick(context: Context?, operationName: String, id: String?, position: Int, url: String, tagId: Int) {
            // The keys here are the generic "name" and "id", not names tied to the kind of
            // operation.
            BiEventBuilder.getInstance().begin(context, "D_operation_click")
                .addParam("name", operationName)
                .addParam("id", id)
                .addParam("position", position)
                .addParam("url", url)
                .addParam("tagid", tagId)
                .commit()
        }

        fun trackLiveClick(context: Context?, programName: String, programId: String?, position: Int) {
            // Only the program name, id and position are sent; there is no tab.
            BiEventBuilder.getInstance().begin(context, "D_live_click")
                .addParam("programname", programName)
                .addParam("programid", programId)
                .addParam("position", position)
                .commit()
        }

        fun trackLiveMore(context: Context?) {
            // This is a bare event with no parameters.
            BiEventBuilder.getInstance().begin(context, "D_live_more")
                .commit()
        }

        fun trackLiveMoreTab(context: Context?, tab: Int) {
            // tab is sent as an Int here, while trackLiveMoreContent sends tab as a String.
            BiEventBuilder.getInstance().begin(context, "D_live_more_tab")
                .addParam("tab", tab)
                .commit()
        }

        fun trackLiveMoreContent(context: Context?, programName: String?, programId: String?, position: Int, groupId: String?, tab: String) {
            // All the values except position may be null, and they are sent without checks.
            BiEventBuilder.getInstance().begin(context, "D_livemore_content")
                .addParam("programname", programName)
                .addParam("programid", programId)
                .addParam("position", position)
                .addParam("groupid", groupId)
                .addParam("tab", tab)
                .commit()
        }

        fun trackSelfProgramEx(context: Context?, type: String, contentId: String, page: Int, algotrack: String) {
            // This sends the same fields as trackSelfProgram except position.
            BiEventBuilder.getInstance().begin(context, "D_self_programex")
                .addParam("type", type)
                .addParam("contentid", contentId)
                .addParam("page", page)
                .addParam("algotrack", algotrack)
                .commit()
        }

        fun trackSelfProgram(context: Context?, type: String, contentId: String, page: Int, position: Int, algotrack: String) {
            // This is the same as trackSelfProgramEx plus a position Int.
            BiEventBuilder.getInstance().begin(context, "D_self_program")
                .addParam("type", type)
                .addParam("contentid", contentId)
                .addParam("page", page)
                .addParam("position", position)
                .addParam("algotrack", algotrack)
                .commit()
        }

        fun trackSelfModularEx(context: Context?, type: String, subjectId: String, algotrack: String) {
            // The key for subjectId depends on type: "teacher" gives teacheruserid, "subject"
            // gives subjectname, and any other value gives groupid. For example, type "group" with
            // subjectId "42" sends groupid=42.
            BiEventBuilder.getInstance().begin(context, "D_self_modularex")
                .addParam("type", type)
                .addParam(
                    when (type) {
                        "teacher" -> {
                            "teacheruserid"
                        }
                        "subject" -> {
                            "subjectname"
                        }
                        else -> {
                            "groupid"
                        }
                    }, subjectId
                )
                .addParam("algotrack", algotrack)
                .commit()
        }

        fun trackSelfModular(context: Context?, type: String, position: Int, subjectId: String, algotrack: String) {
            // This uses the same type-to-key choice as trackSelfModularEx and also sends position.
            BiEventBuilder.getInstance().begin(context, "D_self_modular")
                .addParam("type", type)
                .addParam("position", position)
                .addParam(
                    when (type) {
                        "teacher" -> {
                            "teacheruserid"
                        }
                        "subject" -> {
                            "subjectname"
                        }
                        else -> {
                            "groupid"
                        }
                    }, subjectId
                )
                .addParam("algotrack", algotrack)
                .commit()
        }

        //下拉刷新
        fun trackDownward(context: Context?) {
            // This is a bare event with no parameters.
            BiEventBuilder.getInstance().begin(context, "D_downward")
                .commit()
        }

        fun trackWeikeDiscoveryShow(context: Context?, weiketitle: String, weikeid: String, creatorid: String) {
            // This sends the same three fields as trackWeikeList, without status or tab.
            BiEventBuilder.getInstance().begin(context, "weike_DiscoveryPageList_show")
                .addParam("weikeid", weikeid)
                .addParam("weiketitle", weiketitle)
                .addParam("creatorid", creatorid)
                .commit()
        }

        fun trackWeikeList(context: Context?, weiketitle: String, weikeid: String, creatorid: String, status: String, BelongTab: String) {
            // The tab goes under the key "BelongTab", with capitals, as the parameter is named.
            BiEventBuilder.getInstance().begin(context, "weike_DiscoveryPageList")
                .addParam("weikeid", weikeid)
                .addParam("weiketitle", weiketitle)
                .addParam("creatorid", creatorid)
                .addParam("status", status)
                .addParam("BelongTab", BelongTab)
                .commit()
        }

        fun trackWeikeChoose(context: Context?) {
            // This is a bare event with no parameters.
            BiEventBuilder.getInstance().begin(context, "weike_DiscoveryPageList_choose")
                .commit()
        }

        fun trackWeikeChooseOption(context: Context?, option: String?) {
            // The option may be null and is sent as given.
            BiEventBuilder.getInstance().begin(context, "weike_DiscoveryPageList_choose_option")
                .addParam("option", option)
                .commit()
        }

        fun trackTopicBanner(context: Context?, location: String?) {
            // The location may be null and is sent as given.
            BiEventBuilder.getInstance().begin(context, "APP_TopicBanner")
                .addParam("location", location)
                .commit()
        }

        /**
         * 课程内容点击
         * @param floorId 楼层Id
         * @param floortype 楼层类型
         * @param contentId 课程Id
         * @param tagId 标签Id
         * @param position 点击内容的下标
         * @param ruleType 固定规则内容类型
         */
        fun trackFloorContentClick(context: Context?, floorId: String?, contentId: String?, floortype: String, ruleType: String? = null,
                                   from: String? = null, type: String? = null, tagId: Int? = null, programType: Int? = null, position: String? = null) {
            // contentId is sent twice, under both groupid and contentid. Optional arguments left
            // at their null defaults are still passed to addParam. The program type key is
            // "ProgramType", with capitals.
            BiEventBuilder.getInstance().begin(context, "Find_Floor_ContentClick")
                .addParam("floortype", floortype)
                .addParam("floorid", floorId)
                .addParam("groupid", contentId)
                .addParam("contentid", contentId)
                .addParam("ruletype", ruleType)
                .addParam("from", from)
                .addParam("type", type)
                .addParam("tagid", tagId)
                .addParam("ProgramType", programType)
                .addParam("position", position)
                .commit()
        }

        /**
         * 发现楼层更多点击事件
         * @param floorId 楼层Id
         * @param floortype 楼层类型
         */
        fun trackFloorMoreClick(context: Context?, floorId: String?, floortype: String) {
            // Only the floor type and floor id are sent.
            BiEventBuilder.getInstance().begin(context, "Find_Floor_MoreClick")
                .addParam("floortype", floortype)
                .addParam("floorid", floorId)
                .commit()
        }

        /**
         * 发现楼层-更多详情点击事件
         * @param floorId 楼层Id
         * @param floortype 楼层类型
         */
        fun trackMoreDetailsClick(context: Context?, floorId: String?, floortype: String, ruleType: String?) {
            // ruletype may be null and is passed through.
            BiEventBuilder.getInstance().begin(context, "getmoredetails_click")
                .addParam("floortype", floortype)
                .addParam("floorid", floorId)
                .addParam("ruletype", ruleType)
                .commit()
        }

        // "加入我的课程"点击事件
        fun trackWantToListClick(
            context: Context?,
            floorId: String?,
            floortype: String,
            ruleType: String?,
            from: String? = null
        ) {
            // from defaults to null and, like the other values, is passed to addParam without a
            // check.
            BiEventBuilder.getInstance().begin(context, "want2list_click")
                .addParam("floortype", floortype)
                .addParam("floorid", floorId)
                .addParam("ruletype", ruleType)
                .addParam("from", from)
                .commit()
        }

        //瀑布流订阅按钮点击
        fun trackFloorSubscribeClick(context: Context?, contentId: String?, type: String? = null) {
            // contentId goes under both groupid and contentid, the same as in
            // trackFloorContentClick.
            BiEventBuilder.getInstance().begin(context, "Find_Floor_subsclick")
                .addParam("groupid", contentId)
                .addParam("contentid", contentId)
                .addParam("type", type)
                .commit()
        }

        // 瀑布流-订阅-取消事件
        fun trackFloorSubscribeCancel(context: Context?, contentId: String?, type: String? = null) {
            // This has the same parameters as trackFloorSubscribeClick, under the cancel event
            // name.
            BiEventBuilder.getInstance().begin(context, "Find_Floor_subscancel")
                .addParam("groupid", contentId)
                .addParam("contentid", contentId)
                .addParam("type", type)
                .commit()
        }

        // 抢购按钮点击事件
        fun trackGrabButtonClick(context: Context?, activityId: String?, groupId: String?,
                                 from: String, index: Int? = null) {
            // index is an optional Int that defaults to null; from is required.
            BiEventBuilder.getInstance().begin(context, "grabatoncebtn_click")
                .addParam("activityid", activityId)
                .addParam("groupid", groupId)
                .addParam("from", from)
                .addParam("index", index)
                .commit()
        }

        // 猜你喜欢事件
        fun trackGuessULikeShow(context: Context?, contentId: String?, userTag: String?, tag: String?, page: Int) {
            // contentId is sent only as groupid here; there is no contentid key.
            BiEventBuilder.getInstance().begin(context, "guessulike_show")
                .addParam("usertag", userTag)
                .addParam("groupid", contentId)
                .addParam("tag", tag)
                .addParam("page", page)
                .commit()
        }

        // 猜你喜欢事件
        fun trackGuessULikeClick(context: Context?, contentId: String?, userTag: String?, tag: String?, page: Int) {
            // This sends the same parameters as trackGuessULikeShow, under the click event name.
            BiEventBuilder.getInstance().begin(context, "guessulike_click")
                .addParam("usertag", userTag)
                .addParam("groupid", contentId)
                .addParam("tag", tag)
                .addParam("page", page)
                .commit()
        }
    }
}
