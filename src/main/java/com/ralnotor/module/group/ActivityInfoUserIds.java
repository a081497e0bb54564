/*
 * Records which user holds each feature of an activity. It has seven int ids plus a long for
 * liveSeller, is held in ActivityInfo.userIds, and stores every value as given.
 */
package com.ralnotor.module.group;

/** 活动中各功能的使用者 id，0 表示无人使用 */
public final class ActivityInfoUserIds {
    /*package*/ final int video;

    /*package*/ final int videoPlay;

    /*package*/ final int desktop;

    /*package*/ final int relay;

    /*package*/ final int whiteBoard;

    /*package*/ final int ppt;

    /*package*/ final int answerCard;

    /*package*/ final long liveSeller;

    /**
     * liveSeller is the only long parameter. An id above Integer.MAX_VALUE therefore fits there
     * but not in the other seven.
     */
    public ActivityInfoUserIds(
            int video,
            int videoPlay,
            int desktop,
            int relay,
            int whiteBoard,
            int ppt,
            int answerCard,
            long liveSeller) {
        this.video = video;
        this.videoPlay = videoPlay;
        this.desktop = desktop;
        this.relay = relay;
        this.whiteBoard = whiteBoard;
        this.ppt = ppt;
        this.answerCard = answerCard;
        this.liveSeller = liveSeller;
    }

    /**
     * To test whether a feature has a holder, compare its getter with zero, e.g. getVideo() != 0.
     */
    public int getVideo() {
        return video;
    }

    public int getVideoPlay() {
        return videoPlay;
    }

    public int getDesktop() {
        return desktop;
    }

    public int getRelay() {
        return relay;
    }

    public int getWhiteBoard() {
        return whiteBoard;
    }

    public int getPpt() {
        return ppt;
    }

    public int getAnswerCard() {
        return answerCard;
    }

    public long getLiveSeller() {
        return liveSeller;
    }

    @Override
    public String toString() {
        // Lists all eight ids, e.g. ActivityInfoUserIds{video=0,videoPlay=0,...,liveSeller=0} when
        // no feature is in use.
        return "ActivityInfoUserIds{" +
                "video=" + video + "," +
                "videoPlay=" + videoPlay + "," +
                "desktop=" + desktop + "," +
                "relay=" + relay + "," +
                "whiteBoard=" + whiteBoard + "," +
                "ppt=" + ppt + "," +
                "answerCard=" + answerCard + "," +
                "liveSeller=" + liveSeller +
                "}";
    }
}
