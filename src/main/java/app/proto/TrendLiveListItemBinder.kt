/*
 * Binds a trend card to a live or trailer trend view in the same way as the program binder.
 * parseJson reads user info into subtitle, extraText and avatar. bindContent runs the parent
 * binding and a type-specific bind, then attaches observables and a title. unbindContent reverses
 * the parent binding and clears the cell.
 */
package app.proto

import android.text.TextUtils
import android.view.View
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.TrendLiveTrailerBaseView
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.TrendLiveTrailerForLiveItem
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.TrendLiveTrailerForTrailerItem
import org.json.JSONObject

/**
 * 动态
 */
open class TrendLiveListItemBinder : LiveCard() {

    /**
     * Avatar url from "userInfo"; stays null until parseJson reads one.
     */
    private var avatar: String? = null

    override fun bindView(view: View) {
        bindContent(view as TrendLiveTrailerBaseView)
    }

    override fun unbindView(view: View) {
        unbindContent(view as TrendLiveTrailerBaseView)
    }

    override fun parseJson(json: JSONObject) {
        super.parseJson(json)
        try {
            // Throws when "userInfo" is missing; the catch keeps the previous field values.
            data.getJSONObject("userInfo")?.let {
                subtitle = it.optString("nickName")
                extraText = it.optString("userName")
                avatar = it.optString("avatar")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun bindContent(view: TrendLiveTrailerBaseView) {
        super.bindView(view)
        try {
            // Only the per-type text depends on subContent; the later steps run regardless.
            subContent?.also {
                // An empty subtitle falls back to the user name in extraText.
                val middleText = if (TextUtils.isEmpty(subtitle)) {
                    extraText
                } else {
                    subtitle
                }
                // Views other than the live and trailer trend types get no per-type bind.
                when (view) {
                    is TrendLiveTrailerForLiveItem -> {
                        view.bind(coverUrl, avatar, title, middleText,
                                String.format(view.context.getString(R.string.discover_format_ancient_list_item_content_liveCount),
                                        CountFormatUtils.formatCountLong(view.context, liveCount)))
                    }
                    is TrendLiveTrailerForTrailerItem -> {
                        // A reserveCount of 0 gives the "none" string; 3 gives the reserve-count
                        // template filled with the formatted 3.
                        val reserveCountText = if (reserveCount > 0) {
                            String.format(view.context.getString(R.string.discover_format_ancient_list_item_content_reserveCount),
                                    CountFormatUtils.formatCountLong(view.context, reserveCount))
                        } else {
                            view.context.getString(R.string.discover_content_reservecount_none)
                        }
                        view.bind(coverUrl, avatar, title, middleText, reserveCountText)
                    }
                }
            }
            // Runs after the per-type bind, even when subContent is null.
            bindObservable(view, observableC)
            view.bindSubContentTitle(observableG?.optJSONObject("data"))
            view.setBaseListItemModel(this)
        } catch (e: Exception) {
            // Any failure ends binding at that step and is only printed.
            e.printStackTrace()
        }
    }

    /**
     * Reverses the parent binding, then clears the cell's own content.
     */
    open fun unbindContent(view: TrendLiveTrailerBaseView) {
        super.unbindView(view)
        view.clearBaseCell()
    }
}
