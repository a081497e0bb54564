/*
 * Holds six fields with two-letter names (three strings, two ints and a long), each with a plain
 * getter and setter. @Keep protects the class from removal or renaming by code shrinking.
 */
package com.quavivik.ralnotor.business.logic.object;

import android.support.annotation.Keep;


@Keep
public class GroupInfo {

    private String nm;

    private String in;

    private String tg;

    private int tp;

    private int un;

    private long lt;

    public String getNm() {
        return nm;
    }

    public void setNm(String nm) {
        this.nm = nm;
    }

    public String getIn() {
        return in;
    }

    public void setIn(String in) {
        this.in = in;
    }

    public String getTg() {
        return tg;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public int getUn() {
        return un;
    }

    public void setUn(int un) {
        this.un = un;
    }

    public long getLt() {
        return lt;
    }

    public void setLt(long lt) {
        this.lt = lt;
    }
}
