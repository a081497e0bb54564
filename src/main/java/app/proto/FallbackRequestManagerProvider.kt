/*
 * Supplies a GlideHelper request manager for a non-null context; a null context or any thrown
 * exception yields null.
 */
package app.proto

import android.content.Context

/** 通过 GlideHelper 获取，出现异常时返回 null */
class FallbackRequestManagerProvider : RequestManagerProvider {
    override fun getRequestManager(context: Context?): GlideRequestManager? {
         try {
             return if (context != null) GlideHelper.getGlideRequests(context) else null
        } catch (e:Exception){
            e.printStackTrace()
           return null
        }
    }
}
