package com.quavivik.ocs.player.djinni;

/**
 * 音频样式类型
 */
public enum AudioType {
    /** 1.展开   */
    EXPAND,

    /** 2.最小   */
    MIN
}
