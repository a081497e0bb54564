package app.proto;

import com.quavivik.ralnotor.business.group.object.GroupContentBoardVo;
import com.quavivik.ralnotor.business.group.object.GroupUserDotRepostResult;
import com.quavivik.ralnotor.business.group.object.GroupUserDotStatus;
import com.quavivik.ralnotor.group.remote.vo.AddScoreVo;
import com.quavivik.ralnotor.group.remote.vo.CategoryPermissionVO;
import com.quavivik.ralnotor.group.remote.vo.CategoryQualInfo;
import com.quavivik.ralnotor.group.remote.vo.CategorySubmitVO;
import com.quavivik.ralnotor.group.remote.vo.GroupInfoVo;
import com.quavivik.ralnotor.group.remote.vo.SellPointVo;
import com.quavivik.ralnotor.http.model.BaseResponseListData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.model.business.group.GroupSaleTagVo;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Observable;

/**
 * Group HTTP endpoints. The constants are the names of the query, path and body parameters.
 */
public interface GroupRemoteApi2 {
     String REMARK_TYPE = "remarkType";

     String REMARK_SUB_TYPE = "remarkSubType";

     String CATEGORY_ID = "categoryId";

     String GROUP_ID = "groupId";

     String USER_ID = "userId";

     String TAG_TYPE = "tagType";

    /***
     * 群用户分销权限查询
     */
    @HttpGet(path = "/trade/v1.1/seller/query_category_qual_Info")
    Observable<BaseResponseSingleData<CategoryQualInfo>> queryCategoryQualInfo(@QueryParam(name = CATEGORY_ID)int categoryId);

    /***
     *群用户分销权限查询失败原因
     */
    @HttpGet(path = "/trade/v1.1/seller/query_audit_fail_reason")
    Observable<BaseResponseSingleData<CategoryPermissionVO>> queryAuditFailReason(@QueryParam(name = REMARK_SUB_TYPE) int remarkSubType, @QueryParam(name = REMARK_TYPE) int remarkType);

    /***
     *  群编辑信息
     */
    @HttpGet(path = "im/v1.3/group/{groupId}/edit_info")
    Observable<BaseResponseSingleData<GroupInfoVo>> getGroupEditInfo(@PathParam(name = GROUP_ID) long groupId);

    /***
     * 群看板列表
     */
    @HttpGet(path = "im/v1.1/group/{groupId}/content_list")
    Observable<BaseResponseSingleData<GroupContentBoardVo>> getContentList(@PathParam(name = GROUP_ID) long groupId,@QueryParam(name = USER_ID) long userId);

    /***
     * 群红点已读
     */
    @HttpPost(path = "im/v1.1/red_dot/read")
    Observable<BaseResponseSingleData<GroupUserDotRepostResult>> markRedDotRead(@BodyParam Map<String,Object> map);

    /***
     * 群信息修改
     */
    @HttpPost(path = "/im/v1.1/group/{groupId}/set")
    Observable<BaseResponseSingleData<HashMap>> setGroupInfo(@PathParam(name = GROUP_ID) long groupId, @BodyParam Map<String, Object> map);

    /***
     * 分销标签列表筛选
     */
    @HttpGet(path = "/find/v1.1/bi_tag_list")
    Observable<BaseResponseListData<GroupSaleTagVo>> queryBiTagList(@QueryParam(name = CATEGORY_ID) int categoryId,
                                                                             @QueryParam(name = TAG_TYPE) int tagType);
    /***
     * 提交分销资质
     */
    @HttpPost(path = "/trade/v1.1/seller/submit_category_qual")
    Observable<BaseResponseSingleData<CategorySubmitVO>> submitCategoryQual(@BodyParam Map<String,Object> map);

    /***
     *获取用户的红点状态
     */
    @HttpGet(path = "im/v1.1/red_dot/user_dot_status")
    Observable<BaseResponseSingleData<GroupUserDotStatus>> getUserDotStatus(@QueryParam(name = GROUP_ID) long topicId);

    /***
     *获取卖点列表
     */
    @HttpGet(path = "im/v1.2/group/sellPoint/list")
    Observable<BaseResponseSingleData<SellPointVo>> querySellPointList(@QueryParam(name = USER_ID) int userId);

    /***
     *分享加分
     */
    @HttpGet(path = "/im/v1.1/score/share_add")
    Observable<BaseResponseSingleData<AddScoreVo>> shareAddScore(@QueryParam(name = GROUP_ID) long groupId);
}
