package com.quavivik.ocs.player.djinni;

/**
 * effect Action
 */
public enum EffectActionType {
    /** 默认类型 */
    NONE,

    /** 1.淡入 */
    FADE,

    /** 2.闪烁 */
    SPARK,

    /** 3.擦除 */
    WIPE,

    /** 4.缩放 */
    ZOOM,

    /** 5.旋转 */
    ROTATION,

    /** 6.移动 */
    MOVE,

    /** 7.TEXT》文本类型 */
    TEXT_TYPE,

    /** 8.TEXT》文本下划线 */
    TEXT_UNDERLINE,

    /** 9.TEXT》文本高亮 */
    TEXT_HIGHLIGHT,

    /** 10.TEXT》文本色 */
    TEXT_COLOR,

    /** 11.TEXT》文本填充 */
    TEXT_FILL,

    /** 12.TEXT》文本加粗 */
    TEXT_BOLD,

    /** 13.TEXT》文本删除线 */
    TEXT_STRIKEOUT,

    /** 14.TEXT》文本斜体 */
    TEXT_ITALIC
}
