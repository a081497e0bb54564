package app.proto;

import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleBaseVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleEditVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleGroupVO;
import com.quavivik.ralnotor.http.model.BaseResponseListData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

/**
 * Article endpoints under the zone path; the thread id fills the path placeholder.
 */
public interface ZoneArticleApi {

    String businessTypeKey = "businessType";
    String threadIdKey = "threadId";

    /**
     * Base info and edit info use path version v1.2; the business list below uses v1.
     */
    @GET(value = "zone/v1.2/thread/article/{" + threadIdKey + "}/base-info")
    Observable3<BaseResponseSingleData<ArticleBaseVO>> getArticleBaseInfo(@Param(name = businessTypeKey) int businessType,
                                                                          @Path(value = threadIdKey) long threadId);


    @GET(value = "zone/v1.2/thread/article/{" + threadIdKey + "}/info")
    Observable3<BaseResponseSingleData<ArticleEditVO>> getArticleEdit(@Param(name = businessTypeKey) int businessType,
                                                                      @Path(value = threadIdKey) long threadId);

    /**
     * Returns the groups an article is linked to, as a list response rather than a single item.
     */
    @GET(value = "zone/v1/thread/article/{" + threadIdKey + "}/business-list")
    Observable3<BaseResponseListData<ArticleGroupVO>> getBusinessList(@Param(name = businessTypeKey) int businessType,
                                                                      @Path(value = threadIdKey) long threadId);
}
