/*
 * Declares three Retrofit endpoints for interest tags, each returning an RxJava Observable that
 * makes its HTTP call when subscribed. Two GETs read lists of CategoryVo, and a POST saves the
 * user's liked tags from a map body.
 */
package app.proto;

import retrofit2.http.GET;
import retrofit2.http.POST;

import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.http.model.BaseResponseItemListData;
import com.quavivik.ralnotor.interestguide.vo.CategoryVo;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CategoryApi {
    /**
     * Interface fields are implicitly public static final, so these key names are shared
     * constants.
     */
    String categoryIdKey = "categoryId";
    String tagIdKey = "tagId";
    String userLikeTagListKey = "userLikeTagList";

    /**
     * 获取用户喜欢的标签
     */
    @GET("find/v1.1/user/like_tag")
    Observable<BaseResponseItemListData<CategoryVo>> getUserLikeTags();

    /**
     * 获取标签列表
     */
    @GET("find/v1.1/like_tags")
    Observable<BaseResponseItemListData<CategoryVo>> getLikeTags();

    /**
     * 保存用户喜欢的标签
     */
    @POST("find/v1.1/user/like_tag")
    Observable<BaseResponseData> saveUserLikeTags(@Body HashMap<String, Object> params);

}
