/*
 * Pairs a start and an end server message id with a MessageVo, as a @Keep bean with plain
 * accessors.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.quavivik.ralnotor.model.business.MessageVo;
import android.support.annotation.Keep;


@Keep
public class MessageSlipInfo {

    /**
     * Both ids are 0 until set, and nothing here checks that the start id is at most the end id.
     */
    private int startMessageServerId;

    private int endMessageServerId;

    /**
     * Stored by reference; the getter returns the same MessageVo object that was set.
     */
    private MessageVo messageVo;

    public int getStartMessageServerId() {
        return startMessageServerId;
    }

    public void setStartMessageServerId(int startMessageServerId) {
        this.startMessageServerId = startMessageServerId;
    }

    public int getEndMessageServerId() {
        return endMessageServerId;
    }

    public void setEndMessageServerId(int endMessageServerId) {
        this.endMessageServerId = endMessageServerId;
    }

    public MessageVo getMessageVo() {
        return messageVo;
    }

    public void setMessageVo(MessageVo messageVo) {
        this.messageVo = messageVo;
    }
}
