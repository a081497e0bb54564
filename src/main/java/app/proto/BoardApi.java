/*
 * Retrofit service that declares two POST calls under im/v1.1/board: add_or_replace and delete.
 * Each call sends a free-form HashMap as the JSON request body. Each returns an RxJava Observable
 * of a single-data response wrapper, holding a BoardResultDataVo or a Boolean.
 */
package app.proto;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.quavivik.ralnotor.group.ui.board.remote.data.BoardResultDataVo;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

import java.util.HashMap;
import io.reactivex.Observable;

public interface BoardApi {

    /**
     * 添加或者替换公告
     */
    @POST("im/v1.1/board/add_or_replace")
    public Observable<BaseResponseSingleData<BoardResultDataVo>> addOrReplaceBoard(
            @Body HashMap<String, Object> params
    );


    /**
     * 删除公告
     */
    @POST("im/v1.1/board/delete")
    public Observable<BaseResponseSingleData<Boolean>> deleteBoard(
            @Body HashMap<String, Object> params
    );
}
