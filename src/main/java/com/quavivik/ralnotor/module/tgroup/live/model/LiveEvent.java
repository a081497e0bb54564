/*
 * Event that carries only the code given to the base event; LivePresenter posts it with
 * EVENT_JOIN_GROUP.
 */
package com.quavivik.ralnotor.module.tgroup.live.model;

import app.proto.BaseEvent;
import android.support.annotation.Keep;

@Keep
public class LiveEvent extends BaseEvent {
    public static final int EVENT_JOIN_GROUP = 4;

    public LiveEvent(int code) {
        super(code);
    }
}
