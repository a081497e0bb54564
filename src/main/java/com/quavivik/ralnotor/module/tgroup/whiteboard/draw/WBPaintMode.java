package com.quavivik.ralnotor.module.tgroup.whiteboard.draw;

/**
 * 白板画笔类型
 */
public enum WBPaintMode {
    /** 画线 */
    LINE,

    /** 画椭圆 */
    OVAL,

    /** 画矩形 */
    RECT,

    /** 钢笔 */
    PEN,

    /** 写字 */
    TEXT
}
