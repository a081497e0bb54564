/*
 * Wraps one list of PointInfo, stored and returned by reference in the order given, and printed
 * through the list's own toString.
 */
package com.quavivik.ocs.player.djinni;

import java.util.ArrayList;

/**
 * 移动路径信息
 */
public class MovePathInfo {
    final ArrayList<PointInfo> mPoints;

    public MovePathInfo(
            ArrayList<PointInfo> mPoints) {
        this.mPoints = mPoints;
    }

    public ArrayList<PointInfo> getPoints() {
        return mPoints;
    }

    @Override
    public String toString() {
        return "MovePathInfo{" +
                "mPoints=" + mPoints +
                "}";
    }
}
