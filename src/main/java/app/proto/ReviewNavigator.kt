/*
 * Defines how a review screen is opened: by id alone, or by id with a title or type and a flag.
 * openReviewById takes a nullable Int id.
 */
package app.proto

import android.content.Context

open interface ReviewNavigator {
    open abstract fun openReviewById(context: Context,id: kotlin.Int?);
    open abstract fun openReviewWithTitle(context: Context,id: kotlin.Long,title: String?,flag: kotlin.Boolean);
    open abstract fun openReviewWithType(context: Context,id: kotlin.Long,type: kotlin.Int,flag: kotlin.Boolean);
}
