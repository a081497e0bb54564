/*
 * Turns a JSON array of recommendation cards into resolved ItemGroup cards, rewriting each card's
 * JSON in place before it is bound. parseCards fetches CardResolver, CellResolver and
 * BannerSupport from the ContainerEngine, then derives each card's container type from "type",
 * "contentType" and "bannerList". It also reshapes banner entries, optionally pairing them through
 * pairItemsToJson. applyStyle and applyHeader then write "style", "header", "footer" and "items"
 * into the same JSONObject before bindCellResolver receives it. Banner cards also reset their
 * BannerSupport callbacks and share a page index with BannerManager through bindBannerCallbacks.
 */
package app.proto

import android.annotation.SuppressLint
import android.text.TextUtils
import com.google.gson.GsonBuilder
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RecommendDataParser() : BaseDataParser() {

    private val tag = "RecommendDataParser"

    /**
     * Optional hook called for cells of one-column cards in parseCards and for each contentList
     * item in applyHeader; it may be null, in which case nothing is notified.
     */
    var listener: CardCellListener? = null

    /**
     * Callback for a single cell JSON object; JSONExceptions it throws escape parseCards uncaught
     * but are caught inside applyHeader.
     */
    interface CardCellListener {
        @Throws(JSONException::class)
        fun onCellBound(cardType: String, cellData: JSONObject)
    }

    /**
     * JSON key holding the card's content code, read and written throughout instead of "type" when
     * "type" is empty.
     */
    val contentTypeKey = "contentType"

    /**
     * Casts the untyped input to JSONArray; a non-null value of another type throws
     * ClassCastException before any parsing.
     */
    override fun parse(data: Any?, serviceManager: ContainerEngine?): MutableList<ItemGroup> {
        return parseCards(data as JSONArray?, serviceManager)
    }

    /**
     * Returns cards in input order, skipping non-object entries, cards whose type resolves to
     * nothing, "contentType" 4 banner cards and empty "contentType" 0 cards. The cellResolver's
     * card group is also replaced with the returned list.
     */
    fun parseCards(
        data: JSONArray?,
        serviceManager: ContainerEngine?
    ): MutableList<ItemGroup> {
        var cardResolver: CardResolver? = null
        var cellResolver: CellResolver? = null
        if (serviceManager != null) {
            cardResolver = serviceManager.getService(CardResolver::class.java)
        }
        // The three services are looked up only when serviceManager is non-null; a null manager
        // leaves them null and relies on these checks.
        ServiceChecks.require(
            cardResolver != null,
            "Must register CardResolver into ServiceManager first"
        )
        if (serviceManager != null) {
            cellResolver = serviceManager.getService(CellResolver::class.java)
        }
        ServiceChecks.require(
            cellResolver != null,
            "Must register CellResolver into ServiceManager first"
        )
        var bannerSupport: BannerSupport? = null
        if (serviceManager != null) {
            bannerSupport = serviceManager.getService(BannerSupport::class.java)
        }
        ServiceChecks.require(
            bannerSupport != null,
            "Must register BannerSupport into ServiceManager first"
        )
        // A null data array throws here through the non-null assertion.
        val cardCount = data!!.length()
        val cards = ArrayList<ItemGroup>(cardCount)
        for (index in 0 until cardCount) {
            val cardData = data.optJSONObject(index) ?: continue
            var type = cardData.optString("type")
            var needAddToList = true
            // With no "type", the card's content code decides the container type; unknown codes
            // pass through unchanged as the type string.
            if (TextUtils.isEmpty(type)) {
                type = cardData.optString(contentTypeKey)
                // False only for code "0" with an "items" array of length zero, e.g.
                // {"contentType":"0","items":[]}; such a card is still resolved and styled but
                // never added to the result.
                val isNeedValidate =
                    !("0" == type && cardData.has("items") && cardData.getJSONArray("items")
                        .length() <= 0)
                type = when (type) {
                    "0" -> {
                        CardTypes.CONTAINER_ONE_COLUMN
                    }
                    "1" -> {
                        "container-flow"
                    }
                    "2" -> {
                        "container-flow"
                    }
                    "3" -> {
                        CardTypes.CONTAINER_ONE_COLUMN
                    }
                    "4" -> {
                        CardTypes.CONTAINER_ONE_COLUMN
                    }
                    "5" -> {
                        CardTypes.CONTAINER_ONE_COLUMN
                    }
                    "6" -> {
                        CardTypes.CONTAINER_LINK
                    }
                    "8" -> {
                        CardTypes.CONTAINER_LINK
                    }
                    else -> {
                        type
                    }
                }
                // The derived type is written back so applyStyle, applyHeader and the later
                // optInt("type") read the mapped value, not the original empty string.
                cardData.put("type", type)
                needAddToList = isNeedValidate
            } else if (cardData.has("bannerList")) {
                when (type) {
                    "0" -> {
                        type = CardTypes.CONTAINER_BANNER
                        cardData.put("type", type)
                        cardData.put(contentTypeKey, "0")
                        cardData.put("id", index.toString())
                        // Only code "0" banner cards get an "id" equal to their array index; the
                        // same index string keys their BannerSupport callbacks.
                        bindBannerCallbacks(cardData, bannerSupport, index)
                    }
                    "1" -> {
                        // Sets the type to the string "2", which later also parses as numeric card
                        // type 2 through optInt.
                        type = 2.toString()
                        cardData.put("type", type)
                        cardData.put(contentTypeKey, "1")
                    }
                    "2" -> {
                        type = "container-onePlusN"
                        cardData.put("type", type)
                        cardData.put(contentTypeKey, "2")
                    }
                    "3" -> {
                        type = "container-fourColumn"
                        cardData.put("type", type)
                        cardData.put(contentTypeKey, "3")
                    }
                    "4" -> {
                        // 只把首个 banner 的图片推送出去，该卡片本身不加入列表
                        BannerManager.instance.topImageUrlChangeBehaviorSubject2?.apply {
                            val arr = cardData.optJSONArray("bannerList")
                            val banner = arr?.optJSONObject(0)
                            val url = banner?.optString("picUrl") ?: ""
                            this.onNext(url)
                        }

                        // The card is dropped whether or not the subject exists; only the first
                        // banner's "picUrl", or an empty string, is emitted.
                        continue
                    }
                    "99" -> {
                        type = "container-flow"
                        cardData.put("type", type)
                        cardData.put(contentTypeKey, "99")
                    }
                }
                // For remapped codes this is the value just written; for unmatched codes it is
                // whatever "contentType" the input carried, possibly empty.
                val subContent = cardData.optString(contentTypeKey)
                val bannerList = cardData.getJSONArray("bannerList")

                // More than ten banners in code "1" are regrouped into pairs. For example, 23
                // banners become ten pairs from two rows of five per ten items, plus (20,22) and
                // (21,null) from the remainder.
                if (bannerList.length() > 10 && "1" == subContent) {
                    type = CardTypes.CONTAINER_PAIRS.toString()
                    cardData.put("type", type)
                    val indexList = ArrayList<Int>(bannerList.length())
                    for (i in 0 until bannerList.length()) {
                        indexList.add(i)
                    }
                    // Pairing works on banner indices rather than the JSON objects;
                    // BannerPairCellMapper receives each index pair together with the original
                    // bannerList and card.
                    val pairs = CollectionUtils2.copyList(indexList)
                    val array = JSONArray()
                    val pairMapper = BannerPairCellMapper(bannerList, cardData)
                    pairItemsToJson(10, pairs, array, pairMapper)
                    // Both keys now hold the paired array, so applyHeader's later copy of
                    // "bannerList" into "items" keeps the paired form.
                    cardData.put("bannerList", array)
                    cardData.put("items", array)
                } else {
                    // Each banner's numeric "type" is chosen by the card's code; codes other than
                    // those listed leave the banner untouched.
                    for (position in 0 until bannerList.length()) {
                        val bannerData = bannerList.optJSONObject(position)
                        if (subContent != null) {
                            when (subContent) {
                                "0" -> {
                                    if (cardData.optBoolean("dspBanner")) {
                                        bannerData.put("type", 14)
                                    } else {
                                        bannerData.put("type", 11)
                                        // 已缓存位置的图片有变化时更新缓存
                                        val picInfo = BannerManager.instance.getPositionInfo(position.toString())
                                        // Updates BannerManager only when a cached entry for this
                                        // position exists and its first component differs from the
                                        // new "picUrl"; positions with no cache entry are not
                                        // added.
                                        if (picInfo != null && picInfo.first != bannerData.optString("picUrl")){
                                            BannerManager.instance.putPosition(position.toString(), bannerData.optString("picUrl"), null)
                                        }

                                    }
                                }
                                "1" -> {
                                    bannerData.put(
                                        "userTagId",
                                        cardData.optInt("userTagId")
                                    )
                                    bannerData.put("type", 21)
                                }
                                "2" -> {
                                    if (cardData.optBoolean("dspBanner")) {
                                        // Position 0 gets one code and every later banner the
                                        // other, so the first banner renders differently from the
                                        // rest.
                                        var dspType = if (position == 0) {
                                            33
                                        } else {
                                            34
                                        }
                                        bannerData.put("type", dspType)
                                    } else {
                                        bannerData.put(
                                            "userTagId",
                                            cardData.optInt("userTagId")
                                        )
                                        var recType = if (position == 0) {
                                            31
                                        } else {
                                            32
                                        }
                                        bannerData.put("type", recType)
                                    }
                                }
                                "3" -> {
                                    bannerData.put("type", 51)
                                }
                                "99" -> {
                                    bannerData.put("type", 99)
                                }
                            }
                        }
                    }
                    // Runs once per banner card after all banners are typed, before the array is
                    // exposed as "items".
                    ImpressionTracker.clear()
                    cardData.put("items", bannerList)
                }
            }
            // Compares against the literal string, so notification happens only when the final
            // type equals exactly "container-oneColumn". A null entry in "items" is passed to the
            // listener as is.
            if (type == "container-oneColumn") {
                val contents = cardData.optJSONArray("items")
                val contentCount = contents?.length() ?: 0
                for (contentIndex in 0 until contentCount) {
                    val cellData = contents.optJSONObject(contentIndex)
                    listener?.onCellBound(type, cellData)
                }
            }
            if (!TextUtils.isEmpty(type)) {
                val card = cardResolver!!.resolveCard(type)
                if (card != null) {
                    card.position = index
                    card.serviceManager = serviceManager
                    // Style and header are written into cardData before bindCellResolver, so the
                    // binder sees "style", "header", "footer" and the final "items".
                    applyStyle(cardData, card)
                    applyHeader(cardData, card)
                    card.bindCellResolver(cardData, cellResolver!!)
                    // optInt converts numeric strings, so a type of "2" yields 2 while
                    // "container-flow" yields the fallback -1.
                    var typeInt = cardData.optInt("type", -1)
                    card.type = typeInt
                    card.cardType = type
                    if (needAddToList) {
                        cards.add(card)
                    }
                }
            }
        }
        // Replaces the children of the resolver's card group with this parse's cards; skipped when
        // either is null.
        cellResolver?.cardGroup?.setChildren(cards)
        return cards
    }

    /**
     * Resets and rewires the BannerSupport callbacks for one banner card keyed by its index
     * string. The lint suppression covers the subscriptions whose returned handles are discarded
     * here.
     */
    @SuppressLint("CheckResult")
    private fun bindBannerCallbacks(
        cardData: JSONObject,
        bannerSupport: BannerSupport?,
        index: Int
    ) {
        val manager = BannerManager.instance
        val arr = cardData.optJSONArray("bannerList")
        val bannerCount = arr?.length() ?: 0
        // The scroll index is set to the banner count, e.g. 6 for six banners, before any callback
        // is attached.
        manager.setScrollIndex(bannerCount)
        bannerSupport?.getClickCallbacks(index.toString())?.clear()
        bannerSupport?.getScrollIndexObservable(index.toString())?.subscribe(ResetIndexConsumer)
        bannerSupport?.getShowCallbacks(index.toString())?.clear()
        bannerSupport?.getStatusObservable(index.toString())?.subscribe(BannerStatusConsumer)
        // Shared between the show-callback listener and the index observer so both see the same
        // last page index, starting at 0.
        var preIndex = AtomicReference<Int?>()
        preIndex.set(0)
        bannerSupport?.getShowCallbacks(index.toString())?.add(BannerColorPageChangeListener(preIndex))
        bannerSupport?.getHideCallbacks(index.toString())?.clear()
        // Each call adds fresh subscriptions; clear() only empties the click, show and hide
        // callback lists, not earlier observable subscriptions.
        bannerSupport?.getIndexObservable(index.toString())?.subscribe(StateChangeObserver(preIndex))
    }

    private
    /**
     * Builds a style JSON from a default CardStyle and card-specific rules, then stores it as
     * "style". A JSONException is printed and leaves "style" unset for this call.
     */
    fun applyStyle(cardData: JSONObject, card: ItemGroup) {
        try {
            val builder = GsonBuilder()
            builder.serializeSpecialFloatingPointValues()
            val gson = builder.create()
            var cardStyle = CardStyle()
            cardStyle.aspectRatio = 0f
            // Banner and list containers share the auto-scroll indicator style below; live
            // containers get horizontal paging sizes.
            val isEntirety = card is BannerContainer || card is ListCard
            var isHComment = card is LiveCardContainer
            val styleJson = JSONObject(gson.toJson(cardStyle))
            // aspectRatio was just set to 0, so the key is always removed from the serialized
            // style.
            if (cardStyle.aspectRatio == 0f) {
                styleJson.remove("aspectRatio")
            }
            // For a LiveCardContainer, codes "0" and "5" set both page sizes, "3" and "4" set only
            // the width, and other codes use -2 for both.
            if (isHComment && (cardData.has("contentList") || (card is LiveCardContainer && cardData.optString(
                    contentTypeKey
                ) == "0"))
            ) {
                val subContent = cardData.optString(contentTypeKey)
                val pageWidth = when (subContent) {
                    "0" -> {
                        150
                    }
                    "3" -> {
                        210
                    }
                    "4" -> {
                        158
                    }
                    "5" -> {
                        140
                    }
                    else -> {
                        -2
                    }
                }
                val pageHeight = when (subContent) {
                    "0" -> {
                        160
                    }
                    "5" -> {
                        100
                    }
                    else -> {
                        -2
                    }
                }
                styleJson.put("pageWidth", pageWidth)
                styleJson.put("pageHeight", pageHeight)
                styleJson.put("hasIndicator", false)
                styleJson.put("scrollMarginLeft", 10)
            }

            if (card is CarouselCard && cardData.has("bannerList")) {
                // Page width in pixels is the screen width minus 16 dp margins on each side, split
                // into 5.2 slots. If dpToPx(16f) returns 48 on a 1080 px screen, (1080−96)/5.2 ≈
                // 189.2 px.
                val width =
                    (DensityUtils2.getScreenSize().x * 1.0 - DensityUtils2.dpToPx(16f) * 2) / 5.2
                styleJson.put("pageWidth", DensityUtils2.pxToDp(width.toFloat()))
                val height =
                    (DensityUtils2.getScreenSize().x * 1.0 - DensityUtils2.dpToPx(16f) * 2) / 5
                // Height is two one-fifth-width rows plus 14. With the same numbers, 984/5 = 196.8
                // px; if pxToDp divides by 3, that gives 65.6×2+14 = 145.2.
                val realHeight = DensityUtils2.pxToDp(height.toFloat()) * 2 + 14
                styleJson.put("pageHeight", realHeight)
                styleJson.put("hasIndicator", true)
                styleJson.put("indicatorColor", "#6D8BFF")
                styleJson.put("defaultIndicatorColor", "#ECEDF2")
                styleJson.put("background-color", "#00000000")
                styleJson.put("scrollMarginLeft", 16)
                // Carousel banner cards return here, so none of the later rules apply to them.
                cardData.put("style", styleJson)
                return
            }
            // Banner or list cards without "contentList" get auto-scroll every 5000 ms, infinite
            // looping and image indicators.
            if (isEntirety && !cardData.has("contentList")) {
                styleJson.put("hGap", 10)
                styleJson.put("autoScroll", "5000")
                styleJson.put("infinite", true)
                styleJson.put("bgColor", "#00000000")
                styleJson.put(
                    "indicatorImg1",
                    "drawable://${com.quavivik.ralnotor.discover.R.drawable.discover_indicator_selected}"
                )
                styleJson.put(
                    "indicatorImg2",
                    "drawable://${com.quavivik.ralnotor.discover.R.drawable.discover_indicator_default}"
                )
            }
            // When a card matches several of these checks, later blocks overwrite keys such as
            // "hGap", "bgColor" and the indicator images set by earlier ones.
            if (card is OvalCard) {
                styleJson.put("hGap", 10)
                styleJson.put("infinite", true)
                styleJson.put("bgColor", "#FFFFFF")
                styleJson.put(
                    "indicatorImg1",
                    "drawable://${com.quavivik.ralnotor.discover.R.drawable.discover_item_oval_select_icon}"
                )
                styleJson.put(
                    "indicatorImg2",
                    "drawable://${com.quavivik.ralnotor.discover.R.drawable.discover_item_oval_normal_icon}"
                )
            }
            if (card is MarginCard && cardData.has("bannerList")) {
                styleJson.put("margin", "[0,12,0,12]")
            }
            // Grid cards get a single-entry "cols" array holding 39 and vertical margins of 16.
            if (card is GridCard) {
                val colArr = JSONArray()
                colArr.put(39)
                styleJson.put("margin", "[0,16,0,16]")
                styleJson.put("cols", colArr)
            }
            cardData.put("style", styleJson)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Adds header, footer and "items" to the card JSON through ordered checks; the first three
     * branches return early, so a card receives at most one of them. JSONExceptions are printed
     * and stop the remaining steps.
     */
    private fun applyHeader(cardData: JSONObject, card: ItemGroup) {
        try {
            // One-column cards with code "7" get a titled header and either a link footer when
            // "showLink" is 1 or a white divider footer.
            if (cardData.optString("type") == "container-oneColumn" && cardData.optString(
                    contentTypeKey
                ) == "7"
            ) {
                val cardHeader = JSONObject()
                cardHeader.put("title", cardData.optString("floorName"))
                cardHeader.put("color", cardData.optString("color"))
                cardHeader.put("type", 62)
                cardData.put("header", cardHeader)
                if (cardData.optInt("showLink") == 1) {
                    val cardFooter = JSONObject()
                    cardFooter.put("floorId", cardData.optString("floorId"))
                    cardFooter.put("floorType", cardData.optString("floorType"))
                    cardFooter.put("floorName", cardData.optString("floorName"))
                    cardFooter.put("title", cardData.optString("linkName"))
                    cardFooter.put("linkUrl", cardData.optString("linkUrl"))
                    cardFooter.put("topHeight", 1)
                    cardFooter.put("type", 63)
                    cardData.put("footer", cardFooter)
                } else {
                    val footer = JSONObject()
                    // 0xFFFFFFFF as Int is -1, i.e. opaque white stored as a signed color int.
                    footer.put("color", 0xFFFFFFFF.toInt())
                    footer.put("type", "header_divider")
                    cardData.put("footer", footer)
                }
                return
            }
            // Link cards get only a footer, built from the floor and link fields, and only when
            // "showLink" is 1. Either way they return here without touching "items".
            if (cardData.optString("type") == CardTypes.CONTAINER_LINK) {
                if (cardData.optInt("showLink") == 1) {
                    val cardHeader = JSONObject()
                    cardHeader.put("floorId", cardData.optString("floorId"))
                    cardHeader.put("floorType", cardData.optString("floorType"))
                    cardHeader.put("ruleType", cardData.optString("ruleType"))
                    cardHeader.put("floorName", cardData.optString("floorName"))
                    cardHeader.put("title", cardData.optString("linkName"))
                    cardHeader.put("linkUrl", cardData.optString("linkUrl"))
                    cardHeader.put("topHeight", 10)
                    cardHeader.put(
                        "type",
                        63
                    )
                    cardData.put("footer", cardHeader)
                }
                return
            }

            // Live cards with code "0" get a header with fixed title and more-link labels and type
            // 1072.
            if (card is LiveCardContainer && cardData.optString(contentTypeKey) == "0") {
                val cardHeader = JSONObject()
                cardHeader.put("title", "热门直播")
                cardHeader.put("more", "更多直播")
                cardHeader.put("floorId", cardData.optString("floorId"))
                cardHeader.put("floorType", cardData.optString("floorType"))
                // The target URL is "linkUrl" with "source" appended directly, with no separator
                // added.
                val routerUrl =
                    cardData.optString("linkUrl") + cardData.optString("source")
                cardHeader.put("linkUrl", routerUrl)
                cardHeader.put("color", "FFF2D3")
                cardHeader.put("type", 1072)
                cardData.put("header", cardHeader)
                return
            }
            // "items" mirrors "bannerList"; for paired cards this is the paired array stored by
            // parseCards.
            if (cardData.has("bannerList")) {
                cardData.put("items", cardData.getJSONArray("bannerList"))
                if (card is ListCard) {
                    val footer = JSONObject()
                    footer.put("color", 0x00000000)
                    footer.put("type", "header_divider")
                    cardData.put("footer", footer)
                }
            } else if (cardData.has("contentList")) {
                // "contentList" cards expose their content as "items", and each item takes its own
                // "contentType" as its "type".
                cardData.put("items", cardData.getJSONArray("contentList"))
                val items = cardData.optJSONArray("items")
                val contentType = cardData.optString(contentTypeKey)
                val length = items?.length() ?: 0
                for (item in 0 until length) {
                    val itemData = items.optJSONObject(item)
                    // get throws when an item lacks "contentType"; the catch below then ends
                    // header handling, leaving the later items untyped.
                    itemData.put("type", itemData.get(contentTypeKey))
                    // The listener receives the card's content code, not the item's own.
                    listener?.onCellBound(contentType, itemData)
                }
                val header = JSONObject()
                // The "contentList" check is already satisfied in this branch; the card class
                // alone decides whether a header is added.
                if (cardData.has("contentList") &&
                    (card is BannerContainer || card is ListCard || card is LiveCardContainer)
                ) {
                    // Only codes "3", "4" and "5" set a title; other codes still get a header with
                    // color and type 1071 but no title.
                    when (contentType) {
                        "3" -> {
                            header.put("title", "和有趣的人一起学")
                        }
                        "4" -> {
                            header.put("title", "推荐网师")
                        }
                        "5" -> {
                            header.put("title", "精选专题")
                        }
                    }
                    header.put("color", "FFF2D3")
                    header.put("type", 1071)
                    cardData.put("header", header)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    // 每 perLine 个元素分成上下两行，上行元素与其下方的元素配成一对；不足一组的余下元素递归处理
    fun <T> pairItems(perLine: Int, list: List<T>, destCardLines: MutableList<Pair<T, T?>>) {
        // Splits the list into blocks of perLine items laid out as two rows, pairing each
        // upper-row item with the one longerLineSize later. With perLine 4 and 8 items, the pairs
        // are (0,2),(1,3),(4,6),(5,7). perLine must be positive; zero throws on the modulo below.
        var index = 0
        var rest: Int
        // rest counts the items after the last full block; they are paired by a recursive call
        // with perLine equal to rest.
        rest = list.size % perLine
        var firstLineSize = 0
        var nextLineIndex = 0
        for (item in list) {
            nextLineIndex = index++
            if (rest > 0 && nextLineIndex >= list.size - rest) {
                firstLineSize = nextLineIndex
                break
            }
            // The upper row takes the larger half of an odd block. For perLine 5, longerLineSize
            // is 3, so offsets 0–2 pair with 3, 4 and the item at offset 5.
            val longerLineSize = (perLine + 1) / 2
            if (nextLineIndex % perLine < longerLineSize) {
                val adjacentIndex = nextLineIndex + longerLineSize
                val itemPair =
                    Pair(item, if (adjacentIndex >= list.size) null else list[adjacentIndex])
                destCardLines.add(itemPair)
            }
        }
        // firstLineSize stays 0 when the list is shorter than perLine (rest equals size, so index
        // 0 breaks at once), and then nothing is emitted for that list.
        if (firstLineSize > 0) {
            pairItems(rest, list.subList(firstLineSize, list.size), destCardLines)
        }
    }


    /**
     * Same pairing as pairItems, but each pair is passed through pairItemProvider and the result
     * is stored instead of the pair itself.
     */
    fun <T, R> pairItemsMapped(
        perLine: Int,
        list: List<T>,
        destCardLines: MutableList<R>,
        pairItemProvider: (Pair<T, T?>) -> R
    ) {
        var index = 0
        var rest: Int
        rest = list.size % perLine
        var firstLineSize = 0
        var nextLineIndex = 0
        for (item in list) {
            nextLineIndex = index++
            if (rest > 0 && nextLineIndex >= list.size - rest) {
                firstLineSize = nextLineIndex
                break
            }
            val longerLineSize = (perLine + 1) / 2
            if (nextLineIndex % perLine < longerLineSize) {
                val adjacentIndex = nextLineIndex + longerLineSize
                val itemPair =
                    Pair(item, if (adjacentIndex >= list.size) null else list[adjacentIndex])
                destCardLines.add(pairItemProvider(itemPair))
            }
        }
        if (firstLineSize > 0) {
            pairItemsMapped(
                rest,
                list.subList(firstLineSize, list.size),
                destCardLines,
                pairItemProvider
            )
        }
    }

    /**
     * Same pairing as pairItems, appending each mapped pair to a JSONArray. parseCards uses it
     * with perLine 10 to build the paired banner items.
     */
    fun <T, R> pairItemsToJson(perLine: Int, list: List<T>, destJSONArray: JSONArray, pairItemProvider: (Pair<T, T?>) -> R,){
        var index = 0
        var rest: Int
        rest = list.size % perLine
        var firstLineSize = 0
        var nextLineIndex = 0
        for (item in list) {
            nextLineIndex = index++
            if (rest > 0 && nextLineIndex >= list.size - rest) {
                firstLineSize = nextLineIndex
                break
            }
            val longerLineSize = (perLine + 1) / 2
            if (nextLineIndex % perLine < longerLineSize) {
                val adjacentIndex = nextLineIndex + longerLineSize
                val itemPair =
                    Pair(item, if (adjacentIndex >= list.size) null else list[adjacentIndex])
                destJSONArray.put(pairItemProvider(itemPair))
            }
        }
        if (firstLineSize > 0) {
            pairItemsToJson(
                rest,
                list.subList(firstLineSize, list.size),
                destJSONArray,
                pairItemProvider
            )
        }
    }

}
