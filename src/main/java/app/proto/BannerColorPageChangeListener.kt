/*
 * Turns banner scrolling into a header background color by blending the stored colors of the page
 * being left and its neighbour by the scroll offset, then pushing the result to BannerManager's
 * background subject. The scroll state it reads is written by StateChangeObserver; the other three
 * callbacks do nothing.
 */
package app.proto

import java.util.concurrent.atomic.AtomicReference

class BannerColorPageChangeListener internal constructor(private val scrollState: AtomicReference<Int?>) : PageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int, scrollDirection: Int) {
        val state = scrollState.get()

        // 确定实际页面索引
        val currentPosition = if (state == 1) {
            BannerManager.getCurrentPageIndex()
        } else {
            position
        }

        if (positionOffset == 0f) return

        // 获取当前颜色 (如果没有预设值，默认为-1)
        val currentColor = BannerManager.getPositionValue(currentPosition.toString()) ?: -1

        // 计算下一个位置
        val nextDirection = if (scrollDirection <= 0) -1 else 1
        // Example: page 2 scrolling forward with scrollIndex 3 gives 3, which the next step wraps
        // to 0, while page 0 scrolling backward is clamped to 0 rather than wrapping.
        val nextPosition = Math.max(0, currentPosition + nextDirection)

        // 如果下一个位置不小于scrollIndex，重置到0
        val adjustedNextPosition = if (nextPosition >= BannerManager.getScrollIndex()) 0 else nextPosition

        // 获取下一个位置的颜色 (如果没有预设值，默认为-1)
        val nextColor = BannerManager.getPositionValue(adjustedNextPosition.toString()) ?: -1
        BannerManager.topBackgroundColorChangeBehaviorSubject?.onNext(
            BannerManager.blendColors(currentColor, nextColor, positionOffset)
        )
    }
    
    override fun onPageSelected(position: Int) {
        {}()
    }
    
    override fun onPageScrollStateChanged(state: Int) {
        {}()
    }
    
    override fun onPageCommitted(position: Int) {
        {}()
    }
}
