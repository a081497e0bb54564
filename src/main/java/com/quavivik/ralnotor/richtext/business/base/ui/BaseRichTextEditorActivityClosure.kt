/*
 * Handles clicks in a bottom item dialog for the rich-text editor activity. Position 0 opens image
 * picking through the located MediaPickerApi and hands the result list to a MediaListHandler bound
 * to this closure. Position 1 takes a photo, with a result code from IntentExtras. Any other
 * position, or a missing service, does nothing.
 */
package com.quavivik.ralnotor.richtext.business.base.ui

import app.proto.IntentExtras
import app.proto.MediaPickerApi
import app.proto.ServiceLocator2
import com.quavivik.ralnotor.widget.BottomItemDialog

class BaseRichTextEditorActivityClosure internal constructor(internal val activity: BaseRichTextEditorActivity) : BottomItemDialog.OnItemClickListener {

    override fun onItemClick(position: Int) {
        when (position) {
            0 -> {
                ServiceLocator2.getInstance().getService(MediaPickerApi::class.java)?.let {
                    it.pickImages(activity, MediaListHandler(this))
                }
            }

            1 -> ServiceLocator2.getInstance().getService(MediaPickerApi::class.java)?.let {
                    it.takePhoto(activity, IntentExtras.getResultCodeThird())
                }
        }
    }
}
