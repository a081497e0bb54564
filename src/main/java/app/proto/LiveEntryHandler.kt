/*
 * Intercepts scheme dispatches for codes 1011 and 1012 and reports a live-content tracking event
 * instead of delegating; every other code goes to the parent handler.
 */
package app.proto

import android.content.Context
import org.json.JSONObject

class LiveEntryHandler : SchemeClickListener() {
    override fun dispatchByCode(context: Context, contentCard: ContentCard<*>?, i: Int) {
        if (i == 1011 || i == 1012) {
            var optJSONObject = contentCard?.getJsonObject("data")
            var optJSONArray = optJSONObject?.optJSONArray("subContentList")
            var jsonObject = if (optJSONObject == null || optJSONArray == null) {
                null
            } else {
                // Uses the first entry of subContentList; an empty list gives null.
                optJSONArray.opt(0) as? JSONObject
            }
            val reminderLabel = if (i == 1012) "prevue" else "live"
            // The reported position is one-based, so card index 0 and a missing card both send 1.
            // The title and groupId come from the first sub-content entry, and the contentId comes
            // from the data object.
            EventTracker.reporter.trackLiveMoreContent(
                context,
                jsonObject?.optString("title"),
                optJSONObject?.optString("contentId"),
                (contentCard?.index ?: 0) + 1,
                jsonObject?.optString("groupId"),
                reminderLabel
            )
        } else {
            super.dispatchByCode(context, contentCard, i)
        }
    }
}
