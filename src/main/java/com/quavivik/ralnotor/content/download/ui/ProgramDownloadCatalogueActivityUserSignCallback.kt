/*
 * Callback for the user-sign request made before a series download. A non-null result stores the
 * returned sign on the series item and then asks the activity to start downloading, so the sign is
 * in place before that download begins. A failure can at most open a redirect page, in the case
 * the inline comment describes; otherwise nothing happens.
 */
package com.quavivik.ralnotor.content.download.ui

import android.text.TextUtils
import com.quavivik.ralnotor.business.content.vo.OCSUserSignResVo
import com.quavivik.ralnotor.content.download.`object`.course.SeriesItemVo
import com.quavivik.ralnotor.product.ProductType
import app.proto.BrowserLauncher
import app.proto.JsonUtils3
import app.proto.ProductRegistry
import app.proto.ResultCallback

class ProgramDownloadCatalogueActivityUserSignCallback(
        private val seriesItem: SeriesItemVo,
        private val activity: ProgramDownloadCatalogueActivity,
        private val label: String
) : ResultCallback<OCSUserSignResVo> {

    override fun onFailure(errCode: Int?, errMsg: String?) {
        if (ProductRegistry.getProductType() == ProductType.RALNOTOR) {
            // Only error code 10001 is handled, and only for the RALNOTOR product; errMsg is read as
            // JSON holding a "redirectUrl".
            if (errCode != null && errCode == 10001) {
                val redirectUri = JsonUtils3.getStringFromJson(errMsg, "redirectUrl", "")
                if (!TextUtils.isEmpty(redirectUri)) {
                    BrowserLauncher.getInstance().open(activity, "", redirectUri, false)
                }
            }
        }
    }

    override fun onSuccess(result: OCSUserSignResVo?) {
        onUserSignLoaded(result)
    }

    fun onUserSignLoaded(ocsUserSignResVo: OCSUserSignResVo?) {
        // A null success result stops here, so the sign is not stored and no download starts.
        if (null == ocsUserSignResVo) {
            return
        }
        seriesItem.userSign = ocsUserSignResVo.userSign
        activity.startDownload()
    }

}
