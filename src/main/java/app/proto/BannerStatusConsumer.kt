package app.proto

import io.reactivex.functions.Consumer

/** When the banner is shown again (status 1), its current page's colour is sent again. */
object BannerStatusConsumer : Consumer<Int> {
    override fun accept(status: Int) {
        if (status == 1) BannerManager.setCurrentPageIndex(BannerManager.getCurrentPageIndex())
    }
}
