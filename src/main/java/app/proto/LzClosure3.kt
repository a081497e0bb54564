/*
 * Shared consumer for selected banner positions: it records each one as BannerManager's current
 * page, which re-emits that page's color, and then logs it.
 */
package app.proto

import android.util.Log
import io.reactivex.functions.Consumer

internal class LzClosure3 : Consumer<Int> {
    companion object {
        @JvmField
        val instance = LzClosure3()
    }
    
    override fun accept(position: Int) {
        BannerManager.setCurrentPageIndex(position)
        Log.d("bannerSupport", "observeSelected  currentPageIndex: $position")
    }
}
