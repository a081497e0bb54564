/*
 * Turns channel API entities into JSON card descriptions. Each public builder fills a mock card
 * with a type string, items tagged with numeric view types and the channel id, and a style, then
 * serializes it with Gson and reparses it as a JSONObject, or returns null on JSONException.
 * toFloorCardJson does the most work: it adds a header and footer through addHeaderOrFooter and
 * buildHeaderFooterData and converts each content entry with toContentItem. It drops entries that
 * come back null, stamps the rest with the footer's channel, floor and category, and reports each
 * kept item to EventTracker with a running serial number.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.convert

import com.google.gson.Gson
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.BaseCard
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.MockBannerCard
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.MockBannerItem
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.MockContentCard
import com.quavivik.ralnotor.discover.core.ancient.data.convert.mock.MockContentItem
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.ContentListEntity
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.FloorListEntity
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.IconBannerListEntity
import com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model.ImgBannerListEntity
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper

import app.proto.AppConfig2
import app.proto.EventTracker
import app.proto.AppConfig5

import org.json.JSONException
import org.json.JSONObject

object ConvertHelper {

    /**
     * Chooses whether addHeaderOrFooter fills card.header or card.footer.
     */
    enum class HeaderOrFooter {
        Header,
        Footer
    }

    /**
     * 转为bannerCard（大图展示）
     */
    fun toBannerCardJson(
        channelId: String?,
        bannerListEntities: List<ImgBannerListEntity>
    ): JSONObject? {
        val card = MockBannerCard()
        card.type = "container-banner"
        val bannerItemList = ArrayList<MockBannerItem<ImgBannerListEntity>>()
        bannerListEntities.forEach {
            val item = MockBannerItem<ImgBannerListEntity>()
            item.type = 10001
            item.data = it
            item.channelId = channelId
            bannerItemList.add(item)
        }
        card.items = bannerItemList
        val style = BaseCard.StyleEntity()
        style.autoScroll = "5000"
        style.infinite = "true"
        style.indicatorImg1 = "drawable://" + R.drawable.discover_indicator_selected
        style.indicatorImg2 = "drawable://" + R.drawable.discover_indicator_default
        style.indicatorGap = "" + bannerItemList.size.toString()
        style.pageHeight = "300"
        card.style = style
        // Gson output is reparsed into a JSONObject; on JSONException the stack trace is printed
        // and the caller gets null instead of a card.
        return try {
            JSONObject(Gson().toJson(card))
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 转为iconBannerCard（横三、横四样式展示）
     */
    fun toIconBannerCardJson(
        channelId: String?,
        wcNum: Int,
        iconBannerList: List<IconBannerListEntity>
    ): JSONObject? {
        val card = MockBannerCard()
        // A wcNum of 3 forces three columns; any other value picks by list size: 6 icons give
        // threeColumn, 8 give fourColumn, and an empty list also gives threeColumn since 0 % 3 ==
        // 0.
        if (wcNum == 3) {
            card.type = "container-threeColumn"
        } else {
            card.type = if (iconBannerList.size % 3 == 0)
                "container-threeColumn"
            else
                "container-fourColumn"
        }
        val bannerItemList = ArrayList<MockBannerItem<IconBannerListEntity>>()
        iconBannerList.forEach {
            val item = MockBannerItem<IconBannerListEntity>()
            // Item type follows wcNum only, so when wcNum is not 3 items are 200 even if the card
            // chose threeColumn by size.
            if (wcNum == 3) item.type = 201
            else
                item.type = 200
            item.data = it
            item.channelId = channelId
            bannerItemList.add(item)
        }
        card.items = bannerItemList
        val style = BaseCard.StyleEntity()
        style.bgColor = "#FFFFFF"
        style.margin = "[9,9,9,9]"
        card.style = style
        return try {
            JSONObject(Gson().toJson(card))
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 单条内容数据转换
     */
    fun toContentItem(
        channelId: String?,
        contentListEntity: ContentListEntity
    ): MockContentItem<ContentListEntity>? {
        // Maps contentType to a numeric item type and returns null for entries it cannot show;
        // toFloorCardJson drops those nulls.
        val item = MockContentItem(contentListEntity)
        // For contentType 1 only the first sub-content's liveStatus decides: 0 gives 1012, 10
        // gives 1011, 11 gives 1013, and any other status gives null; an empty or null list leaves
        // type unassigned here and the item is still returned.
        if (contentListEntity.contentType == 1) {
            if (contentListEntity.subContentList != null && contentListEntity.subContentList.size > 0) {
                val subContentListEntity = contentListEntity.subContentList[0]
                if (subContentListEntity.liveStatus == 0) {
                    item.type = 1012
                } else if (subContentListEntity.liveStatus == 10) {
                    item.type = 1011
                } else if (subContentListEntity.liveStatus == 11) {
                    item.type = 1013
                } else {
                    return null
                }
            }
        } else if (contentListEntity.contentType == 2) {
            item.type = 1021
        } else if (contentListEntity.contentType == 3) {
            item.type = 1031
            // For contentType 3 the item stays 1031, and each sub-content gets disCoverTypeId from
            // its own liveStatus by the same mapping; other statuses are left untouched and do not
            // drop the item.
            contentListEntity?.subContentList?.forEach {
                if (it.liveStatus == 0) {
                    it.disCoverTypeId = 1012
                } else if (it.liveStatus == 10) {
                    it.disCoverTypeId = 1011
                } else if (it.liveStatus == 11) {
                    it.disCoverTypeId = 1013
                }
            }
        } else if (contentListEntity.contentType == 4) {
            item.type = 1041
        } else if (contentListEntity.contentType == 5) {
            item.type = 1051
            //专题特殊处理，组装h5地址
            if (contentListEntity.subContentList != null && contentListEntity.subContentList.size > 0) {
                val subContentListEntity = contentListEntity.subContentList[0]
                subContentListEntity.linkUrl =
                    AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + "m/zhuanti/" + contentListEntity.contentId
            }
        } else {
            //目前不支持其他条目类型
            return null
        }
        // toFloorCardJson later overwrites this with the footer data's channelId, which
        // buildHeaderFooterData takes from the same argument.
        item.channelId = channelId
        return item
    }

    /**
     * 楼层数据转换
     */
    fun toFloorCardJson(channelName: String?, channelId: String?, floorListEntity: FloorListEntity): JSONObject? {
        val card = MockContentCard<MockContentItem<ContentListEntity>>()
        card.type = "container-flow"
        // Header and footer each call buildHeaderFooterData, so they carry equal but separate data
        // objects; the footer's copy is read below to tag items.
        addHeaderOrFooter(HeaderOrFooter.Header, floorListEntity, channelName, channelId, card)
        addHeaderOrFooter(HeaderOrFooter.Footer, floorListEntity, channelName, channelId, card)
        val itemList = ArrayList<MockContentItem<ContentListEntity>>()
        // serialNo starts at 1, counts only kept items, and advances only after tracking succeeds;
        // if building the map or tracking throws, the next item reuses the same number.
        var serialNo = 1
        floorListEntity.contentList.forEach {
            val contentItem = ConvertHelper.toContentItem(channelId, it)
            // The floorId copied here is the original floor id as text, even when the footer's
            // scheme uses a rewritten id.
            if (contentItem != null) {
                //统一添加频道id
                contentItem.channelId = card.footer?.data?.channelId
                //统一添加楼层id
                contentItem.floorId = card.footer?.data?.floorId
                contentItem.category = card.footer?.data?.category
                itemList.add(contentItem)
                try {
                    val map = HashMap<String, String>()
                    // Any other type, such as 1021, is reported with an empty type string.
                    when (contentItem.type) {
                        1031 -> map["type"] = "user" //个人名片
                        1041 -> map["type"] = "group" //群组菜单
                        1051 -> map["type"] = "subject" //专题界面
                        1011, 1012, 1013 -> map["type"] = "video" //视频播放页
                        else -> map["type"] = ""
                    }
                    // 内容id
                    map["contentid"] = it.contentId.toString()
                    // 频道id
                    map["channelid"] = channelId?:""
                    // 楼层id
                    map["floorid"] = floorListEntity.id.toString()
                    //序列号
                    map["serial_no"] = serialNo.toString()
                    EventTracker.trackCountListDisplay(AppConfig5.instance().context, map);
                    serialNo++
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        card.items = itemList
        val style = BaseCard.StyleEntity()
        style.bgColor = "#FFFFFF"
        card.style = style
        return try {
            JSONObject(Gson().toJson(card))
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 抽出来添加头和尾
     */
    private fun addHeaderOrFooter(type: HeaderOrFooter, floorEntity: FloorListEntity, channelName: String?, channelId: String?, card: MockContentCard<MockContentItem<ContentListEntity>>) {
        // The data is built before the branch, so header and footer get the same scheme, floor id
        // and category.
        val headerData = buildHeaderFooterData(channelName, channelId, floorEntity)
        if (type == HeaderOrFooter.Footer) {
            val footer = BaseCard.FooterEntity()
            footer.type = 1062
            footer.title = "查看更多"
            footer.data = headerData
            card.footer = footer
        } else {
            val header = BaseCard.HeaderEntity()
            header.title = floorEntity.name
            header.type = 1061
            header.data = headerData
            card.header = header
        }
    }

    /**
     * 楼层Header的Data数据组装，及跳转地址组装
     */
    fun buildHeaderFooterData(channelName: String?, channelId: String?, floorListEntity: FloorListEntity): BaseCard.HeaderFooterDataEntity {
        // Office floors (isIsOffice) link to a filtered channel-content page. Other floors link to
        // a channel page titled with the floor name and get category "custom".
        val headerDataEntity = BaseCard.HeaderFooterDataEntity()
        val params: String
        var floorId = floorListEntity.id
        var category: String? = ""
        var customTabType = 2
        if (floorListEntity.isIsOffice) {
            //楼层类型为后台调控
            var isRecommend = false
            //如果频道名包含推荐二字，说明是栏目推荐
            if (channelName != null && channelName.contains("推荐")) {
                isRecommend = true
            }
            var customItemName = floorListEntity.name
            // Office floor ids 2, 3 and 4 set category live, announce or paygroup and tab type 2,
            // 3 or 4. In a recommend channel the name comes from SchemeHelper's list triple and
            // the id becomes 1; otherwise the name is channelName plus a suffix and the id becomes
            // channelId. Any other id keeps the floor name, its own id, an empty category and tab
            // type 2.
            if (floorId == 2L) {
                category = "live"
                customTabType = 2
                if (isRecommend) {
                    customItemName = SchemeHelper.hotLiveList.third as String?
                    floorId = 1
                } else {
                    customItemName = "${channelName}·直播"
                    // channelId must parse as a Long here; a non-numeric id throws
                    // NumberFormatException, while a null id falls back to 1.
                    floorId = channelId?.toLong() ?: 1
                }
            } else if (floorId == 3L) {
                category = "announce"
                customTabType = 3
                if (isRecommend) {
                    customItemName = SchemeHelper.hotProgramList.third as String?
                    floorId = 1
                } else {
                    customItemName = "${channelName}·预告"
                    floorId = channelId?.toLong() ?: 1
                }
            } else if (floorId == 4L) {
                category = "paygroup"
                customTabType = 4
                if (isRecommend) {
                    customItemName = SchemeHelper.chargeGroupList.third as String?
                    floorId = 1
                } else {
                    customItemName = "${channelName}·付费群"
                    floorId = channelId?.toLong() ?: 1
                }
            } else {
                //其他楼层使用默认值
            }
            // Fills channelFilterJson with name, floor id, tab type and the HOT filter, then
            // embeds it in openLamarBundleScheme for the channel-content module.
            val custom_uri =
                String.format(
                    SchemeHelper.channelFilterJson,
                    customItemName,
                    floorId, customTabType, SchemeHelper.Companion.CHANNEL_FILTER.HOT.filter
                )
            params = String.format(
                SchemeHelper.openLamarBundleScheme,
                SchemeHelper.discoverModule,
                SchemeHelper.channelContentModule,
                custom_uri
            )
            headerDataEntity.schemeUrl = params
        } else {
            category = "custom"
            //自定义楼层更多跳转Url
            val custom_uri =
                String.format(SchemeHelper.channelTitleJson, floorListEntity.name, floorId)
            params = String.format(
                SchemeHelper.openLamarBundleScheme,
                SchemeHelper.discoverModule,
                SchemeHelper.channelModule,
                custom_uri
            )
            headerDataEntity.schemeUrl = params
        }
        // The stored floorId is always the original floor id, not the rewritten one used in the
        // scheme; category stays empty for office floors other than 2, 3 and 4.
        headerDataEntity.floorId = floorListEntity.id.toString()
        headerDataEntity.channelId = channelId
        headerDataEntity.category = category
        return headerDataEntity
    }


}
