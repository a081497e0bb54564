/*
 * Retrofit declarations for reading the current user's remind info and for sending a remind to
 * another user by id; both return the remind info wrapped in BaseResponseSingleData.
 */
package app.proto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.module.vo.WechatRemindInfoVO
import io.reactivex.Observable

interface WechatRemindApi {

    companion object {
        const val userIdKey = "userId"
    }

    @GET("/sns/v1.1/user/me/remind_info")
    fun getRemindInfo(): Observable<BaseResponseSingleData<WechatRemindInfoVO>>

    @POST("/sns/v1.1/user/{userId}/remind")
    fun sendRemind(
        @Path(userIdKey) userId: Long,
        @Body options: Map<String, String>
    ): Observable<BaseResponseSingleData<WechatRemindInfoVO>>
}
