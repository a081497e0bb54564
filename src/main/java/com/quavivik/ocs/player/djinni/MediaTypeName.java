/*
 * Holds two byte codes, 3 named AUDIO and 5 named VIDEO, apart from MediaType.
 */
package com.quavivik.ocs.player.djinni;

public class MediaTypeName {
    /**
     * Audio 音频
     */
    public static final byte AUDIO = (byte)3;
    /**
     * Video 视频
     */
    public static final byte VIDEO = (byte)5;


    @Override
    public String toString() {
        return "MediaTypeName{" +
                "}";
    }
}
