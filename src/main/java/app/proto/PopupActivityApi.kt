/*
 * Retrofit declarations for the fission popup endpoints, each returning an RxJava Observable of a
 * single-data response. getPopupInfo issues a GET with the activity id as a query parameter.
 * editPopup POSTs a string-keyed map as the request body. The companion holds the key names.
 */
package app.proto

import com.quavivik.ralnotor.comment.remote.model.BooleanResult
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.model.business.group.FissionTeacherCardVo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** 裂变卡片弹窗相关API */
interface PopupActivityApi {

    /** 查询裂变活动弹窗信息 */
    @GET("/operate/v1.1/activity/activity_popup/info")
    fun getPopupInfo(@Query(ACTIVITY_ID) activityId: Long): Observable<BaseResponseSingleData<FissionTeacherCardVo>>

    /** 编辑裂变活动弹窗信息*/
    @POST("/operate/v1.1/activity/activity_popup/edit")
    fun editPopup(@Body params: Map<String, Any>): Observable<BaseResponseSingleData<BooleanResult>>

    /**
     * ACTIVITY_ID is also the query parameter name of getPopupInfo, so changing its value changes
     * the request.
     */
    companion object {
        const val ACTIVITY_ID = "activityId"
        const val TEACHER_AVATAR = "teacherAvatar"
        const val POPUP_SUCCESS_CONTENT = "popupSuccessContent"
        const val POPUP_IMAGE = "popupImage"
    }
}
