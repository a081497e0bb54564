/*
 * Keeps a single ongoing download notification, under one fixed id, in step with download
 * callbacks for the signed-in user. show, pause, error, cancel, delete and destroy are the entry
 * points. They check the user or lesson, then createNotification builds the manager, builder and
 * RemoteViews once, and updateNotification writes name, size text, progress and status into those
 * views and re-posts. reset drops the three cached objects so the next show rebuilds them. Errored
 * downloads are kept in downloadInfos so cancel can bring the latest back, and canceledId lets one
 * following show for a just-canceled lesson be skipped.
 */
package app.proto

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.app.NotificationCompat
import android.widget.RemoteViews
import com.quavivik.ralnotor.content.download.ui.DownloadManagerActivity
import com.quavivik.ralnotor.content.ocsdownload.R
import com.quavivik.ocs.download.OCSDownloadInfo
import java.util.concurrent.atomic.AtomicLong

internal object DownloadNotificationManager {
    private val GROUP_ID = "RalnoTor Group Id"
    private val CHANNEL_ID = "Download Channel Id"
    private val appName = "RalnoTor"
    private val CHANNEL_NAME = "Download"

    private var builder: NotificationCompat.Builder? = null
    private var notificationManager: NotificationManager? = null
    private var contentView: RemoteViews? = null
    /**
     * Progress bar scale; percentages are computed against 360, not 100, so a quarter done is 90.
     */
    private const val PROGRESS_MAX = 360
    private const val NOTIFICATION_ID = 10000001
    /**
     * Lesson currently shown, 0 meaning none; pause only acts when its lesson matches this.
     */
    private var currentLessonId = 0L
    private val LOCK = ByteArray(0)
    /**
     * Downloads that reported an error, keyed by lessonId in insertion order; show and delete
     * remove entries, destroy clears all.
     */
    private val downloadInfos = LinkedHashMap<Long, OCSDownloadInfo>()
    /**
     * Lesson id set by cancel and read and reset to 0 by the next show; 0 means nothing pending.
     */
    private val canceledId = AtomicLong(0)

    /**
     * Computed once when the object is first used; downloads whose userId differs from this string
     * are ignored by show, pause and error.
     */
    var currentUserId = "" + UserManager.getInstance().currentUid

    fun show(context: Context, download: OCSDownloadInfo?) {
        // A null download also returns here, since currentUserId is never null, so the later !!
        // calls cannot hit null.
        if (currentUserId != download?.userId) {
            Logger4.i("DownloadNotificationManager", "Notification download show [currentUserId:" + currentUserId + ", userId:" + download?.userId + "]")
            return
        }

        // The marker is consumed by whichever show comes first and cleared even when the lesson
        // differs, so only an immediately following show for the canceled lesson is dropped.
        val transientCanceledId = canceledId.get()
        if (transientCanceledId != 0L) {
            canceledId.set(0)
            if (transientCanceledId == download!!.lessonId) {
                Logger4.i("DownloadNotificationManager", "Notification download show ignore [transientCanceledId:" + transientCanceledId + ", lessonId:" + download?.lessonId + "]")
                return
            } else {
                Logger4.i("DownloadNotificationManager", "Notification download show set canceledId [transientCanceledId:" + transientCanceledId + ", lessonId:" + download?.lessonId + "]")
            }
        }

        createNotification(context, download!!)
        currentLessonId = download.lessonId
        // The lesson is being shown again, so it is no longer a candidate for redisplay by cancel.
        synchronized(LOCK) {
            downloadInfos.remove(currentLessonId)
        }
        updateNotification(context, download)
    }

    /**
     * Posts under the fixed NOTIFICATION_ID, so each call replaces the previous notification
     * instead of adding one; nothing is posted while notificationManager is null after reset.
     */
    private fun updateNotification(context: Context, download: OCSDownloadInfo) {
        if (contentView != null) {
            contentView!!.setTextViewText(R.id.text_notification_title, download.lessonName)
            contentView!!.setTextViewText(R.id.text_notification_progress, getProgressText(context, download))

            var textStringId = R.string.cc_content_notification_downloading
            var color = R.color.cc_content_progress_status_bg
            var progress = 0
            var secondaryProgress = 0

            // Status 193 and the group 196, 303, 306 put the fill into secondary progress and
            // leave main progress at 0; any other status fills main progress with the downloading
            // text.
            when (download.downloadStatus) {
                193 -> {
                    secondaryProgress = getProgressPercent(download)
                    textStringId = R.string.cc_content_notification_download_stop
                }

                196, 303, 306 -> {
                    secondaryProgress = getProgressPercent(download)
                    textStringId = R.string.cc_content_notification_download_failure
                    color = R.color.cc_content_progress_status_error_bg
                }

                else -> {
                    progress = getProgressPercent(download)
                }
            }

            // Both values are written every time, so a bar moved to secondary progress by an
            // earlier status is cleared when the main progress is used again.
            contentView!!.setInt(R.id.progressbar_notification, "setProgress", progress)
            contentView!!.setInt(R.id.progressbar_notification, "setSecondaryProgress", secondaryProgress)
            contentView!!.setTextViewText(R.id.text_notification_status, context.getString(textStringId))
            contentView!!.setTextColor(R.id.text_notification_status, context.getResources().getColor(color))
        }

        if (notificationManager != null) {
            notificationManager!!.notify(NOTIFICATION_ID, builder?.build())
        }
    }

    /**
     * Same user filter as show; only the lesson currently displayed is refreshed, others are
     * logged and dropped.
     */
    fun pause(context: Context, downloadInfo: OCSDownloadInfo?) {
        if (currentUserId == downloadInfo?.userId) {
            pauseNotification(context, downloadInfo)
        } else {
            Logger4.i("DownloadNotificationManager", "Notification download pause [currentUserId:" + currentUserId + ", userId:" + downloadInfo?.userId + "]")
        }
    }

    private fun pauseNotification(context: Context, downloadInfo: OCSDownloadInfo?) {
        if (downloadInfo == null || downloadInfo.lessonId != currentLessonId) {
            Logger4.i("DownloadNotificationManager", "Notification download pause ignored[" + downloadInfo?.lessonName + "]")
        } else {
            updateNotification(context, downloadInfo)
            Logger4.i("DownloadNotificationManager", "Notification download pause[name:" + downloadInfo.lessonName + ", size:" + downloadInfo.downloadedSize + ", lessonId:" + downloadInfo.lessonId + "]")
        }
    }

    /**
     * Records the failed download for later redisplay by cancel, then refreshes the notification
     * with its status.
     */
    fun error(context: Context, download: OCSDownloadInfo?) {
        if (currentUserId != download?.userId) {
            Logger4.i("DownloadNotificationManager", "Notification download error [currentUserId:" + currentUserId + ", userId:" + download?.userId + "]")
            return
        }

        synchronized(LOCK) {
            downloadInfos[download!!.lessonId] = download
        }
        updateNotification(context, download!!)

        Logger4.i("DownloadNotificationManager", "Notification download error[name:" + download.lessonName + ", error:" + download.errorCode + "]")
    }

    /**
     * Removes the notification and cached views and leaves canceledId set so a late show for that
     * lesson does not bring it back; the download argument only feeds a log line.
     */
    fun cancel(context: Context, download: OCSDownloadInfo?) {
        canceledId.set(currentLessonId)
        currentLessonId = 0
        if (notificationManager != null) {
            notificationManager!!.cancel(NOTIFICATION_ID)
        }
        reset()
        // Queries the store for the current uid with 305 as argument; null entries count as status
        // 0 when checking for a running download.
        val dao = DownloadStoreFactory.createStore()
        // When none of the user's downloads is running, the newest lesson still held in
        // downloadInfos is shown again in place of the canceled one.
        if (dao.queryByTypeAndLimit(UserManager.getInstance().currentUid.toLong(), 305).orEmpty().none { DownloadStatusHelper.isDownloading(it?.status ?: 0) }) {
            val lastDownload = lastDownloadInfo

            if (lastDownload != null) {
                if (currentUserId != lastDownload.userId) {
                    Logger4.i("DownloadNotificationManager", "Notification download cancel [currentUserId:" + currentUserId + ", userId:" + lastDownload.userId + "]")
                    return
                }
                // Rebuilds the views because reset above cleared them; currentLessonId is set so
                // later pause calls target this lesson.
                createNotification(context, lastDownload)
                updateNotification(context, lastDownload)
                currentLessonId = lastDownload.lessonId
                Logger4.i("DownloadNotificationManager", "Notification download display error[" + lastDownload.lessonName + "]")
            }
        } else {
            Logger4.i("DownloadNotificationManager", "Notification download cancel[" + download?.lessonName + "]")
        }
    }

    /**
     * Removes each lesson with a positive id from downloadInfos and calls cancel only after the
     * loop, so its redisplay cannot pick a lesson listed later in the same batch. A null list does
     * nothing.
     */
    fun delete(context: Context, downloads: List<OCSDownloadInfo>?) {
        var needCancel: OCSDownloadInfo? = null
        if (downloads != null) {
            for (download in downloads) {
                val lessonId = download.lessonId
                if (lessonId > 0) {
                    if (lessonId == currentLessonId) {
                        needCancel = download
                    }
                    synchronized(LOCK) {
                        downloadInfos.remove(lessonId)
                    }
                    Logger4.i("DownloadNotificationManager", "Notification download delete[" + download.lessonName + "]")
                } else {
                    Logger4.e("DownloadNotificationManager", "Notification download delete[" + download.lessonName + "] is error lessonId")
                }
            }
        }
        if (needCancel != null) {
            cancel(context, needCancel)
        }
    }

    /**
     * Clears all state, but unlike cancel it neither sets canceledId nor redisplays anything.
     */
    fun destroy() {
        currentLessonId = 0
        synchronized(LOCK) {
            downloadInfos.clear()
        }
        if (notificationManager != null) {
            notificationManager!!.cancel(NOTIFICATION_ID)
        }
        reset()
        Logger4.i("DownloadNotificationManager", "Notification download destroy")
    }

    private fun reset() {
        builder = null
        notificationManager = null
        contentView = null
    }

    /**
     * Runs only while notificationManager is null, so repeated shows reuse one builder and one set
     * of views; on Android O and later the group and channel are created here before any notify.
     */
    private fun createNotification(context: Context, download: OCSDownloadInfo) {
        if (null == notificationManager) {
            Logger4.i("DownloadNotificationManager", "Notification download create[" + download.lessonName + "]")
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            builder = NotificationCompat.Builder(context, CHANNEL_ID)
            var hasBigView = true
            val layoutId: Int

            // Devices picked by DeviceChecker together with the SDK level get their own layout as
            // the normal content view; all others use the default layout as the expanded view.
            if (DeviceChecker.isLegacyMatchDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N || DeviceChecker.isMatchDevice() || DeviceChecker.isMatchDeviceModel()) {
                layoutId = R.layout.cc_content_download_notification_match
                hasBigView = false
            } else if (DeviceChecker.isVivoDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                layoutId = R.layout.cc_content_download_notification_vivo
                hasBigView = false
            } else if (DeviceChecker.isHuaweiDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                layoutId = R.layout.cc_content_download_notification_huawei
                hasBigView = false
            } else {
                layoutId = R.layout.cc_content_download_notification
            }

            contentView = RemoteViews(context.getPackageName(), layoutId)
            if (contentView != null) {
                contentView!!.setProgressBar(R.id.progressbar_notification, PROGRESS_MAX, 0, false)
            }

            if (builder != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder!!.setSmallIcon(R.drawable.icon_notification_over_oreo)
                    builder!!.setColor(context.getResources().getColor(R.color.cc_content_base_color))
                } else {
                    builder!!.setSmallIcon(R.drawable.icon_notification_below_oreo)
                }


                if (hasBigView) {
                    builder!!.setCustomBigContentView(contentView)
                } else {
                    builder!!.setContent(contentView)
                }
                // Tapping opens tab 1 of DownloadManagerActivity; setOngoing keeps the
                // notification from being swiped away.
                builder!!.setContentIntent(createContentIntent(context, 1))
                builder!!.setOngoing(true)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val group = NotificationChannelGroup(GROUP_ID, appName)
                if (notificationManager != null) {
                    notificationManager!!.createNotificationChannelGroup(group)
                }
                // Low importance posts updates without sound; the lock screen treats the content
                // as private.
                val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
                channel.setGroup(GROUP_ID)
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
                if (notificationManager != null) {
                    notificationManager!!.createNotificationChannel(channel)
                }
            }
        }
    }

    private fun getProgressText(context: Context, download: OCSDownloadInfo): String {
        return context.getString(R.string.cc_content_download_filesize_ing,
                FileSizeFormatter2.formatSizeShort(download.downloadedSize),
                FileSizeFormatter2.formatSizeShort(download.fileSize))
    }

    /**
     * Maps sizes onto 0..PROGRESS_MAX: 50 of 200 bytes gives 50 * 360 / 200 = 90. A fileSize whose
     * Int value is 0 yields 0 instead of a division by zero.
     */
    private fun getProgressPercent(download: OCSDownloadInfo): Int {
        return if (download.fileSize.toInt() == 0) {
            0
        } else (download.downloadedSize.toDouble() * PROGRESS_MAX / download.fileSize).toInt()
    }

    /**
     * Walks the LinkedHashMap to its final entry, the key inserted most recently; replacing an
     * existing key does not move it. Null when the map is empty.
     */
    private val lastDownloadInfo: OCSDownloadInfo?
        get() {
            var downloadInfo: OCSDownloadInfo? = null
            synchronized(LOCK) {
                for (download in downloadInfos.values) {
                    downloadInfo = download
                }
            }
            return downloadInfo
        }

    /**
     * NEW_TASK allows starting the activity from a non-activity context; FLAG_UPDATE_CURRENT lets
     * an existing PendingIntent with request code 0 take the new key_tab extra.
     */
    private fun createContentIntent(context: Context, index: Int): PendingIntent {
        val intent = Intent(context, DownloadManagerActivity::class.java)
        intent.putExtra("key_tab", index)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
