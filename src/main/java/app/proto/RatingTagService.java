/*
 * Reads the rating base URL from config and builds a RatingApi client with the network
 * interceptor, then asks it for the tags of one business type. A successful answer is copied tag
 * by tag into RatingTagInfo objects and wrapped in one RatingTagVo for the callback. A refused
 * answer and a stream error both go to onFailure, with -1 when no server code exists.
 */
package app.proto;

import com.quavivik.ralnotor.evaluate.model.CCRatingTagVo;
import com.quavivik.ralnotor.http.model.BaseResponseListData;
import com.quavivik.ralnotor.model.business.RatingTagInfo;
import com.quavivik.ralnotor.model.business.RatingTagVo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The tags a rating of a video can choose from (business type 3, as EvaluateModuleInit loads
 * them), handed back as one RatingTagVo.
 */
public class RatingTagService {

    private static final int BUSINESS_TYPE = 3;
    private static final RatingTagService INSTANCE = new RatingTagService();

    public static RatingTagService getInstance() {
        return INSTANCE;
    }

    public void fetchRatingTags(final ResultCallback<Object> callback) {
        // The base URL is read from config on every fetch and is not cached in this class.
        RatingApi api = ApiFactory.createServiceForBaseUrl(RatingApi.class,
                AppConfig2.getInstance().getConfig("rating_base_url"),
                ApiConfigHolder.getConfig().createNetworkInterceptor());
        api.getRatingTags(BUSINESS_TYPE).subscribe(new Consumer<BaseResponseListData<CCRatingTagVo>>() {
            @Override
            public void accept(BaseResponseListData<CCRatingTagVo> response) {
                if (response == null || !response.isSuccess()) {
                    // A null response gives code -1 and a null message; a refused one passes the
                    // server's own code and message through.
                    callback.onFailure(response == null ? -1 : response.getCode(), response == null ? null : response.getMessage());
                    return;
                }
                List<RatingTagInfo> tags = new ArrayList<>();
                // Success with null data still calls onSuccess, with an empty list; two tags in
                // the data give two RatingTagInfo in the same order.
                if (response.getData() != null) {
                    for (CCRatingTagVo vo : response.getData()) {
                        RatingTagInfo info = new RatingTagInfo();
                        info.setTagId(vo.getTagId());
                        info.setTitle(vo.getTitle());
                        info.setSum(vo.getSum());
                        tags.add(info);
                    }
                }
                RatingTagVo tagVo = new RatingTagVo();
                tagVo.setData(tags);
                callback.onSuccess(tagVo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                // Network and parsing errors arrive here as a Throwable and are reported as code
                // -1 with its message, which may be null.
                callback.onFailure(-1, t.getMessage());
            }
        });
    }
}
