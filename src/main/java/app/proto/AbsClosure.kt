package app.proto

import com.quavivik.ralnotor.business.logic.`object`.MessageSlipInfo
import com.quavivik.ralnotor.model.business.MessageVo

class AbsClosure(private val messageVo: MessageVo, private val messageSeq: Long, private val position: Int) : ResultCallback {

    override fun onSuccess(result: Any?) {
        onMessageLoaded(result as MessageVo?)
    }

    override fun onFailure(integer: Int?, s: String?) {
        ProxyFactory.getInstance().unreadManager.updateUnread(MessageVo.CATEGORY.GroupChat.value, MessageVo.DOMAIN.Group.value, position)
    }

    /**
     * A null result does nothing. Without slip info nothing is saved and unread is not updated.
     */
    fun onMessageLoaded(vo: MessageVo?) {
        if (vo != null) {
            val list = ArrayList<MessageVo>()
            val slipInfo: MessageSlipInfo? = ProxyFactory.getInstance().messageManager.getMessageSlipInfo(messageVo)
            if (slipInfo != null) {
                //startMessageServerId和endMessageServerId值要是一致的， 就不用加一条Slip = null提示的节点
                if (slipInfo.startMessageServerId == slipInfo.endMessageServerId) {
                    ProxyFactory.getInstance().messageDao.deleteMessage(messageVo)
                } else if (messageSeq > 1) {
                    val content = (messageSeq - 1).toString() + "_" + slipInfo.endMessageServerId
                    messageVo.content = content
                    list.add(messageVo)
                }
                vo.readStatus = MessageVo.READSTATUS.Read
                list.add(vo)
                // The placeholder, if any, is saved before the loaded message, and both go in one
                // batch.
                ProxyFactory.getInstance().messageDao.saveMessages(list)
                ProxyFactory.getInstance().messageCache.updateMessage(vo)
                ProxyFactory.getInstance().unreadManager.updateUnread(MessageVo.CATEGORY.GroupChat.value, MessageVo.DOMAIN.Group.value, position)
            }
        }
    }

}
