package com.quavivik.ralnotor.module.tgroup.live.model;

import app.proto.BaseEvent;
import app.proto.KeepClass;

/**
 * Carries only a code, with no payload.
 */
@KeepClass
public class PreviewEvent extends BaseEvent {
    public PreviewEvent(int code) {
        super(code);
    }
}
