/*
 * Event that carries only the integer code passed to the base event.
 */
package com.quavivik.ralnotor.module.tgroup.live.model;

import app.proto.BaseEvent;
import android.support.annotation.Keep;

@Keep
public class PreviewEvent extends BaseEvent {
    public PreviewEvent(int code) {
        super(code);
    }
}
