/*
 * Supplies a request manager for a context, or null when none is available.
 */
package app.proto

import android.content.Context
import com.bumptech.glide.RequestManager

interface RequestManagerProvider {
    fun getRequestManager(context: Context?): RequestManager?
}
