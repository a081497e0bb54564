package app.proto

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Per banner id (the card's place in the feed): the callbacks of its pages and the streams a
 * banner view reports to (its page index, scroll state and status).
 */
class BannerSupport {
    private val clickCallbacks = HashMap<String, MutableList<PageChangeListener>>()
    private val showCallbacks = HashMap<String, MutableList<PageChangeListener>>()
    private val hideCallbacks = HashMap<String, MutableList<PageChangeListener>>()
    private val scrollIndexSubjects = HashMap<String, PublishSubject<Int>>()
    private val statusSubjects = HashMap<String, PublishSubject<Int>>()
    private val indexSubjects = HashMap<String, PublishSubject<Int>>()

    fun getClickCallbacks(id: String): MutableList<PageChangeListener> = clickCallbacks.getOrPut(id) { ArrayList() }

    fun getShowCallbacks(id: String): MutableList<PageChangeListener> = showCallbacks.getOrPut(id) { ArrayList() }

    fun getHideCallbacks(id: String): MutableList<PageChangeListener> = hideCallbacks.getOrPut(id) { ArrayList() }

    /** The page the banner shows. */
    fun getScrollIndexObservable(id: String): Observable<Int> = scrollIndexSubjects.getOrPut(id) { PublishSubject.create() }

    /** The banner's status (shown 1, hidden 0). */
    fun getStatusObservable(id: String): Observable<Int> = statusSubjects.getOrPut(id) { PublishSubject.create() }

    /** The banner's scroll state (0 idle). */
    fun getIndexObservable(id: String): Observable<Int> = indexSubjects.getOrPut(id) { PublishSubject.create() }
}
