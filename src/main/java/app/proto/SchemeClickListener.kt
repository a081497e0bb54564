/*
 * Click handler that opens the scheme described by the clicked card's "data" JSON and then reports
 * the click, choosing the report by the position argument, which is used as a type code. Any
 * exception from either step is printed and swallowed, so a failed open also skips the report.
 */
package app.proto

import android.content.Context
import android.view.View
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper
import org.json.JSONException

@Suppress("UNCHECKED_CAST")
open class SchemeClickListener : CellClickHandler {
	override fun onItemClick(view: View?, item: ContentCard<*>?, position: Int) {
		super.onItemClick(view, item, position)
		try {
			// Without a view there is no context, so nothing is opened or reported.
			val context = view?.context ?: return
			val params = item?.getJsonObject("data")
			SchemeHelper.openByJson(position, params, context)
			dispatchByCode(context, item, position)
		} catch (e : Exception) {
			e.printStackTrace()
		}
	}

	constructor() : super() {
		isClickable = true
	}

	// 按类型码分发上报
	@Throws(JSONException::class)
	open fun dispatchByCode(context: Context, item: ContentCard<*>?, position: Int) {
		when(position) {
			200, 201 -> EventTracker.reporter.trackIconsZone(context, item as ContentCard<out ContentCardItemList>?)
			1061, 1062 -> EventTracker.reporter.trackMoreCountButton(context, item as ContentCard<out ContentCardItemList>?, position == 1062)
			10001 -> EventTracker.reporter.trackRecommendZone(context, item as? ContentItemModel)
			else -> EventTracker.reporter.reportContentEvent(context, position, item as ContentCard<out ContentCardItemList>?)
		}
	}
}
