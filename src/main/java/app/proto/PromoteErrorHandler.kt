/*
 * Handles failures of the share-info fetch by showing the generic share-info failure toast; the
 * throwable is ignored, so every error produces the same message.
 */
package app.proto

import android.widget.Toast
import com.quavivik.ralnotor.group.R
import io.reactivex.functions.Consumer

object PromoteErrorHandler : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        onPromoteError(throwable)
    }

    private fun onPromoteError(throwable: Throwable) {
        ToastUtils.createToast(AppConfig5.instance().context,
                AppConfig5.instance().context!!.getString(R.string.cc_core_share_info_failure),
                Toast.LENGTH_SHORT).show()
    }
}
