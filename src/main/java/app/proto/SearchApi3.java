package app.proto;

import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.search.vo.SearchRecommendVO;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The search scene of a keyword: whether a search jumps straight to a link or opens the web
 * results. The path is a guess (no source names it).
 */
public interface SearchApi3 {

    @GET("search/v1.1/scene")
    Observable<BaseResponseSingleData<SearchRecommendVO>> getSearchScene(@Query("keyword") String keyword);
}
