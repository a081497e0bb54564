/*
 * Handles a tap on a course card by opening the course through its scheme, then reports the click
 * with the course name, course id, author id and progress state.
 */
package app.proto

import android.content.Context
import android.view.View
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper

class CourseItemClickListener : CellClickHandler() {

    /**
     * 根据scheme打开微课
     */
    override fun onItemClick(view: View?, item: ContentCard<*>?, i: Int) {
        // Nothing happens without a view or context. A null item puts "null" into the scheme,
        // while a card whose JSON lacks courseId puts in 0.
        view?.context?.let { context ->
            SchemeHelper.openWebLinkOrScheme(
                context,
                String.format(SchemeHelper.weikeScheme, item?.json?.optLong("courseId"))
            )

            // Only a courseProgress of 1 is reported as End; any other value or missing JSON gives
            // update.
            val isEnd = if (item?.json?.optInt("courseProgress") == 1) "End" else "update"
            // 微课列表页点击埋点
            EventTracker.reporter.trackWeikeList(
                context,
                item?.json?.optString("courseName") ?: "",
                item?.json?.optString("courseId") ?: "",
                item?.json?.optJSONObject("createUserInfo")?.optString("userId") ?: "",
                isEnd,
                "hot"
            )
        }
    }
}
