/*
 * Pairs a subject id with a server message id as a small mutable bean kept by @Keep.
 */
package com.quavivik.ralnotor.business.logic.object;

import android.support.annotation.Keep;


@Keep
public class AckMessage {

    private int serverMsgId;
    
    private int subjectId;
    
    /**
     * Arguments come subject id first, then server message id, which is the reverse of the field
     * order; both are int, so swapped arguments compile without error.
     */
    public AckMessage(int subjectId, int serverMsgId) {
        this.serverMsgId = serverMsgId;
        this.subjectId = subjectId;
    }
    
    /**
     * Leaves both ids at 0 until the setters are called.
     */
    public AckMessage() {
        
    }

    public int getServerMsgId() {
        return serverMsgId;
    }

    public void setServerMsgId(int serverMsgId) {
        this.serverMsgId = serverMsgId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
    
}
