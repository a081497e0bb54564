package app.proto

import io.reactivex.functions.Consumer

/** The banner's shown page becomes the current page, whose colour tints the top background. */
object ResetIndexConsumer : Consumer<Int> {
    override fun accept(index: Int) {
        BannerManager.setCurrentPageIndex(index)
    }
}
