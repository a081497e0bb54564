/*
 * String constants name the expanded and minimized audio styles; toString prints an empty body
 * because the class has no fields.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 音频样式类型名
 */
public class AudioTypeName {
    /** 展开 */
    public static final String EXPAND = "TYPE_LONG";

    /** 最小化 */
    public static final String MIN = "TYPE_SHORT";

    @Override
    public String toString() {
        return "AudioTypeName{" +
        "}";
    }

}
