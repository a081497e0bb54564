package app.proto

import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

/**
 * Starts the group sales request with the login token, or an empty one when logged out.
 */
internal class SalesInfoRequest(
    private val groupId: Long,
    private val liveSaleId: Long,
    private val pageNo: Int,
    private val pageSize: Int,
) : ObservableOnSubscribe<Boolean> {
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val token = if (UserManager.getInstance().hasLoginToken()) AccountDataManager.getInstance().getToken() else ""
        // The callback is null and the emitter is never called, so this stream only ends through
        // timeout or disposal.
        ProxyFactory.getInstance().getApi().getGroupSales(token, groupId, liveSaleId, pageNo, pageSize, null)
    }
}
