/*
 * Holds one segment of a multi-segment video: its URL, a start and end time, an optional byte
 * buffer and a play mode, all read back through plain getters.
 */
package tv.danmaku.ijk.media.player;

import java.nio.ByteBuffer;

/**
 * HJ多段视频,url信息节点类
 */

public class HJMSUrlItem {

    private String mURL;
    private int mStartTime;
    private int mEndTime;
    private ByteBuffer mBuffer;
    private int mPlaymode;

    public HJMSUrlItem(String url, int startTime, int endTime, ByteBuffer buffer, int playmode) {
        mURL = url;
        mStartTime = startTime;
        mEndTime = endTime;
        mBuffer = buffer;
        mPlaymode = playmode;
    }

    /**
     * Overwrites all five fields in place, so one instance can be reused for a different segment;
     * the buffer reference is stored as given.
     */
    public void initUrlItem(String url, int startime, int endTime, ByteBuffer buffer, int playmode) {
        mURL = url;
        mStartTime = startime;
        mEndTime = endTime;
        mBuffer = buffer;
        mPlaymode = playmode;
    }

    public String getUrlItemUrl() {
        return mURL;
    }

    public int getUrlItemStarttime() {
        return mStartTime;
    }

    public int getUrlItemEndtime() {
        return mEndTime;
    }

    public ByteBuffer getUrlItemBuffer() {
        return mBuffer;
    }

    public int getUrlItemPlaymode() {
        return mPlaymode;
    }
}
