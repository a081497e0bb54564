/*
 * Names the voice recording, upload, download and playback events carried on the event bus. Codes
 * 1 to 11 are UI-side events. Codes from BASE upward are the remaining events, so the two groups
 * stay apart as long as UI codes stay below 0x10000. The optional data object goes to the base
 * event. For EVENT_UI_BI the presenters cast it to VoicePlayRecord, and for EVENT_UI_CACHE_FOUND
 * they cast it to VoiceResourceInfo.
 */
package com.quavivik.ralnotor.module.tgroup.live.model;

import app.proto.BaseEvent;
import android.support.annotation.Keep;

@Keep
public class VoiceEvent extends BaseEvent {

    /**
     * BASE is 0x10000, that is 65536, so EVENT_RECORDING is 65537 and EVENT_LIVE_FORCE_CANCEL, at
     * BASE + 0x1F, is 65567.
     */
    private final static int BASE = 0x10000;

    public final static int EVENT_UI_RECORD             = 1;
    public final static int EVENT_UI_CANCELED           = 2;
    public final static int EVENT_UI_FINISHED           = 3;
    public final static int EVENT_UI_SWITCH_RECORDED    = 4;
    public final static int EVENT_UI_PLAYED             = 5;
    public final static int EVENT_UI_VOICE_UPLOADED     = 6;
    public final static int EVENT_UI_DOWNLOADED_HEAD    = 7;
    public final static int EVENT_UI_CACHE_FOUND        = 8;
    //应用播放语音要求提交的bi log
    public final static int EVENT_UI_BI                 = 9;
    //下载完成后播放语音
    public final static int EVENT_UI_DOWNLOADED_FOOT    = 10;
    //下载完成后重头播放语音
    public final static int EVENT_UI_DOWNLOADED_PRIORITY = 11;
    /**
     * Offsets 1 to 4 and 6 to 10 are taken in this block, with RECORD_STOP at 8, so a new code
     * here must avoid those values to stay distinct.
     */
    public final static int EVENT_RECORDING             = BASE + 1;
    public final static int EVENT_CANCELING             = BASE + 2;
    public final static int EVENT_AMPLITUDE             = BASE + 3;
    public final static int EVENT_RECORD_START          = BASE + 4;
    public final static int EVENT_RECORD_STOP           = BASE + 8;
    public final static int EVENT_VOICE_UPLOAD_SUCCESS  = BASE + 6;
    public final static int EVENT_VOICE_UPLOAD_FAIL     = BASE + 7;
    public final static int EVENT_VOICE_SENDED          = BASE + 9;
    public final static int EVENT_VOICE_DOWNLOAD        = BASE + 10;


    /**
     * The playback and later codes continue in hex from BASE + 0xB, right after
     * EVENT_VOICE_DOWNLOAD at BASE + 10, and run through BASE + 0x1F without gaps.
     */
    public static final int EVENT_PLAY_COMPLETE             = BASE + 0xB;
    public static final int EVENT_PLAY_ERROR                = BASE + 0xC;
    public static final int EVENT_PLAY_FILE_NOT_EXIT        = BASE + 0xD;
    public static final int EVENT_PLAY_START                = BASE + 0xE;
    public static final int EVENT_PLAY_STOP                 = BASE + 0xF;
    public static final int EVENT_DOWNLOAD_SUCCESS          = BASE + 0x10;
    public static final int EVENT_DOWNLOAD_FAIL             = BASE + 0x11;
    public static final int EVENT_NEAR_HEAD_PHONE           = BASE + 0x12;
    public static final int EVENT_FAR_HEAD_PHONE            = BASE + 0x13;
    public static final int EVENT_LAST_TEN_SECOND           = BASE + 0x14;
    public static final int EVENT_RECORD_FAILED             = BASE + 0x15;
    public static final int EVENT_RECORD_MIN_LIMIT          = BASE + 0x16;
    public static final int EVENT_RECORD_FORCE_STOP         = BASE + 0x17;
    public static final int EVENT_RECORD_CANCEL             = BASE + 0x18;
    /**
     * 刚开始播语音
     */
    public static final int EVENT_FIRST_SECOND              = BASE + 0x19;
    public static final int EVENT_VOLUME_LOW                = BASE + 0x1A;
    public static final int EVENT_VOLUME_ADJUST             = BASE + 0x1B;
    public static final int EVENT_FORCE_CANCEL              = BASE + 0x1C;
    public static final int EVENT_AUDIO_MODE_CHANGE         = BASE + 0x1D;
    /**
     * 强制关闭直播前，的一个toast提示
     */
    public static final int EVENT_FORCE_CANCEL_RECORD_TOAST  = BASE + 0x1E;

    public static final int EVENT_LIVE_FORCE_CANCEL =  BASE + 0x1F;





    /**
     * Leaves data unset. The presenters cast getData for EVENT_UI_BI and EVENT_UI_CACHE_FOUND and
     * then read its fields, so those codes need the two-argument form.
     */
    public VoiceEvent(int code) {
        super(code);
    }

    public VoiceEvent(int code, Object data) {
        super(code, data);
    }
}
