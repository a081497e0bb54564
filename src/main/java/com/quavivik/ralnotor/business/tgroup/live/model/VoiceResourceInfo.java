/*
 * A voice resource that adds a duration, a play status and a download status to ResourceInfo. Both
 * status enums turn into ints through their ordinal, and fromValue turns an int back.
 */
package com.quavivik.ralnotor.business.tgroup.live.model;

import android.support.annotation.Keep;


@Keep
public class VoiceResourceInfo extends ResourceInfo {
    public enum PLAYSTATUS {
        PLAYING,            //播放中
        PLAY_STOP,          //停止
        PALY_COMPLETE,      //播放完成
        PALY_FAIL;          //播放失败

        public static PLAYSTATUS fromValue(final int value) {
            PLAYSTATUS ret;
            // There are four constants, so any value outside 0 to 3 maps to PALY_FAIL: -1 or 4
            // gives PALY_FAIL, while 2 gives PALY_COMPLETE.
            if (value >= PLAYSTATUS.values().length || value < 0) {
                ret = PALY_FAIL;
            } else {
                ret = PLAYSTATUS.values()[value];
            }
            return ret;
        }

        public int getValue() {
            return this.ordinal();
        }
    };

    public enum DOWNLOADSTATUS {
        Ing,            //下载中
        Succ,           //下载成功
        Err,            //下载失败
        Del;            //删除

        public static DOWNLOADSTATUS fromValue(final int value) {
            DOWNLOADSTATUS ret;
            // Out-of-range values become Err: 7 gives Err, while 1 gives Succ. Reordering the
            // constants changes the meaning of every stored int.
            if (value >= DOWNLOADSTATUS.values().length || value < 0) {
                ret = Err;
            } else {
                ret = DOWNLOADSTATUS.values()[value];
            }
            return ret;
        }

        public int getValue() {
            return this.ordinal();
        }

    };

    public long duration;
    public PLAYSTATUS playstatus;
    public DOWNLOADSTATUS downloadstatus;

    @Override
    public String toString() {
        // Prints the id, key, path and duration but leaves out both statuses, the type and the
        // hash.
        String str = "Resource [id:" + id + " key:" + key + " cachePath:" + cachePath + " duration:"
                + duration + "]";
        return str;
    }
}
