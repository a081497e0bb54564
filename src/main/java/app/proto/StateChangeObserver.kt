/*
 * Feeds pager scroll states into the AtomicReference it shares with the color listener. The idle
 * re-send replaces the last blended scroll color with the page's exact stored color.
 */
package app.proto

import java.util.concurrent.atomic.AtomicReference
import io.reactivex.functions.Consumer

internal class StateChangeObserver(private val scrollState: AtomicReference<Int?>) : Consumer<Int> {
    /**
     * Stores the scroll state that BannerColorPageChangeListener reads.
     */
    override fun accept(changedState: Int) {
        scrollState.set(changedState)
        when (changedState) {
            // 状态为0时重新发送当前页的颜色
            0 -> {
                BannerManager.setCurrentPageIndex(BannerManager.getCurrentPageIndex())
            }
        }
    }
}
