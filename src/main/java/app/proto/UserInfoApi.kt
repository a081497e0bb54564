/*
 * Retrofit declarations for the company user profile: reading the current user's info, checking
 * whether the activity icon's red dot should show for a given user, and renaming the user.
 * Responses arrive wrapped in BaseResponseSingleData through RxJava Observables.
 */
package app.proto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.http.model.BooleanResponseData
import com.quavivik.ralnotor.model.personal.CompanyUserInfoVo
import com.quavivik.ralnotor.module.main.vo.ActivityIconShownVO
import io.reactivex.Observable

interface UserInfoApi {

    @GET("/trade/v1.1/company/user/info")
    fun getCompanyUserInfo(): Observable<BaseResponseSingleData<CompanyUserInfoVo>>

    /**
     * The userId query is sent as an Int.
     */
    @GET("/content/v1.1/teacher/notify/red_dot_isshow")
    fun getActivityIconShown(
        @Query("userId") userId: Int
    ): Observable<BaseResponseSingleData<ActivityIconShownVO>>

    /**
     * The body map is passed to the converter as is, and its values may be null.
     */
    @POST("/trade/v1.1/company/user/modify_name")
    fun modifyUserName(
        @Body nameOptions: Map<String, Any?>
    ): Observable<BaseResponseSingleData<BooleanResponseData>>

    companion object {
        const val nameKey = "name"
        private const val userIdParam = "userId"
    }
}
