package app.proto

import android.content.Context
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo

/**
 * The offline (ocs) download service as other modules see it (ServiceLocator2 key, registered by
 * OcsModule with DownloadServiceImpl): downloads of a course's lessons, their states and signs.
 */
interface DownloadService3 {
    /** Whether an offline lesson is playing now. */
    val isRunning: Boolean

    fun isDownloadSupported(context: Context): Boolean

    fun isCompletedStatus(status: Int): Boolean

    fun queryDownloadState(contentId: Long, finishCallback: (Pair<Boolean, OCSDownloadExtraVo?>) -> Unit)

    fun queryCourseDownloadState(contentId: Long, courseId: Long, finishCallback: @JvmSuppressWildcards (Pair<Boolean, OCSDownloadExtraVo?>) -> Unit)

    /** Stores a new user sign of a downloaded lesson. */
    fun addDownload(lessonId: Long, contentId: Long, courseId: Long, userSign: String)

    fun removeDownloads(courseId: Long, contentIds: List<Long>?)

    /** Queues the lessons; the callback gets (inserted, code, content ids that failed). */
    fun addDownloads(contentList: Array<OCSDownloadExtraVo>, finishCallback: (Boolean, Int, List<Long>?) -> Unit)

    fun ensureDataComplete(context: Context): Boolean

    /** Whether the lesson may be cached (success gets the lock flag), or why the check failed. */
    fun requestBizData(context: Context, userId: String, lessonId: Long, userSign: String, tenantId: String,
                       successCallBack: (Boolean) -> Unit, failureCallBack: (BatchDownloadResult) -> Unit)

    fun openDownloadCatalogue(context: Context, partnerId: Int, partnerIndex: Long, contentId: Long, playPosition: Long)
}
