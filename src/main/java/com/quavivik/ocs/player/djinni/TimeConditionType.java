/*
 * Names three kinds of timing condition; ordinal values follow this declaration order.
 */
package com.quavivik.ocs.player.djinni;

public enum TimeConditionType {
    /*
    * (自然语言)渐显
    * */
    APPEAR,
    /*
    * 渐现（自然语言）
    * */
    DURATION,
    /*
    * 渐隐（自然语言）
    * */
    DISAPPEAR
}
