/*
 * Handles a click on an image slot. Without any network connection it only shows a toast;
 * otherwise it asks the owning GroupAuditActivity to open the upload dialog for this image view
 * and its index.
 */
package com.quavivik.ralnotor.group.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.proto.DeviceInfo5
import app.proto.ToastUtils
import com.quavivik.ralnotor.group.R

internal class ImageClickListener(private val imageView: ImageView, private val index: Int, private val activity: GroupAuditActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!DeviceInfo5.hasAnyNetworkConnection(activity as Context)) {
            ToastUtils.showShort(activity, activity.getString(R.string.cc_pubres_load_net_error))
        }
        else {
            activity.showUploadDialog(imageView, index)
        }
    }

}
