/*
 * Caches lesson download statuses in memory, keyed by course id and then content id, so repeated
 * lookups skip the download store. queryLessonsDownloadStatus fills missing entries on the io
 * scheduler through LessonStatusSource. StatusConsumer then posts the course's non-null entries as
 * a DownloadStatusNotifyVo on the event bus. updateExtraVo writes single statuses into the same
 * maps, and clearCache empties them. Every read and write of the maps takes the object's monitor.
 */
package app.proto

import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers

/**
 * <p>
 *   Lesson download status cache, for avoid duplicate query db
 * </p>
 */
object OCSDownloadCacheCenter {

    /**
     * Inner maps are shared. The map stored here is the same object that is later emitted and read
     * in notifyCacheStatus.
     */
    private val cache: MutableMap<Long, MutableMap<Long, DownloadCacheEntry?>> = mutableMapOf()

    /**
     * Query lessons in course download status
     */
    @Synchronized
    fun queryLessonsDownloadStatus(courseId: Long, contentIds: List<Long>?) {
        // A non-positive course id or an empty id list produces no query and no event.
        if (courseId <= 0L || contentIds.isNullOrEmpty()) {
            return
        }

        // The lock only covers building the chain. The work runs later on an io thread, and the
        // source takes the lock itself. With no observeOn, the event is also posted from that io
        // thread.
        Observable.create(LessonStatusSource(courseId, contentIds))
                .subscribeOn(Schedulers.io())
                .subscribe(StatusConsumer(courseId), QueryErrorHandler)
    }

    private fun notifyCacheStatus(courseId: Long, map: Map<Long, Map<Long, DownloadCacheEntry?>>?) {
        if (map != null && map.keys.contains(courseId)) {
            val lessonsMap = map[courseId]
            if (lessonsMap?.values != null) {
                val entries = mutableListOf<DownloadCacheEntry>()
                // Values are copied under the lock because lessonsMap is the live cache map that
                // updateExtraVo may mutate meanwhile.
                synchronized(OCSDownloadCacheCenter) {
                    entries.addAll(lessonsMap.values.filterNotNull())
                }
                ProxyFactory.getInstance().eventBus.post(DownloadStatusNotifyVo(courseId, entries))
                Logger.d(TAG, "notifyCacheDownloadStatus --> ")
            }
        }
    }

    /**
     * Synchronized, like the query and update paths.
     */
    @Synchronized
    fun clearCache() {
        cache.clear()
    }

    @Synchronized
    fun updateExtraVo(extraVo: OCSDownloadExtraVo?) {
        extraVo ?: return
        val courseCache = cache[extraVo.courseId] ?: mutableMapOf<Long, DownloadCacheEntry?>().also {
            cache[extraVo.courseId] = it
        }
        // Replaces any earlier entry for this lesson, so the next query serves this status without
        // touching the store.
        courseCache[extraVo.contentId.toLong()] = DownloadCacheEntry(extraVo.contentId.toLong(), extraVo.courseId, extraVo.status)
    }

    private class LessonStatusSource(private val courseId: Long, private val contentIds: List<Long>) : ObservableOnSubscribe<Map<Long, Map<Long, DownloadCacheEntry?>>?> {

        override fun subscribe(emitter: ObservableEmitter<Map<Long, Map<Long, DownloadCacheEntry?>>?>) {
            val statusMap: MutableMap<Long, Map<Long, DownloadCacheEntry?>> = mutableMapOf()
            // Runs on the io scheduler under the object lock, so it does not race with updateExtraVo
            // on the same course map.
            synchronized(OCSDownloadCacheCenter) {
                // A course without a map gets a new one here. It only becomes part of the cache
                // through the assignment further down.
                val courseCache = cache[courseId] ?: mutableMapOf()
                val store = UserManager.getInstance()
                val uid = store.currentUid
                contentIds.forEach {
                    // Any key already present is reused, including entries cached with status -1,
                    // so only unseen ids reach the store.
                    val lessonCache: DownloadCacheEntry? = if (courseCache.keys.contains(it)) {
                        courseCache[it]
                    } else {
                        // Looked up by current uid, content id as a string, and course id. A
                        // missing record becomes status -1, so the lesson is still cached and not
                        // queried again.
                        val extra = DownloadStoreFactory.createStore().queryByIdKeyAndTime(uid.toLong(), it.toString(), courseId)
                        extra?.let { ex ->
                            DownloadCacheEntry(it, courseId, ex.status)
                        } ?: DownloadCacheEntry(it, courseId, -1)
                    }
                    lessonCache?.let { cache ->
                        courseCache[it] = cache
                    }
                }
                // Every id yields a non-null entry, so for a non-empty id list this map is
                // non-empty and gets stored.
                if (courseCache.isNotEmpty()) {
                    statusMap[courseId] = courseCache
                    OCSDownloadCacheCenter.cache[courseId] = courseCache
                }
            }

            // Emitted after leaving the synchronized block, so subscribers run without holding the
            // lock.
            emitter.onNext(statusMap)
            emitter.onComplete()
        }
    }

    private class StatusConsumer(private val courseId: Long) : Consumer<Map<Long, Map<Long, DownloadCacheEntry?>>?> {

        override fun accept(t: Map<Long, Map<Long, DownloadCacheEntry?>>?) {
            dispatchStatus(t)
        }

        private fun dispatchStatus(t: Map<Long, Map<Long, DownloadCacheEntry?>>?) {
            notifyCacheStatus(courseId, t)
        }
    }

    private object QueryErrorHandler : Consumer<Throwable> {

        override fun accept(t: Throwable?) {
            onError(t)
        }

        private fun onError(t: Throwable?) {
            // Failures are only logged, and no status event is posted for that course.
            t?.printStackTrace()
            Logger.e(TAG, "queryLessonsDownloadStatus FAILED --> ")
        }
    }

    private const val TAG = "OCSDownloadCacheCenter"
}
