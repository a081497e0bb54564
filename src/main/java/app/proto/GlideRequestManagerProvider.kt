/*
 * Default provider: it returns Glide's request manager for the context, or null when the context
 * is null.
 */
package app.proto

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** 基于 Glide */
class GlideRequestManagerProvider : RequestManagerProvider {
    override fun getRequestManager(context: Context?): RequestManager? {
        return context?.let{ Glide.with(it) }
    }
}
