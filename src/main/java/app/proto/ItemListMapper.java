/*
 * RxJava mapping step that unwraps a BaseResponseItemListData into the items of its data node. A
 * null response, a non-success response or a missing data node each becomes a
 * RemoteResultException, so the stream ends with an error instead of a value.
 */
package app.proto;

import com.quavivik.ralnotor.http.model.BaseResponseItemListData;
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException;

import java.io.Serializable;
import java.util.List;
import io.reactivex.functions.Function;

public class ItemListMapper<R extends Serializable> implements Function {

    public static final int ERROR_NULL_RESULT = -1;
    public static final int ERROR_NULL_DATA = -2;

    @Override
    public Object apply(Object responseData) throws Exception {
        // Function is used raw, so this cast is unchecked; any other input type fails here with
        // ClassCastException.
        return extractItems((BaseResponseItemListData) responseData);
    }

    public List<R> extractItems(BaseResponseItemListData<R> responseData) throws Exception {
        if (responseData == null) {
            throw new RemoteResultException(ERROR_NULL_RESULT, "original result is null");
        }

        if (!responseData.isSuccess()) {
            // The server code and message are forwarded unchanged; the negative constants cover
            // only failures that have no server code.
            throw new RemoteResultException(responseData.getCode(), responseData.getMessage());
        }

        if (responseData.getData() == null) {
            throw new RemoteResultException(ERROR_NULL_DATA, "data node is null");
        }

        return responseData.getData().getItems();
    }
}
