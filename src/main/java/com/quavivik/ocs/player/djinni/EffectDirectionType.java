package com.quavivik.ocs.player.djinni;

/**
 * effect 动画方向
 */
public enum EffectDirectionType {
    /**
     * < 没有方向/默认值
     */
    NONE,

    /** 1.向上 */
    UP,

    /** 2.向下 */
    DOWN,

    /** 3.向左 */
    LEFT,

    /** 4.向右 */
    RIGHT,

    /** 5.顺时针 */
    CLOCKWISE,

    /** 6.逆时针 */
    ANTICLOCKWISE
}
