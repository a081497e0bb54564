package app.proto

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.personal.vo.AddCancelFollowVO
import com.quavivik.ralnotor.personal.vo.HomePageItemVO
import com.quavivik.ralnotor.personal.vo.UserInfoVO
import com.quavivik.ralnotor.personal.vo.VideoDeletedVO
import app.proto.dru
import app.proto.gdd
import app.proto.gdi
import app.proto.gdp
import app.proto.gdv
import app.proto.gdw

/**
 * 个人中心服务
 */
interface PersonalService {
    
    /**
     * {uid} in the path is filled from the uid parameter; params are added as query values.
     */
    @gdi(ι = "sns/v1.1/msg/{uid}/list")
    fun getMessageList(@gdw(ι = "uid") uid: Long, @gdv params: Map<String, Any>): dru<BaseResponseSingleData<HomePageItemVO>>
    
    /**
     * The body map is sent as the request payload; cancel and set share AddCancelFollowVO as the
     * response type.
     */
    @gdp(ı = "sns/v1.1/follow/cancel")
    fun cancelFollow(@gdd body: Map<String, Long>): dru<BaseResponseSingleData<AddCancelFollowVO>>
    
    @gdi(ι = "sns/v1.1/card/{uid}")
    fun getUserCard(@gdw(ι = "uid") uid: Long): dru<BaseResponseSingleData<UserInfoVO>>
    
    @gdp(ı = "sns/v1.1/follow/set")
    fun setFollow(@gdd body: Map<String, Long>): dru<BaseResponseSingleData<AddCancelFollowVO>>
    
    /**
     * Values are strings here, unlike the Long maps used by the follow calls.
     */
    @gdp(ı = "sns/v1.1/msg/delete")
    fun deleteMessages(@gdd body: Map<String, String>): dru<BaseResponseSingleData<VideoDeletedVO>>
}
