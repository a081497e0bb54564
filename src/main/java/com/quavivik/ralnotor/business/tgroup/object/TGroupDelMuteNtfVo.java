package com.quavivik.ralnotor.business.tgroup.object;

import app.proto.KeepClass;

/**
 * Adds no fields; the separate type lets handlers tell unmute from the add mute notice.
 */
@KeepClass
public class TGroupDelMuteNtfVo extends TGroupMuteNtfVo {

}
