package app.proto

import android.app.AlertDialog
import android.content.Context
import com.quavivik.ralnotor.content.R

/**
 * Asks before a series' subscription changes: a subscribed series asks whether to unsubscribe, any
 * other whether to subscribe. Confirming calls the callback; cancelling does nothing.
 */
class SubscribeDialog(private val context: Context, private val groupId: Int) {

    interface Callback {
        fun onConfirm()
    }

    private var callback: Callback? = null

    fun setOnConfirmListener(callback: Callback) {
        this.callback = callback
    }

    fun show(hasPermission: Boolean, seriesId: Long, seriesName: String?, isCharge: Boolean, subscribed: Boolean) {
        val title = if (subscribed) {
            context.getString(R.string.cc_content_programme_unsubscribe_confirm_title)
        } else if (isCharge && !hasPermission) {
            context.getString(R.string.cc_content_programme_subscribe_pay)
        } else {
            context.getString(R.string.cc_content_programme_subscribe)
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(seriesName)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback?.onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
