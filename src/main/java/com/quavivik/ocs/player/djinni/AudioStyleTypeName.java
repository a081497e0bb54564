/*
 * Byte constants 0 and 1 name the expanded and minimized audio styles; instances carry no state.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 音频样式类型
 */
public class AudioStyleTypeName {
    /** 展开 */
    public static final byte EXPAND = 0;

    /** 最小化 */
    public static final byte MIN = 1;

    @Override
    public String toString() {
        return "AudioStyleTypeName{" +
        "}";
    }

}
