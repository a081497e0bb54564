/*
 * An event for the concurrent publisher that tags a notification with a group id and passes the
 * source object up to the base event.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import app.proto.ConcurrentPublisher;
import android.support.annotation.Keep;

@Keep
public class TGroupNotifySubjectVo extends ConcurrentPublisher.Event {

    private long groupId;

    public TGroupNotifySubjectVo(long groupId, Object source) {
        super(source);
        this.groupId = groupId;
    }

    /**
     * Leaves groupId at 0 until setGroupId is called.
     */
    public TGroupNotifySubjectVo(Object source) {
        super(source);
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
