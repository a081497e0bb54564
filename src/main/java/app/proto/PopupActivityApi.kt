package app.proto

import com.quavivik.ralnotor.comment.remote.model.BooleanResult
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.model.business.group.FissionTeacherCardVo
import app.proto.dru
import app.proto.gdd
import app.proto.gdi
import app.proto.gdp
import app.proto.gdt

/** 裂变卡片弹窗相关API */
interface PopupActivityApi {

    /** 查询裂变活动弹窗信息 */
    @gdi(ι = "/operate/v1.1/activity/activity_popup/info")
    fun getPopupInfo(@gdt(ı = ACTIVITY_ID) activityId: Long): dru<BaseResponseSingleData<FissionTeacherCardVo>>

    /** 编辑裂变活动弹窗信息*/
    @gdp(ı = "/operate/v1.1/activity/activity_popup/edit")
    fun editPopup(@gdd params: Map<String, Any>): dru<BaseResponseSingleData<BooleanResult>>

    /**
     * Parameter keys; ACTIVITY_ID is the query name for getPopupInfo, the rest are keys expected
     * in the editPopup params map.
     */
    companion object {
        const val ACTIVITY_ID = "activityId"
        const val TEACHER_AVATAR = "teacherAvatar"
        const val POPUP_SUCCESS_CONTENT = "popupSuccessContent"
        const val POPUP_IMAGE = "popupImage"
    }
}
