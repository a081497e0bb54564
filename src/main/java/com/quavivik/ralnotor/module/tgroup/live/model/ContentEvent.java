/*
 * Carries a content change through the event bus: the code given to the base event is one of the
 * four constants below, and the ContentInfo travels alongside it unchanged.
 */
package com.quavivik.ralnotor.module.tgroup.live.model;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;

import app.proto.BaseEvent;
import android.support.annotation.Keep;

@Keep
public class ContentEvent extends BaseEvent {
    public static final int CONTENT_OPEN = 1;
    public static final int CONTENT_CLOSE = 2;
    public static final int CONTENT_REFRESH = 3;
    public static final int CONTENT_ORIENTATION = 4;

    /**
     * Package-private, so classes in this package can read or replace it directly, while other
     * code goes through the getter.
     */
    ContentInfo contentInfo;

    public ContentEvent(int code, ContentInfo contentInfo) {
        super(code);
        this.contentInfo = contentInfo;
    }

    public ContentInfo getContentInfo() {
        return contentInfo;
    }
}
