/*
 * Applies the same checks as ItemListExtractor2 to a plain list wrapper, whose data already is the
 * list: -1 for a null response, the server code on failure, -2 for null data.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.rxjava.exception.BusinessException;
import com.quavivik.ralnotor.http.model.BaseResponseListData;

import java.io.Serializable;
import java.util.List;
import io.reactivex.functions.Function;

public class ListDataExtractor<R extends Serializable> implements Function<BaseResponseListData<R>, List<R>> {

    @Override public List<R> apply(BaseResponseListData<R>  responseListData)
        throws Exception {
        return unwrapList(responseListData);
    }

    public List<R> unwrapList(BaseResponseListData<R> response) throws Exception {
        if (response == null) {
            throw new BusinessException(-1, "result is null");
        }
        if (!response.isSuccess()) {
            throw new BusinessException(response.getCode(), response.getMessage());
        }
        if (response.getData() == null) {
            throw new BusinessException(-2, "data is empty");
        }
        // An empty but non-null list passes through, so callers see no error for zero results.
        return response.getData();
    }
}
