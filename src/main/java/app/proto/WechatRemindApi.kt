package app.proto

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.module.vo.WechatRemindInfoVO
import io.reactivex.Observable

/**
 * Reads and sends reminders; sendRemind puts the user id into the path.
 */
interface WechatRemindApi {

    companion object {
        const val userIdKey = "userId"
    }

    @GET2("/sns/v1.1/user/me/remind_info")
    fun getRemindInfo(): Observable<BaseResponseSingleData<WechatRemindInfoVO>>

    /**
     * userIdKey must match the {userId} placeholder in the path.
     */
    @POST2("/sns/v1.1/user/{userId}/remind")
    fun sendRemind(
        @PathParam(userIdKey) userId: Long,
        @QuavivikBeanParam() options: Map<String, String>
    ): Observable<BaseResponseSingleData<WechatRemindInfoVO>>
}
