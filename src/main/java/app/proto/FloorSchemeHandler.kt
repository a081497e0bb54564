/*
 * Handles URIs by their page and params query values, and both must be non-empty. Five known pages
 * are forwarded to the ContextCallback that ServiceLocator2 returns. The latest-reserve page
 * instead reads floorId from params and opens that list directly. An unknown page shows the
 * not-supported toast but still returns true. Exceptions show the parameter-lost toast and return
 * false.
 */
package app.proto

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper
import com.quavivik.ralnotor.discover.core.trend.LastedReserveListActivity

object FloorSchemeHandler: SchemeProcessor {


    override fun process(context: Context, uri: Uri, repeatable: Boolean): Boolean {
        val pageKey = DiscoverSchemeSpec.pageKey
        val params = DiscoverSchemeSpec.legacyParamsKey
        val page = UriUtils.getQueryParam(uri, pageKey)
        val p = UriUtils.getQueryParam(uri, params)
        if(TextUtils.isEmpty(page) || TextUtils.isEmpty(p)) {
            ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show()
            return false
        } else {
            try {

                if (page == SchemeHelper.liveTrailer) {
                    // With ?., a missing ContextCallback opens nothing, yet the method still
                    // returns true.
                    ServiceLocator2.getInstance().getService(ContextCallback::class.java)?.onResume(context)

                } else if (page == SchemeHelper.rankList) {
                    ServiceLocator2.getInstance().getService(ContextCallback::class.java)?.onPause(context)

                } else if (page == SchemeHelper.channelModule) {
                    ServiceLocator2.getInstance().getService(ContextCallback::class.java)?.onAction(context,p)

                } else if (page == SchemeHelper.channelContentModule) {
                    ServiceLocator2.getInstance().getService(ContextCallback::class.java)?.onActionWithData(context,p)

                } else if (page == SchemeHelper.weikeList) {
                    ServiceLocator2.getInstance().getService(ContextCallback::class.java)?.onCreate(context)


                } else if (page == SchemeHelper.latestReserveList) {
                    // The !! cannot fail here because the emptiness check above already rejected a
                    // null p; a null map is treated like a missing floorId.
                    val paramsMap = p!!.getParamsMap()
                    val floorId = paramsMap?.get("floorId")
                    if (floorId == null || TextUtils.isEmpty(floorId)) {
                        ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show()

                        return false
                    }

                    LastedReserveListActivity.start(context, floorId)

                } else {

                    ToastUtils.createToast(context, context.getString(R.string.discover_scheme_not_support), Toast.LENGTH_SHORT).show()
                    // Returning true after the toast reports an unsupported page as handled rather
                    // than failed.
                    return true
                }

            } catch (e: Exception) {
                ToastUtils.createToast(context, context.getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show()

                return false
            }

            return true
        }
    }
}
