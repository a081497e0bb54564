/*
 * Sends each ReviewNavigator entry point to a download screen: an id opens
 * DownloadManagerActivity, a course id and title open the course catalogue, and a partner id and
 * index open the program catalogue.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.content.download.ui.CourseDownloadCatalogueActivity
import com.quavivik.ralnotor.content.download.ui.DownloadManagerActivity
import com.quavivik.ralnotor.content.download.ui.ProgramDownloadCatalogueActivity

class DownloadNavigatorImpl : ReviewNavigator {
    override fun openReviewById(context: Context, contentId: Int?) {
        // A null contentId is passed on as 0.
        DownloadManagerActivity.start(context, contentId ?: 0)
    }

    override fun openReviewWithTitle(context: Context, courseId: Long, courseTitle: String?, groupCourse: Boolean) {
        // A null title is passed on as an empty string.
        CourseDownloadCatalogueActivity.start(
            context,
            courseId,
            courseTitle ?: "",
            groupCourse,
        )
    }

    override fun openReviewWithType(context: Context, partnerId: Long, partnerIndex: Int, isGroupCourse: Boolean) {
        ProgramDownloadCatalogueActivity.start(context, partnerId, partnerIndex, isGroupCourse)
    }
}
