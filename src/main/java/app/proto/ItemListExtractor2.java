/*
 * Maps an item-list response wrapper to its item list and throws BusinessException with code -1
 * for a null response, the server's own code for an unsuccessful one, and -2 for missing data.
 */
package app.proto;

import com.quavivik.ralnotor.course.common.remote.rxjava.exception.BusinessException;
import com.quavivik.ralnotor.http.model.BaseResponseItemListData;

import java.io.Serializable;
import java.util.List;
import io.reactivex.functions.Function;

public class ItemListExtractor2<R extends Serializable> implements Function<BaseResponseItemListData<R>, List<R>> {

    @Override public List<R> apply(BaseResponseItemListData<R>  responseListData)
        throws Exception {
        return unwrapItems(responseListData);
    }

    public List<R> unwrapItems(BaseResponseItemListData<R> response) throws Exception {
        if (response == null) {
            throw new BusinessException(-1, "result is null");
        }
        if (!response.isSuccess()) {
            throw new BusinessException(response.getCode(), response.getMessage());
        }
        if (response.getData() == null) {
            throw new BusinessException(-2, "data is empty");
        }
        // Only the wrapper's data is checked; whatever getItems returns is passed on unchanged.
        return response.getData().getItems();
    }
}
