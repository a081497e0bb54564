/*
 * Unwraps a single-value response, failing with code -1 for a null response or with the server's
 * code when unsuccessful.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.rxjava.exception.BusinessException;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

import java.io.Serializable;
import io.reactivex.functions.Function;

public class SingleDataExtractor2<R extends Serializable> implements Function<BaseResponseSingleData<R>, R> {

    @Override public R apply(BaseResponseSingleData<R> rBaseResponseSingleData)
        throws Exception {
        return unwrapData(rBaseResponseSingleData);
    }

    public R unwrapData(BaseResponseSingleData<R> response) throws Exception {
        if (response == null) {
            throw new BusinessException(-1, "result is null");
        }
        if (!response.isSuccess()) {
            throw new BusinessException(response.getCode(), response.getMessage());
        }
        // Unlike the list extractors, there is no null-data check; used in an RxJava 2 map, a null
        // return here ends the stream with NullPointerException.
        return response.getData();
    }
}
