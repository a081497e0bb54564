package com.quavivik.ocs.player.djinni;

/**
 * 文本特效类型
 */
public enum EffectTextTypeMode {
    /** 1.默认 */
    DEFAULT,

    /** 2.按词 */
    BY_WORD
}
