/*
 * RxJava mapping step that unwraps a single-object response envelope, returning its data on
 * success and throwing otherwise.
 */
package app.proto

import com.quavivik.ralnotor.core.http.exception.RemoteContentErrorException
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException
import io.reactivex.functions.Function

import java.io.Serializable

class SingleDataExtractor<R : Serializable> : Function<BaseResponseSingleData<R>, R> {

    @Throws(Exception::class)
    override fun apply(from: BaseResponseSingleData<R>): R {
        return extract(from)
    }

    @Throws(Exception::class)
    fun extract(responseSingleData: BaseResponseSingleData<R>): R {
        // The data field is returned as it is, with no null check of its own.
        if (responseSingleData.isSuccess) {
            return responseSingleData.data
        }

        // 10001: the message is JSON holding the redirect URL
        if (responseSingleData.code == 10001) {
            // The redirect is parsed from the message text. Any other failure code skips this step
            // and is thrown with the server's code and message.
            val redirect = JsonUtils3.getStringFromJson(responseSingleData.message, "redirectUrl", "")
            throw RemoteContentErrorException(redirect)
        }

        throw RemoteResultException(responseSingleData.code, responseSingleData.message)
    }
}
