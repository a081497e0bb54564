/*
 * RxJava mapping step that returns the data node of a BaseResponseListData, which is itself the
 * list. A null response, a non-success response or a null data node becomes a
 * RemoteResultException carrying -1, the server code or -2 respectively.
 */
package app.proto;

import com.quavivik.ralnotor.http.model.BaseResponseListData;
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException;

import java.io.Serializable;
import java.util.List;
import io.reactivex.functions.Function;

public class ListDataMapper<R extends Serializable> implements Function {

    public static final int ERROR_NULL_RESULT = -1;
    public static final int ERROR_NULL_DATA = -2;

    @Override
    public Object apply(Object responseData) throws Exception {
        // Unchecked cast of the raw Function input; a different type throws ClassCastException
        // before any check runs.
        return extractList((BaseResponseListData) responseData);
    }

    public List<R> extractList(BaseResponseListData<R> responseData) throws Exception {
        if (responseData == null) {
            throw new RemoteResultException(ERROR_NULL_RESULT, "original result is null");
        }

        if (!responseData.isSuccess()) {
            throw new RemoteResultException(responseData.getCode(), responseData.getMessage());
        }

        if (responseData.getData() == null) {
            throw new RemoteResultException(ERROR_NULL_DATA, "data node is null");
        }

        return responseData.getData();
    }
}
