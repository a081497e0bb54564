package app.proto

import android.content.Context
import com.bumptech.glide.Glide

/** 基于 Glide */
class GlideRequestManagerProvider : RequestManagerProvider {
    /**
     * A null context yields null instead of calling Glide.with.
     */
    override fun getRequestManager(context: Context?): GlideRequestManager? {
        return context?.let{ Glide.with(it) }
    }
}
