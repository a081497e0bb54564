/*
 * Adapts the callback-based getGroupSales call into an Observable<Boolean>. On success it emits
 * true once and completes; on failure it errors with an RxException that carries the reported code
 * (1000 if none) and message (empty if null). The login token is read at subscribe time, with an
 * empty string as the fallback, and the response body is not used.
 */
package app.proto

import com.quavivik.ralnotor.common.rxjava.exception.RxException
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

internal class SalesInfoRequest(
    private val groupId: Long,
    private val liveSaleId: Long,
    private val pageNo: Int,
    private val pageSize: Int,
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val token = if (UserManager.getInstance().hasLoginToken()) AccountDataManager.getInstance().getToken() else ""
        // A reply that comes after timeout or disposal is dropped, as an error then would be undeliverable.
        ProxyFactory.getInstance().getApi().getGroupSales(token, groupId, liveSaleId, pageNo, pageSize, object : ResultCallback<String> {
            override fun onSuccess(response: String?) {
                if (!emitter.isDisposed) {
                    emitter.onNext(true)
                    emitter.onComplete()
                }
            }

            override fun onFailure(code: Int?, msg: String?) {
                if (!emitter.isDisposed) emitter.onError(RxException(code ?: 1000, msg.orEmpty()))
            }
        })
    }
}
