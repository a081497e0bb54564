/*
 * Pairs two ints, a z index and a count of start time points, set once by the constructor;
 * toString prints them as Indexpath{mZindex=...,mItem=...}.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 点的时间位置
 */
public class Indexpath {
    /**
     * 位置
     */
    final int mZindex;

    /**
     * 对应的开始时间点数量
     */
    final int mItem;

    public Indexpath(
            int zindex,
            int item) {
        this.mZindex = zindex;
        this.mItem = item;
    }

    public int getZindex() {
        return mZindex;
    }

    public int getItem() {
        return mItem;
    }

    @Override
    public String toString() {
        return "Indexpath{" +
                "mZindex=" + mZindex + "," +
                "mItem=" + mItem +
                "}";
    }

}
