/*
 * Builds analytics events for the emoticon panel and sends them to an EventTracker2. Key names are
 * shared constants, and each page set's uuid is mapped to a short source label. Every tracking
 * call returns quietly when the tracker or a required argument is null, so callers may pass
 * nullable values straight through.
 */
package app.proto

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.data.page.PageSetEntity

class TrackingKeys3 {


    companion object {

        val collectManageKey = "collect_emoticon_manage"
        val emoticonChooseKey = "emoticon_choose"

        val typeKey = "type"
        val pageKey = "page"
        val actionKey = "action"
        val groupIdKey = "groupid"
        val significationKey = "signification"
        val emoticonTypeKey = "emoticon_type"
        val pagesetChangeTypeKey = "pageset_change_type"

        fun trackPageView(tracker: EventTracker2?) {
            tracker?.trackEvent(collectManageKey, HashMap())
        }

        /**
         * Reports that a page set became visible, tagging it "click" when it was selected directly
         * and "scroll" otherwise, under the event name held in emoticonTypeKey.
         */
        fun trackPageSetExposure(tracker: EventTracker2?, entity: PageSetEntity<*>?, selected: Boolean) {
            tracker ?: return
            entity ?: return


            val map = HashMap<String, String>()
            map[typeKey] = getPageSetSource(entity)
            map[pagesetChangeTypeKey] = if (selected) "click" else "scroll"

            tracker.trackEvent(emoticonTypeKey, map)
        }

        /**
         * Reports a tap or long tap on an emoticon along with its page index and page-set source;
         * a null emoticon, page set or tracker sends nothing.
         */
        fun trackEmoticonClick(tracker: EventTracker2?, emoticon: Emoticon?, entity: PageSetEntity<*>?, page: Int, longClick: Boolean) {
            tracker ?: return
            entity ?: return
            emoticon ?: return

            val map = HashMap<String, String>()
            map[pageKey] = page.toString()
            map[typeKey] = getPageSetSource(entity)
            map[actionKey] = if (longClick) "longtap" else "tap"
            // A missing hint is sent as an empty string so the parameter is always present.
            map[significationKey] = emoticon.hint ?: ""
            map[groupIdKey] = "0"
            tracker.trackEvent(emoticonChooseKey, map)
        }

        /**
         * Matches the uuid against the configured ids first, then the fixed string ids, in order;
         * any uuid matching none of them is labelled "unknown".
         */
        private fun getPageSetSource(pageSet: PageSetEntity<*>): String {
            return when (pageSet.uuid) {
                EmoticonConfig.idCategory1 -> {
                    "recent"
                }
                EmoticonConfig.idCategory2      -> {
                    "collect"
                }
                EmoticonConfig.idCategory3 -> {
                    "hj_mojis"
                }
                "004" -> {
                    "emoji"
                }
                "005" -> {
                    "cc"
                }
                "006" -> {
                    "hh"
                }
                "007" -> {
                    "zz"
                }
                else                          -> {
                    "unknown"
                }
            }
        }
    }

}
