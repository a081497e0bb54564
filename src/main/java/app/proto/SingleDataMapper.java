/*
 * RxJava mapping step that returns the data of a BaseResponseSingleData. It throws a
 * RemoteResultException with -1 for a null response, or with the server code and message when the
 * response is not a success.
 */
package app.proto;

import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException;

import java.io.Serializable;
import io.reactivex.functions.Function;

public class SingleDataMapper<R extends Serializable> implements Function {
    @Override
    public Object apply(Object responseData) throws Exception {
        return extractData((BaseResponseSingleData) responseData);
    }

    public R extractData(BaseResponseSingleData<R> responseData) throws Exception {
        if (responseData == null) {
            throw new RemoteResultException(-1, "result is null");
        }

        if (!responseData.isSuccess()) {
            throw new RemoteResultException(responseData.getCode(), responseData.getMessage());
        }

        // The data node is returned as it is, with no null check.
        return responseData.getData();
    }
}
