/*
 * Widget lifecycle event: the code says what happened and is one of the five constants, the data
 * object goes to the base event, and the optional TYPE, null until setType, tells requests,
 * notices and callbacks apart.
 */
package com.quavivik.ralnotor.module.tgroup.live.model;

import app.proto.BaseEvent;
import android.support.annotation.Keep;

@Keep
public class WidgetEvent extends BaseEvent {
    public static final int WIDGET_OPEN = 1;
    public static final int WIDGET_END = 2;
    public static final int WIDGET_DATA_BROADCAST = 3;
    public static final int WIDGET_USER_LEAVE = 4;
    public static final int WIDGET_NOTIFY = 5;

    public enum TYPE{
        OPEN_REQUEST,
        OPEN_NOTIFY,
        CLOSE_CALLBACK,
        CLOSE_NOTIFY
    }

    private TYPE type;

    public WidgetEvent(int code, Object data) {
        super(code, data);
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

}
