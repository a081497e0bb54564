/*
 * Declares three Retrofit GET endpoints for an article thread: its base info, its editable
 * content, and the list of businesses it belongs to. Each sends businessType as a header and fills
 * the thread id into the path. The URL strings are built from threadIdKey, so the placeholder and
 * the @Path name always match, for example "zone/v1.2/thread/article/{threadId}/base-info".
 */
package app.proto;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleBaseVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleEditVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.ArticleGroupVO;
import com.quavivik.ralnotor.http.model.BaseResponseListData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import io.reactivex.Observable;

public interface ZoneArticleApi {

    String businessTypeKey = "businessType";
    String threadIdKey = "threadId";

    @GET(value = "zone/v1.2/thread/article/{" + threadIdKey + "}/base-info")
    Observable<BaseResponseSingleData<ArticleBaseVO>> getArticleBaseInfo(@Header(businessTypeKey) int businessType,
                                                                          @Path(value = threadIdKey) long threadId);


    @GET(value = "zone/v1.2/thread/article/{" + threadIdKey + "}/info")
    Observable<BaseResponseSingleData<ArticleEditVO>> getArticleEdit(@Header(businessTypeKey) int businessType,
                                                                      @Path(value = threadIdKey) long threadId);

    /**
     * Unlike the other two endpoints, this one uses v1 and returns BaseResponseListData rather
     * than a single item.
     */
    @GET(value = "zone/v1/thread/article/{" + threadIdKey + "}/business-list")
    Observable<BaseResponseListData<ArticleGroupVO>> getBusinessList(@Header(businessTypeKey) int businessType,
                                                                      @Path(value = threadIdKey) long threadId);
}
