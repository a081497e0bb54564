/*
 * Implements ContextCallback by having each callback open a screen rather than do lifecycle work.
 * FloorSchemeHandler looks up a ContextCallback through ServiceLocator2 and picks the method by
 * page: onResume for the live trailer, onPause for the rank list, onCreate for the weike list, and
 * onAction or onActionWithData for the two channel pages, passing the params string through.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.discover.core.ancient.ChannelActivity
import com.quavivik.ralnotor.discover.core.ancient.ChannelContentOfficeActivity
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper
import com.quavivik.ralnotor.discover.core.trend.LiveTrailerActivity
import com.quavivik.ralnotor.discover.core.trend.RankListActivity
import com.quavivik.ralnotor.discover.core.weike.WeikeListActivity

class DiscoverNavigatorImpl : ContextCallback {
    override fun onCreate(context:Context) {
        WeikeListActivity.start(context)
    }

    override fun onResume(context: Context) {
        LiveTrailerActivity.start(context)
    }

    override fun onPause(context: Context) {
        RankListActivity.start(context)
    }

    override fun onAction(context: Context, data: String?) {
        ChannelActivity.launch(context, data)
    }

    override fun onActionWithData(context: Context, data: String?) {
        ChannelContentOfficeActivity.start(context, data)
    }

    override fun onDestroy(context: Context) {
        // Formats channelFilterJson with hotLiveList.third, page 1, hotLiveList.second and the HOT
        // filter, embeds it as the channel-content params of openLamarBundleScheme under the
        // discover module, then opens the result; the argument order must match the format
        // placeholders.
        val schemeUrl: String = String.format(SchemeHelper.openLamarBundleScheme, SchemeHelper.discoverModule, SchemeHelper.channelContentModule, String.format(SchemeHelper.channelFilterJson, *arrayOf<Any>(SchemeHelper.hotLiveList.third, 1, SchemeHelper.hotLiveList.second, SchemeHelper.Companion.CHANNEL_FILTER.HOT)))
        SchemeHelper.openWebLinkOrScheme(context,schemeUrl)
    }
}
