package com.quavivik.ocs.player.djinni;

/**
 * 线样式
 */
public enum DynamicPanelLineType {
    /**
     * < 无边框
     */
    NONE,
    /**
     * < 实线
     */
    SOLID,
    /**
     * < 虚线
     */
    DASHED,
    /**
     * < 点划线
     */
    DOTTED
}
