/*
 * RxJava mapping step that unwraps a list response envelope into its items, or turns any failure
 * into an exception that errors the stream.
 */
package app.proto

import com.quavivik.ralnotor.core.http.exception.RemoteContentErrorException
import com.quavivik.ralnotor.http.model.BaseResponseItemListData
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException
import io.reactivex.functions.Function

import java.io.Serializable

class ItemListExtractor<R : Serializable> : Function<BaseResponseItemListData<R>, List<R>> {

    @Throws(Exception::class)
    override fun apply(from: BaseResponseItemListData<R>): List<R> {
        return extract(from)
    }

    @Throws(Exception::class)
    fun extract(responseItemListData: BaseResponseItemListData<R>): List<R> {
        // Success is checked first, so the code is only consulted on failure. A successful
        // envelope without a data node raises code -2.
        if (responseItemListData.isSuccess) {
            if (responseItemListData.data == null) {
                throw RemoteResultException(-2, "data node is null")
            }
            return responseItemListData.data.items
        }

        // 10001: the message is JSON holding the redirect URL
        if (responseItemListData.code == 10001) {
            val redirect = JsonUtils3.getStringFromJson(responseItemListData.message, "redirectUrl", "")
            throw RemoteContentErrorException(redirect)
        }

        // Any other failure keeps the server's code and message; for example, code 500 with "busy"
        // becomes RemoteResultException(500, "busy").
        throw RemoteResultException(responseItemListData.code, responseItemListData.message)
    }
}
