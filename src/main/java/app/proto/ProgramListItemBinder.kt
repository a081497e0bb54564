/*
 * Binds a program card's data to one of several program list item views. parseJson reads user info
 * into subtitle, extraText and avatar. bindContent runs the parent binding, picks a status line by
 * the view's concrete type and attaches observables and a title. unbindContent reverses the parent
 * binding and clears the cell.
 */
package app.proto

import android.text.TextUtils
import android.view.View
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentCustom
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProgramBase
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProgramLive
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProgramReview
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProgramTrailer
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProgramTrailerInnerLasted
import org.json.JSONObject

open class ProgramListItemBinder : LiveCard() {

    /**
     * Avatar url from the "userInfo" object; stays null until parseJson reads one.
     */
    private var avatar: String? = null

    override fun bindView(view: View) {
        bindContent(view as ListItemContentProgramBase)
    }

    override fun unbindView(view: View) {
        unbindContent(view as ListItemContentProgramBase)
    }

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        try {
            // getJSONObject throws when "userInfo" is absent; the catch below absorbs that and
            // leaves the three fields as they were.
            data.getJSONObject("userInfo")?.let {
                subtitle = it.optString("nickName")
                extraText = it.optString("userName")
                avatar = it.optString("avatar")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The parent binding runs first, then the type-specific bind. Any exception stops the
     * remaining steps and is only printed.
     */
    open fun bindContent(view: ListItemContentProgramBase) {
        super.bindView(view)
        try {
            // Only the per-type text depends on subContent being non-null; the observable, title
            // and model steps below run either way.
            subContent?.also {
                // The nickname is preferred: subtitle "abc" shows "abc", and an empty or null
                // subtitle falls back to the user name held in extraText.
                val middleText = if (TextUtils.isEmpty(subtitle)) {
                    extraText
                } else {
                    subtitle
                }
                // The first matching branch wins, so InnerLasted is tested before Trailer; a view
                // of none of these types gets no bind call here.
                when (view) {
                    is ListItemContentProgramLive -> {
                        view.bind(coverUrl, avatar, title, middleText,
                                String.format(view.context.getString(R.string.discover_format_ancient_list_item_content_liveCount),
                                        CountFormatUtils.formatCountLong(view.context, liveCount)))
                    }
                    is ListItemContentProgramTrailerInnerLasted -> {
                        view.setActionVisible(true)
                        // Takes "now" from the stored server time, then formats the forecast start
                        // and end dates against it to make the status line.
                        val now = AppPreferences.getInstance().getServerTime()
                        val reservTime = DateFormatUtils.formatPublishTime(now, forecastStartDate, forecastEndDate)
                        view.bind(coverUrl, avatar, title, middleText, reservTime)
                    }
                    is ListItemContentProgramTrailer -> {
                        val reserveCountTxt = String.format(view.context.getString(R.string.discover_format_ancient_list_item_content_reserveCount),
                                CountFormatUtils.formatCountLong(view.context, reserveCount))
                        // A reserveCount of 0 or less shows the "none" string; 1200 shows the
                        // reserve-count template filled with the formatted 1200. The template
                        // string is built even when it goes unused.
                        val reserveCountText = if (reserveCount > 0) reserveCountTxt else view.context.getString(R.string.discover_content_reservecount_none)
                        view.bind(coverUrl, avatar, title, middleText, reserveCountText)
                    }
                    is ListItemContentProgramReview -> {
                        view.bind(coverUrl, avatar, title, middleText,
                                String.format(view.context.getString(R.string.discover_format_ancient_list_item_content_play),
                                        CountFormatUtils.formatCountLong(view.context, playCount)))
                    }
                    is ListItemContentCustom -> {
                        // Custom items have no status line, so an empty string is passed.
                        view.bind(coverUrl, avatar, title, middleText, "")
                    }
                }
            }
            // Runs after the per-type bind, and also when subContent is null.
            bindObservable(view, observableC)
            view.bindSubContentTitle(observableG?.optJSONObject("data"))
            // Links this binder to the view as its model.
            view.setBaseListItemModel(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Undoes the parent binding before clearing the cell's own content.
     */
    open fun unbindContent(view: ListItemContentProgramBase) {
        super.unbindView(view)
        view.clearBaseCell()
    }
}
