/*
 * Wraps a caller's SilentListCallback for one group. On each result it logs the arguments, packs
 * the group id and silent user ids into a TGroupSilentListNtfVo for the group notify proxy, and
 * passes code, total and ids on unchanged.
 */
package app.proto

import com.ralnotor.module.group.SilentListCallback
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupSilentListNtfVo

class SilentListRelay(private val groupId: Long, private val callback: SilentListCallback?) : SilentListCallback() {
    override fun invoke(code: Int, total: Long, silentUserIds: ArrayList<Int>?) {
        Logger.e(TAG, "SilentListCallback -> p0= $code | p1= $total | silentUserIds= $silentUserIds")
        // The silent list is published to the group notify proxy before the caller's callback runs.
        val vo = TGroupSilentListNtfVo().apply {
            groupId = this@SilentListRelay.groupId
            userIds = silentUserIds
        }
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.onSilentList(vo)
        callback?.invoke(code, total, silentUserIds)
    }

    companion object {
        private const val TAG = "GroupServiceImpl"
    }
}
