package com.quavivik.ocs.player.djinni;

/**
 * 逻辑操作项类型
 */
public enum OperandType {

    /**
     *Value 值
     */
    VALUE,

    /**
     *Variable 变量
     */
    VARIABLE,

    /**
     *Element 元素
     */
    ELEMENT,

    /**
     *Other 其他
     */
    OTHER;
}
