/*
 * Abstraction for sending a MessageVo, with a readiness query.
 */
package app.proto

import com.quavivik.ralnotor.model.business.MessageVo

interface MessageSender {
    
    fun send(message: MessageVo)
    
    fun isReady(): Boolean
}
