/*
 * Tracks playback through an ordered list of timed segments, keeping a current index and a pending
 * next index. getNextUrlItem or the by-time lookups choose the next index, and playNextUrl then
 * makes it current, so a caller picks a segment first and commits it second. Times are tested
 * against each item's half-open range [start, end). initUrlItemList must succeed before the
 * lookups and queries return anything other than null or false.
 */
package tv.danmaku.ijk.media.player;

import java.util.List;

public class HJMSUrlItemList {

    private int mCurUrlIndex = -1; //初始无播放索引
    private int mNextUrlIndex = 0; //下一段播放索引
    /**
     * Stored by reference from initUrlItemList, so later changes the caller makes to that list
     * show through here.
     */
    private List<HJMSUrlItem> mHJMSUrlItemList;
    private long mDuration;

    /**
     * Returns false and leaves every field unchanged on a null or empty list; otherwise resets
     * both indices so the first next-item call yields index 0.
     */
    public boolean initUrlItemList(List<HJMSUrlItem> hjmsUrlItemList) {
        if (hjmsUrlItemList == null || hjmsUrlItemList.isEmpty())
            return false;

        mHJMSUrlItemList = hjmsUrlItemList;
        mCurUrlIndex = -1;
        mNextUrlIndex = 0;
        // Duration runs from the first item's start to the last item's end, e.g. items 0-5000 and
        // 5000-12000 give 12000; an empty list returns false above.
        mDuration = mHJMSUrlItemList.get(mHJMSUrlItemList.size() - 1).getUrlItemEndtime() - mHJMSUrlItemList.get(0).getUrlItemStarttime();

        return true;
    }

    /**
     * Restores the fresh index state but keeps the list and duration, so the next getNextUrlItem
     * call starts again from item 0.
     */
    public void urlListInfoReset() {
        mCurUrlIndex = -1;
        mNextUrlIndex = 0;
    }

    public int getUrlItemCount() {
        return mHJMSUrlItemList.size();
    }

    /**
     * Writes into slot 0 of each caller-supplied array, so each needs a length of at least 1;
     * returns false with nothing written when no item is current.
     */
    public boolean getTimeOfCurrentPlayingUrl(int[] startTime, int[] endTime) {

        if (mHJMSUrlItemList == null || mCurUrlIndex < 0 || mCurUrlIndex >= mHJMSUrlItemList.size())
            return false;

        if (startTime == null || endTime == null)
            return false;

        startTime[0] = mHJMSUrlItemList.get(mCurUrlIndex).getUrlItemStarttime();
        endTime[0] = mHJMSUrlItemList.get(mCurUrlIndex).getUrlItemEndtime();

        return true;
    }

    public HJMSUrlItem getCurUrlItem() {
        // While the current index is still -1 this returns null.
        if (mHJMSUrlItemList == null || mCurUrlIndex < 0 || mCurUrlIndex >= mHJMSUrlItemList.size())
            return null;

        return mHJMSUrlItemList.get(mCurUrlIndex);
    }

    public String getCurUrlItemUrl() {
        if (mHJMSUrlItemList == null || mCurUrlIndex < 0 || mCurUrlIndex >= mHJMSUrlItemList.size())
            return null;

        return mHJMSUrlItemList.get(mCurUrlIndex).getUrlItemUrl();
    }

    /**
     * Derives the next index from the current one and wraps past the end: with three items,
     * current -1 gives 0, current 1 gives 2, current 2 gives 0. Only the pending index moves;
     * playNextUrl must follow to make it current.
     */
    public synchronized HJMSUrlItem getNextUrlItem() {

        if (mHJMSUrlItemList == null)
            return null;

        //保护index
        mNextUrlIndex = mCurUrlIndex + 1;
        if (mNextUrlIndex >= mHJMSUrlItemList.size())
            mNextUrlIndex = 0;

        return mHJMSUrlItemList.get(mNextUrlIndex);
    }

    /**
     * Same index rule as getNextUrlItem, but returns only the URL.
     */
    public synchronized String getNextUrlItemUrl() {

        if (mHJMSUrlItemList == null)
            return null;

        //保护index
        mNextUrlIndex = mCurUrlIndex + 1;
        if (mNextUrlIndex >= mHJMSUrlItemList.size())
            mNextUrlIndex = 0;

        return mHJMSUrlItemList.get(mNextUrlIndex).getUrlItemUrl();
    }

    //playNextUrl调用,index加1,播放下一段
    public synchronized void playNextUrl() {
        if (mHJMSUrlItemList == null)
            return;

        mCurUrlIndex = mNextUrlIndex;
    }

    /**
     * True when msec lies outside the current item's [start, end), so the position belongs to
     * another segment; false with no current item or a negative msec. For an item 5000-12000, 4999
     * and 12000 give true, 5000 gives false.
     */
    public boolean isSeekToNextInnerURL(long msec) {

        if (mHJMSUrlItemList == null || mCurUrlIndex < 0 || mCurUrlIndex >= mHJMSUrlItemList.size() || msec < 0)
            return false;

        if (msec < mHJMSUrlItemList.get(mCurUrlIndex).getUrlItemStarttime() ||
                msec >= mHJMSUrlItemList.get(mCurUrlIndex).getUrlItemEndtime()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Scans items in order and picks the first whose [start, end) holds msec, storing its index as
     * the pending next one. With items 0-5000 and 5000-12000, 5000 picks index 1; 12000 misses
     * every range but equals the last end, so index 1 is picked; 13000 returns null and leaves the
     * pending index alone. A current index of -1 is accepted here.
     */
    public String getUrlItemUrlByTime(long msec) {

        if (mHJMSUrlItemList == null || mCurUrlIndex >= mHJMSUrlItemList.size() || msec < 0)
            return null;

        int i = 0;

        for (i = 0; i < mHJMSUrlItemList.size(); ++i) {
            if ((msec >= mHJMSUrlItemList.get(i).getUrlItemStarttime()) &&
                    (msec < mHJMSUrlItemList.get(i).getUrlItemEndtime())) {
                mNextUrlIndex = i;
                return mHJMSUrlItemList.get(mNextUrlIndex).getUrlItemUrl();
            }
        }

        //判断边界情况最后一段内部寻址到尾部
        if (i == mHJMSUrlItemList.size() && msec == mHJMSUrlItemList.get(i - 1).getUrlItemEndtime()) {
            mNextUrlIndex = i - 1;
            return mHJMSUrlItemList.get(mNextUrlIndex).getUrlItemUrl();
        }

        return null;

    }

    /**
     * Same search and end-boundary rule as getUrlItemUrlByTime, returning the item instead of its
     * URL.
     */
    public HJMSUrlItem getUrlItemByTime(long msec) {

        if (mHJMSUrlItemList == null || mCurUrlIndex >= mHJMSUrlItemList.size() || msec < 0)
            return null;

        int i = 0;

        for (i = 0; i < mHJMSUrlItemList.size(); ++i) {
            if ((msec >= mHJMSUrlItemList.get(i).getUrlItemStarttime()) &&
                    (msec < mHJMSUrlItemList.get(i).getUrlItemEndtime())) {
                mNextUrlIndex = i;
                return mHJMSUrlItemList.get(mNextUrlIndex);
            }
        }

        //判断边界情况最后一段内部寻址到尾部
        if (i == mHJMSUrlItemList.size() && msec == mHJMSUrlItemList.get(i - 1).getUrlItemEndtime()) {
            mNextUrlIndex = i - 1;
            return mHJMSUrlItemList.get(mNextUrlIndex);
        }

        return null;

    }

    public int getCurUrlIndex() {
        return mCurUrlIndex;
    }

    /**
     * Stays 0 until initUrlItemList succeeds; urlListInfoReset leaves it unchanged.
     */
    public long getDuration() {
        return mDuration;
    }
}
