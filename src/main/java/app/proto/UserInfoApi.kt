package app.proto

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.http.model.BooleanResponseData
import com.quavivik.ralnotor.model.personal.CompanyUserInfoVo
import com.quavivik.ralnotor.module.main.vo.ActivityIconShownVO
import io.reactivex.Observable

/**
 * Account endpoints for the company user profile, the activity icon flag and renaming.
 */
interface UserInfoApi {

    @GET2("/trade/v1.1/company/user/info")
    fun getCompanyUserInfo(): Observable<BaseResponseSingleData<CompanyUserInfoVo>>

    @GET2("/content/v1.1/teacher/notify/red_dot_isshow")
    fun getActivityIconShown(
        @Query2("userId") userId: Int
    ): Observable<BaseResponseSingleData<ActivityIconShownVO>>

    /**
     * The map is sent as the body; the new name goes under nameKey.
     */
    @POST2("/trade/v1.1/company/user/modify_name")
    fun modifyUserName(
        @QuavivikBeanParam() nameOptions: Map<String, Any?>
    ): Observable<BaseResponseSingleData<BooleanResponseData>>

    companion object {
        // Public so callers build the modifyUserName map with the same key.
        const val nameKey = "name"
        private const val userIdParam = "userId"
    }
}
