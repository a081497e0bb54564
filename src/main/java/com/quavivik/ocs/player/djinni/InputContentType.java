package com.quavivik.ocs.player.djinni;

/**
 * 控件内容的类型
 */
public enum InputContentType {
    /** 数字 */
    NUMBER,

    /** 文字 */
    TEXT
}
