/*
 * Holds process-wide banner state: per-page image URL and color keyed by position text, the
 * current page index, the scrollIndex wrap bound, weakly held scroll listeners, and two lazily
 * created subjects for the header image URL and background color. Setting the current page or
 * storing a position pushes the current page's color, when it has one, to the background subject;
 * BannerColorPageChangeListener adds the blended colors in between.
 */
package app.proto

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference

/**
 * banner管理
 */
object BannerManager {
    /** The callers' name for this manager. */
    val instance: BannerManager get() = this
    /**
     * Listeners are held weakly, and entries whose referent has been collected stay in the list.
     */
    val scrollListeners = mutableListOf<WeakReference<RecyclerView.OnScrollListener>>()
    private var currentPageIndex: Int = 0

    /**
     * Each value pairs the page's image URL with its optional color; an entry with a null color
     * never emits.
     */
    private val positionMap = HashMap<String, Pair<String , Int?>>()
    /**
     * Exclusive bound read by the page listener: a next position at or past it wraps to 0, so with
     * the default 0 every neighbour is page 0.
     */
    private var scrollIndex = 0

    fun setScrollIndex(index: Int) {
        this.scrollIndex = index
    }

    fun getScrollIndex(): Int {
        return this.scrollIndex
    }

    fun getCurrentPageIndex(): Int {
        return currentPageIndex
    }

    fun setCurrentPageIndex(index: Int) {
        this.currentPageIndex = index
        getPositionValue(index.toString())?.let {
            topBackgroundColorChangeBehaviorSubject?.onNext(it)
        }
    }

    fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        scrollListeners.add(WeakReference(listener))
    }

    fun removeScrollListener(listener: RecyclerView.OnScrollListener) {
        val iterator = scrollListeners.listIterator()
        while (iterator.hasNext()){
            val next = iterator.next()
            if(next.get() == listener){
                iterator.remove()
                break
            }
        }
    }

    /**
     * Re-emitting here means a color stored after its page became current still reaches the
     * header.
     */
    fun putPosition(position: String, imageUrl: String, value: Int?) {
        positionMap[position] = Pair(imageUrl, value)
        
        getPositionValue(currentPageIndex.toString())?.let {
            topBackgroundColorChangeBehaviorSubject?.onNext(it)
        }
    }

    fun getPositionValue(position: String): Int? {
        return positionMap[position]?.second
    }

    fun getPositionInfo(position: String): Pair<String, Int?>? {
        return positionMap[position]
    }

    /**
     * Interpolates each ARGB channel separately, adding 0.5 before truncating: red 200 to 100 at
     * ratio 0.5 gives 200 + (-50 + 0.5) = 150.5, stored as 150; ratio 0 or 1 returns the end
     * colors.
     */
    fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
        val oa1 = Color.alpha(color1)
        val or1 = Color.red(color1)
        val ob1 = Color.blue(color1)
        val og1 = Color.green(color1)

        val oa2 = Color.alpha(color2)
        val or2 = Color.red(color2)
        val ob2 = Color.blue(color2)
        val og2 = Color.green(color2)

        val at = (oa1 + ((oa2 - oa1) * ratio + 0.5)).toInt()
        val rt = (or1 + ((or2 - or1) * ratio + 0.5)).toInt()
        val gt = (og1 + ((og2 - og1) * ratio + 0.5)).toInt()
        val bt = (ob1 + ((ob2 - ob1) * ratio + 0.5)).toInt()

        return Color.argb(at, rt, gt, bt)
    }

    val topImageUrlChangeBehaviorSubject: BehaviorSubject<String>? by lazy { BehaviorSubject.create<String>() }
    
    val topBackgroundColorChangeBehaviorSubject: BehaviorSubject<Int>? by lazy { BehaviorSubject.create<Int>() }

    /** The names the discover tab reads the two header streams by. */
    val topImageUrlChangeBehaviorSubject2: BehaviorSubject<String>? get() = topImageUrlChangeBehaviorSubject

    val topBackgroundColorChangeBehaviorSubject2: BehaviorSubject<Int>? get() = topBackgroundColorChangeBehaviorSubject
}
