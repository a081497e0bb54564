package app.proto;

import com.quavivik.ralnotor.evaluate.model.CCRatingCreateVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingInfoVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingItemInfoVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingItemListVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingReplyVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingResultVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingTagVo;
import com.quavivik.ralnotor.evaluate.model.CCUserRatingInfoVo;
import com.quavivik.ralnotor.evaluate.model.body.CCRatingComplainBodyVo;
import com.quavivik.ralnotor.evaluate.model.body.CCRatingCreateBodyVo;
import com.quavivik.ralnotor.evaluate.model.body.CCRatingReplyBodyVo;
import com.quavivik.ralnotor.evaluate.model.body.CCRatingStickBodyVo;
import com.quavivik.ralnotor.http.model.BaseResponseItemListData;
import com.quavivik.ralnotor.http.model.BaseResponseListData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

/**
 * 评价类API
 */
public interface RatingApi {
    /**
     * 接口参数的key
     */
    String SORT = "sort";
    /**
     * These names match the query keys used in the method annotations below; renaming one here
     * does not change what is sent, so both must be kept in step.
     */
    String GROUP_ID = "groupId";
    String BUSINESS_TYPE = "businessType";
    String VIDEO_ID = "videoId";
    /**
     * Paging in getRatingList is by start offset and limit, unlike getRatingItems, which pages by
     * pageNo and pageSize.
     */
    String LIMIT = "limit";
    String OBJECT_ID = "objectId";
    String CREATED_USER_ID = "createdUserId";
    String STICK = "stick";
    String START = "start";
    /**
     * hasContent and stick go out as int flags in getRatingList, while getRatingItems sends stick
     * as a boolean; the two endpoints do not share a flag format.
     */
    String HAS_CONTENT = "hasContent";

    /**
     * 获取用户评分能力
     */
    @gdi(ι = "/content/v1.1/video/rate_ability/user")
    dru<BaseResponseSingleData<CCRatingResultVo>> getUserRateAbility(@gdt(ı = "videoId") String videoId);

    /**
     * 获取评价列表接口
     */
    @gdi(ι = "rating/v1.1/list")
    dru<BaseResponseSingleData<CCRatingItemListVo>> getRatingList(@gdn(ı = "businessType") int businessType, @gdt(ı = "start") int start, @gdt(ı = "limit") int limit, @gdt(ı = "hasContent") int hasContent, @gdt(ı = "stick") int stick, @gdt(ı = "objectId") long objectId);

    /**
     * 获取所有标签的接口
     */
    @gdi(ι = "rating/v1.1/tags")
    dru<BaseResponseListData<CCRatingTagVo>> getRatingTags(@gdn(ı = "businessType") int businessType);

    /**
     * 获取用户的评分和标签信息
     */
    @gdi(ι = "rating/v1.1/me/rating-info/{objectId}")
    dru<BaseResponseSingleData<CCUserRatingInfoVo>> getMyRatingInfo(@gdw(ι = "objectId") long objectId, @gdn(ı = "businessType") int businessType);

    /**
     * 评分接口
     */
    @gdm(ι = "businessType: 3")
    @gdp(ı = "rating/v1.1/object/{objectId}")
    dru<BaseResponseSingleData<CCRatingCreateVo>> createRating(@gdw(ι = "objectId") long objectId, @gdd CCRatingCreateBodyVo bodyVo);

    /**
     * 置顶点评
     */
    @gdm(ι = "businessType: 3")
    @gdp(ı = "rating/v1.1/object/{objectId}/rating-stick")
    dru<BaseResponseSingleData<CCRatingResultVo>> stickRating(@gdw(ι = "objectId") long objectId, @gdd CCRatingStickBodyVo bodyVo);

    /**
     * 投诉点评
     */
    @gdm(ι = "businessType: 3")
    @gdp(ı = "rating/v1.1/object/{objectId}/rating-complain")
    dru<BaseResponseSingleData<CCRatingResultVo>> complainRating(@gdw(ι = "objectId") long objectId, @gdd CCRatingComplainBodyVo bodyVo);

    /**
     * 评论评分
     */
    @gdm(ι = "businessType: 3")
    @gdp(ı = "rating/v1.1/object/{objectId}/rating-reply")
    dru<BaseResponseSingleData<CCRatingReplyVo>> replyRating(@gdw(ι = "objectId") long objectId, @gdd CCRatingReplyBodyVo bodyVo);

    /**
     * 获取其他用户的评分和标签信息
     */
    @gdi(ι = "rating/v1.1/user/{userId}/rating-info/{objectId}")
    dru<BaseResponseSingleData<CCUserRatingInfoVo>> getUserRatingInfo(@gdw(ι = "userId") String userId, @gdw(ι = "objectId") long objectId, @gdn(ı = "businessType") int businessType);

    /**
     * 加载评价对象
     */
    @gdi(ι = "rating/v1.1/object/load")
    dru<BaseResponseSingleData<CCRatingInfoVo>> loadRatingObject(@gdn(ı = "businessType") int businessType, @gdt(ı = "createdUserId") int createdUserId, @gdt(ı = "objectId") long objectId, @gdt(ı = "groupId") Long groupId, @gdt(ı = "sourceUrl") String sourceUrl, @gdt(ı = "title") String title);

    /**
     * 获取评论的列表接口
     */
    @gdi(ι = "rating/v1.1/object/{objectId}/rating-list")
    dru<BaseResponseItemListData<CCRatingItemInfoVo>> getRatingItems(@gdw(ι = "objectId") long objectId, @gdn(ı = "businessType") int businessType, @gdt(ı = "desc") boolean desc, @gdt(ı = "includeContent") boolean includeContent, @gdt(ı = "orderBy") int orderBy, @gdt(ı = "pageNo") int pageNo, @gdt(ı = "pageSize") int pageSize, @gdt(ı = "stick") boolean stick);

    /**
     * 取消点评置顶
     */
    @gdm(ι = "businessType: 3")
    @gdp(ı = "rating/v1.1/object/{objectId}/rating-unstick")
    dru<BaseResponseSingleData<CCRatingResultVo>> unstickRating(@gdw(ι = "objectId") long id, @gdd CCRatingStickBodyVo bodyParam);

}
