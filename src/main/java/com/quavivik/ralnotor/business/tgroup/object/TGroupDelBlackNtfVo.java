package com.quavivik.ralnotor.business.tgroup.object;

import app.proto.KeepClass;

/**
 * Adds no fields; the separate type lets handlers tell removal from other black list notices.
 */
@KeepClass
public class TGroupDelBlackNtfVo extends TGroupBlackNtfVo{

}
